package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * Posted when the picker's preview player starts a moment.
 */
public class EBSelectMusicPlay {
    public MMoment moment;

    public EBSelectMusicPlay(MMoment moment) {
        this.moment = moment;
    }
}
