package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * The picker's preview player started the moment's music.
 */
public class EBSelectMusicPlay {

    public MMoment moment;

    public EBSelectMusicPlay(MMoment moment) {
        this.moment = moment;
    }
}
