/*
 * Presents one fixed cue list as a subtitle with a single event at time 0. Times below 0 show no
 * cues, and every time from 0 on shows the whole list, so -1 gives an empty list and 0 gives the
 * cues.
 */
package com.bytedance.bdtracker;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

final class StaticSubtitle implements Subtitle {
    private final List<Cue> cues;

    public StaticSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public long getEventTime(int i) {
        // Index 0 is the only valid index, since getEventTimeCount returns 1.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public List<Cue> getCues(long time) {
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        // For a negative time the next event is index 0; from time 0 on there is no next event,
        // which is returned as -1.
        return time < 0 ? 0 : -1;
    }
}
