package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

/**
 * Posted after the server confirms the removal of one of the user's own works.
 */
public class EBRemoveMoment {
    public MMoment moment;

    public EBRemoveMoment(MMoment moment) {
        this.moment = moment;
    }
}
