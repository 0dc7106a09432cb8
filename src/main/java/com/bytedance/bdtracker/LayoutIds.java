/*
 * Holds int identifiers for layout resources, one field per named layout. Some fields get their
 * value in the declaration, while the blank finals are assigned in the static block; the class
 * holds nothing but these static constants.
 */
package com.bytedance.bdtracker;

/**
 * No constructor is declared, so Java supplies a public no-argument one, although every member is
 * static.
 */
public final class LayoutIds {
    /**
     * Blank final: the compiler requires exactly one assignment to it in the static block before
     * class initialization completes.
     */
    public static final int abc_action_bar_title_item;
    /**
     * Initialized in place, so this is a compile-time constant that javac copies into every class
     * that reads it; changing the value means recompiling those classes.
     */
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131361811;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = 2131361815;
    public static final int abc_search_view = 2131361816;
    public static final int abc_select_dialog_material = 2131361817;
    public static final int abc_tooltip;
    public static final int notification_action = 2131361910;
    public static final int notification_action_tombstone = 2131361911;
    public static final int notification_template_custom_big = 2131361918;
    public static final int notification_template_icon_group = 2131361919;
    public static final int notification_template_part_chronometer = 2131361923;
    public static final int notification_template_part_time = 2131361924;
    public static final int select_dialog_item_material = 2131361929;
    public static final int select_dialog_multichoice_material = 2131361930;
    public static final int select_dialog_singlechoice_material = 2131361931;
    public static final int support_simple_spinner_dropdown_item;

    static {
        abc_action_bar_title_item = 2131361792;
        abc_action_menu_item_layout = 2131361794;
        abc_action_menu_layout = 2131361795;
        abc_action_mode_close_item_material = 2131361797;
        abc_activity_chooser_view = 2131361798;
        abc_activity_chooser_view_list_item = 2131361799;
        abc_dialog_title_material = 2131361803;
        abc_expanded_menu_layout = 2131361804;
        abc_list_menu_item_checkbox = 2131361805;
        abc_list_menu_item_icon = 2131361806;
        abc_list_menu_item_layout = 2131361807;
        abc_list_menu_item_radio = 2131361808;
        abc_popup_menu_header_item_layout = 2131361809;
        abc_popup_menu_item_layout = 2131361810;
        abc_screen_simple = 2131361812;
        abc_screen_simple_overlay_action_mode = 2131361813;
        abc_screen_toolbar = 2131361814;
        abc_tooltip = 2131361818;
        support_simple_spinner_dropdown_item = 2131361939;
    }
}
