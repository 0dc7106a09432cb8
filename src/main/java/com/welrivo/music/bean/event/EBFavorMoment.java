package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * Posted after the server confirms a favour or unfavour; the moment carries its new favour state.
 */
public class EBFavorMoment {
    public MMoment moment;

    public EBFavorMoment(MMoment moment) {
        this.moment = moment;
    }
}
