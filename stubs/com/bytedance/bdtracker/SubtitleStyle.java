// Stand-in for the list element type SegmentInfo keeps as styles.
package com.bytedance.bdtracker;

public class SubtitleStyle {
}
