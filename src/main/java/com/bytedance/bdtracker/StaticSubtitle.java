package com.bytedance.bdtracker;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.c;
import com.google.android.exoplayer2.util.e;

import java.util.Collections;
import java.util.List;

/**
 * Holds one fixed list of cues from time 0 on, with a single event at index 0 and time 0.
 */
final class StaticSubtitle implements c {
    private final List<Cue> cues;

    public StaticSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override // com.google.android.exoplayer2.text.c
    public long a(int i) {
        e.a(i == 0);
        return 0L;
    }

    @Override // com.google.android.exoplayer2.text.c
    public List<Cue> b(long time) {
        // Before time 0 no cues are shown.
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    @Override // com.google.android.exoplayer2.text.c
    public int a() {
        return 1;
    }

    @Override // com.google.android.exoplayer2.text.c
    public int a(long time) {
        // Negative times give index 0, and any later time gives -1.
        return time < 0 ? 0 : -1;
    }
}
