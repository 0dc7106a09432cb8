/*
 * Bundles a subtitle segment's index and count with its regions, styles and fallback styles,
 * exposed as read-only lists.
 */
package com.bytedance.bdtracker;

import java.util.Collections;
import java.util.List;

public class SegmentInfo
{
    public final int index;
    public final int count;
    public final List<SubtitleRegion> regions;
    public final List<SubtitleStyle> styles;
    public final List<SubtitleStyle> fallbackStyles;

    public SegmentInfo(int index, int count, List<SubtitleRegion> regions,
                List<SubtitleStyle> styles, List<SubtitleStyle> fallbackStyles)
    {
        this.index = index;
        this.count = count;
        // unmodifiableList wraps without copying, so later edits to the caller's list show
        // through. A null regions list throws NullPointerException, while null style lists become
        // empty lists.
        this.regions = Collections.unmodifiableList(regions);
        this.styles = styles == null? Collections.<SubtitleStyle>emptyList()
                : Collections.unmodifiableList(styles);
        this.fallbackStyles = fallbackStyles == null? Collections.<SubtitleStyle>emptyList()
                : Collections.unmodifiableList(fallbackStyles);
    }
}
