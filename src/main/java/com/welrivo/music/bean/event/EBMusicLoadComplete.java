package com.welrivo.music.bean.event;

import com.welrivo.music.bean.MMoment;

import java.util.ArrayList;

/**
 * Posted when the local ringtone files have been loaded; moments is null when none were found.
 */
public class EBMusicLoadComplete {
    public ArrayList<MMoment> moments;

    public EBMusicLoadComplete(ArrayList<MMoment> moments) {
        this.moments = moments;
    }
}
