package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * A track picked in the music picker, with the local file it can be read from.
 */
public class EBSelectMusic {

    public MMoment moment;
    public String localMusicPath;

    public EBSelectMusic(MMoment moment, String localMusicPath) {
        this.moment = moment;
        this.localMusicPath = localMusicPath;
    }
}
