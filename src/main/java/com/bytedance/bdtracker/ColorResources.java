/*
 * Holds a flat set of named public static final int constants and nothing else; no method reads or
 * changes them. Each is a compile-time constant, so the compiler copies its value into every class
 * that uses it, and changing a number here only reaches callers that are recompiled. All values
 * lie between 2131034112 and 2131034297, and the fields are not declared in value order.
 */
package com.bytedance.bdtracker;

/**
 * Declares only the constants, so code uses the fields statically, as in
 * ColorResources.accent_material_dark, rather than through an instance.
 */
public final class ColorResources {

    /**
     * These three values are two apart: 2131034131, 2131034133 and 2131034135. The numbers between
     * them, 2131034132 and 2131034134, belong to abc_tint_edittext and abc_tint_spinner near the
     * end, so a value's neighbours can't be found from where it is declared.
     */
    public static final int abc_tint_default = 2131034131;
    public static final int abc_tint_seek_thumb = 2131034133;
    public static final int abc_tint_switch_track = 2131034135;

    /**
     * For names that differ only in a _dark or _light ending, the _dark value is one below the
     * _light one. For example, accent_material_dark is 2131034136 and accent_material_light is
     * 2131034137, and switch_thumb_material_dark is 2131034290 against 2131034291. Every such pair
     * shown here keeps this rule.
     */
    public static final int primary_material_dark = 2131034273;
    public static final int switch_thumb_material_dark = 2131034290;
    /**
     * The material_grey_ values do not rise with the number in the name. material_grey_100 is
     * 2131034250, material_grey_300 is 2131034251 and material_grey_50 is 2131034252, so shades
     * can't be ordered by their values.
     */
    public static final int material_grey_850 = 2131034255;
    public static final int primary_text_disabled_material_light = 2131034278;
    public static final int foreground_material_light = 2131034223;
    public static final int primary_text_default_material_light = 2131034276;
    public static final int abc_color_highlight_material = 2131034116;
    public static final int bright_foreground_material_dark = 2131034181;
    public static final int switch_thumb_disabled_material_light = 2131034289;
    public static final int abc_btn_colored_borderless_text_material = 2131034114;
    public static final int switch_thumb_normal_material_light = 2131034293;
    public static final int primary_material_light = 2131034274;
    public static final int primary_dark_material_dark = 2131034271;
    public static final int bright_foreground_material_light = 2131034182;
    public static final int abc_primary_text_disable_only_material_dark = 2131034120;
    public static final int accent_material_light = 2131034137;
    public static final int secondary_text_disabled_material_light = 2131034285;
    public static final int abc_hint_foreground_material_dark = 2131034117;
    public static final int switch_thumb_material_light = 2131034291;
    public static final int abc_hint_foreground_material_light = 2131034118;
    public static final int material_grey_50 = 2131034252;
    public static final int notification_action_color_filter = 2131034266;
    public static final int abc_primary_text_material_dark = 2131034122;
    public static final int secondary_text_default_material_light = 2131034283;
    public static final int switch_thumb_normal_material_dark = 2131034292;
    public static final int switch_thumb_disabled_material_dark = 2131034288;
    public static final int material_deep_teal_500 = 2131034249;
    public static final int material_blue_grey_800 = 2131034245;
    public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
    public static final int notification_icon_bg_color = 2131034267;
    public static final int secondary_text_disabled_material_dark = 2131034284;
    public static final int abc_search_url_text_pressed = 2131034126;
    public static final int background_floating_material_light = 2131034166;
    public static final int primary_text_disabled_material_dark = 2131034277;
    public static final int tooltip_background_light = 2131034297;
    public static final int accent_material_dark = 2131034136;
    public static final int tooltip_background_dark = 2131034296;
    public static final int error_color_material = 2131034219;
    public static final int primary_dark_material_light = 2131034272;
    public static final int material_grey_600 = 2131034253;
    public static final int abc_search_url_text_selected = 2131034127;
    public static final int highlighted_text_material_light = 2131034226;
    public static final int abc_background_cache_hint_selector_material_light = 2131034113;
    public static final int material_grey_800 = 2131034254;
    public static final int dim_foreground_material_light = 2131034217;
    public static final int dim_foreground_disabled_material_light = 2131034215;
    public static final int abc_primary_text_disable_only_material_light = 2131034121;
    public static final int material_deep_teal_200 = 2131034248;
    public static final int foreground_material_dark = 2131034222;
    public static final int abc_search_url_text = 2131034124;
    public static final int material_grey_100 = 2131034250;
    public static final int ripple_material_dark = 2131034280;
    public static final int background_material_dark = 2131034167;
    public static final int material_blue_grey_950 = 2131034247;
    public static final int ripple_material_light = 2131034281;
    public static final int material_blue_grey_900 = 2131034246;
    public static final int abc_secondary_text_material_dark = 2131034128;
    public static final int bright_foreground_disabled_material_light = 2131034178;
    public static final int button_material_dark = 2131034183;
    public static final int material_grey_900 = 2131034256;
    public static final int highlighted_text_material_dark = 2131034225;
    public static final int material_grey_300 = 2131034251;
    public static final int bright_foreground_inverse_material_light = 2131034180;
    public static final int bright_foreground_inverse_material_dark = 2131034179;
    public static final int background_material_light = 2131034168;
    public static final int secondary_text_default_material_dark = 2131034282;
    public static final int abc_secondary_text_material_light = 2131034129;
    public static final int abc_search_url_text_normal = 2131034125;
    public static final int button_material_light = 2131034184;

    /**
     * The same pairing holds here. abc_tint_btn_checkable is 2131034130, just below
     * abc_tint_default at 2131034131, and background_floating_material_dark is 2131034165 with its
     * _light partner at 2131034166.
     */
    public static final int abc_btn_colored_text_material = 2131034115;
    public static final int dim_foreground_disabled_material_dark = 2131034214;
    public static final int dim_foreground_material_dark = 2131034216;
    public static final int bright_foreground_disabled_material_dark = 2131034177;
    public static final int abc_input_method_navigation_guard = 2131034119;
    public static final int abc_tint_spinner = 2131034134;
    public static final int background_floating_material_dark = 2131034165;
    public static final int abc_primary_text_material_light = 2131034123;
    public static final int abc_tint_btn_checkable = 2131034130;
    public static final int abc_tint_edittext = 2131034132;
    public static final int primary_text_default_material_dark = 2131034275;
}
