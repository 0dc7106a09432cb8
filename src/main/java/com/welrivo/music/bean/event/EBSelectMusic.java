package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * Posted when a track has been picked in the music picker, with the local file it was saved to.
 */
public class EBSelectMusic {
    public MMoment moment;
    public String localMusicPath;

    public EBSelectMusic(MMoment moment, String localMusicPath) {
        this.moment = moment;
        this.localMusicPath = localMusicPath;
    }
}
