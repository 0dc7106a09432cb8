/*
 * Holds named integer identifiers for dimension values, grouped by name for compat buttons, fast
 * scrolling, the item touch helper and notifications. The class is final and has only static
 * constants, so it serves purely as a lookup of ids by name.
 */
package com.bytedance.bdtracker;

public final class DimenIds {
    /**
     * Initialised inline with constant values, these are compile-time constants, which the Java
     * compiler copies into any class that uses them.
     */
    public static final int compat_button_inset_horizontal_material = 2131099735;
    public static final int compat_button_inset_vertical_material = 2131099736;
    public static final int compat_button_padding_horizontal_material = 2131099737;
    public static final int compat_button_padding_vertical_material = 2131099738;
    public static final int compat_control_corner_material = 2131099739;
    /**
     * These four are declared blank and assigned in the static block below, so they are not
     * compile-time constants: other classes read them at run time once this class has initialised,
     * instead of having the numbers copied into their own code.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099805;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099806;
    public static final int notification_action_icon_size = 2131099816;
    public static final int notification_action_text_size = 2131099817;
    public static final int notification_big_circle_margin = 2131099818;
    public static final int notification_content_margin_start = 2131099819;
    public static final int notification_large_icon_height = 2131099820;
    public static final int notification_large_icon_width = 2131099821;
    public static final int notification_main_column_padding_top = 2131099822;
    public static final int notification_media_narrow_margin = 2131099823;
    public static final int notification_right_icon_size = 2131099824;
    public static final int notification_right_side_padding_top = 2131099825;
    public static final int notification_small_icon_background_padding = 2131099826;
    public static final int notification_small_icon_size_as_large = 2131099827;
    public static final int notification_subtext_size = 2131099828;
    public static final int notification_top_pad = 2131099829;
    public static final int notification_top_pad_large_text = 2131099830;

    static {
        fastscroll_default_thickness = 2131099789;
        fastscroll_margin = 2131099790;
        fastscroll_minimum_range = 2131099791;
        item_touch_helper_max_drag_scroll_per_frame = 2131099804;
    }
}
