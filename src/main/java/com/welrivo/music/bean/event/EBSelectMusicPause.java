package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * The picker's preview player paused the moment's music.
 */
public class EBSelectMusicPause {

    public MMoment moment;

    public EBSelectMusicPause(MMoment moment) {
        this.moment = moment;
    }
}
