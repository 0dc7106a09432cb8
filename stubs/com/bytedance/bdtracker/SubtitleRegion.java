// Stand-in for the list element type SegmentInfo keeps as regions.
package com.bytedance.bdtracker;

public class SubtitleRegion {
}
