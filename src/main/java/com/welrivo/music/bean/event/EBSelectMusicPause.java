package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * Posted when the picker's preview player pauses a moment.
 */
public class EBSelectMusicPause {
    public MMoment moment;

    public EBSelectMusicPause(MMoment moment) {
        this.moment = moment;
    }
}
