/*
 * Holds int identifiers for views, one per named id, with the same split as LayoutIds between
 * in-place constants and blank finals set in the static initializer.
 */
package com.bytedance.bdtracker;

public final class ViewIds {
    /**
     * Blank final assigned once in the static block, so code that uses it reads the field at run
     * time rather than an inlined value.
     */
    public static final int action_container;
    public static final int action_divider;
    public static final int action_image;
    public static final int action_text;
    public static final int actions;
    /**
     * Compile-time constant, inlined into the classes that use it and usable as a switch case
     * label.
     */
    public static final int async = 2131230796;
    public static final int blocking = 2131230808;
    public static final int chronometer;
    public static final int forever = 2131230947;
    public static final int icon;
    public static final int icon_group = 2131230959;
    public static final int info;
    public static final int italic = 2131230973;
    public static final int line1;
    public static final int line3;
    public static final int normal = 2131231048;
    public static final int notification_background;
    public static final int notification_main_column;
    public static final int notification_main_column_container;
    public static final int right_icon;
    public static final int right_side;
    public static final int tag_transition_group;
    public static final int text;
    public static final int text2;
    public static final int time;
    public static final int title;

    static {
        action_container = 2131230750;
        action_divider = 2131230752;
        action_image = 2131230753;
        action_text = 2131230759;
        actions = 2131230760;
        chronometer = 2131230839;
        icon = 2131230958;
        info = 2131230971;
        line1 = 2131230991;
        line3 = 2131230992;
        notification_background = 2131231052;
        notification_main_column = 2131231054;
        notification_main_column_container = 2131231055;
        right_icon = 2131231110;
        right_side = 2131231111;
        tag_transition_group = 2131231203;
        text = 2131231204;
        text2 = 2131231205;
        time = 2131231215;
        title = 2131231218;
    }
}
