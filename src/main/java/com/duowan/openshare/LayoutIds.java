/*
 * Holds layout resource ids as int constants, each passed wherever Android expects a layout
 * resource id. share_activity is what AbsShareActivity inflates. The four share_*_layout values
 * are what QQFriendShareView, QZoneShareView, WxFriendShareView and WXMomentShareView return from
 * getLayoutId.
 */
package com.duowan.openshare;

/**
 * Static final int fields with constant initializers are copied into every class that reads them,
 * so changing a value means recompiling those classes too.
 */
public final class LayoutIds {

    /**
     * Each value must equal the id that the resource table gives the layout of the same name, or
     * inflation picks the wrong layout or fails.
     */
    public static final int notification_action = 2131361910;
    public static final int notification_action_tombstone = 2131361911;
    public static final int notification_template_custom_big = 2131361918;
    public static final int notification_template_icon_group = 2131361919;
    public static final int notification_template_part_chronometer = 2131361923;
    public static final int notification_template_part_time = 2131361924;
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout = 2131361794;
    public static final int abc_action_menu_layout = 2131361795;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material = 2131361797;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_dialog_title_material = 2131361803;
    public static final int abc_expanded_menu_layout = 2131361804;
    public static final int abc_list_menu_item_checkbox = 2131361805;
    public static final int abc_list_menu_item_icon = 2131361806;
    public static final int abc_list_menu_item_layout = 2131361807;
    public static final int abc_list_menu_item_radio = 2131361808;
    public static final int abc_popup_menu_header_item_layout = 2131361809;
    public static final int abc_popup_menu_item_layout = 2131361810;
    public static final int abc_screen_content_include = 2131361811;
    public static final int abc_screen_simple = 2131361812;
    public static final int abc_screen_simple_overlay_action_mode = 2131361813;
    public static final int abc_screen_toolbar = 2131361814;
    public static final int abc_search_dropdown_item_icons_2line = 2131361815;
    public static final int abc_search_view = 2131361816;
    public static final int abc_select_dialog_material = 2131361817;
    public static final int abc_tooltip = 2131361818;
    public static final int select_dialog_item_material = 2131361929;
    public static final int select_dialog_multichoice_material = 2131361930;
    public static final int select_dialog_singlechoice_material = 2131361931;
    public static final int share_weibo_layout = 2131361935;
    public static final int support_simple_spinner_dropdown_item = 2131361939;

    /**
     * Passed to setContentView by AbsShareActivity. The layout must contain root_layout, and may
     * contain space_v and the four share view ids.
     */
    public static final int share_activity = 2131361932;
    /**
     * Returned by QQFriendShareView.getLayoutId. share_qq_zone_layout, share_wx_friend_layout and
     * share_wx_moment_layout below serve the same purpose for QZoneShareView, WxFriendShareView
     * and WXMomentShareView.
     */
    public static final int share_qq_friend_layout = 2131361933;
    public static final int share_qq_zone_layout = 2131361934;
    public static final int share_wx_friend_layout = 2131361936;
    public static final int share_wx_moment_layout = 2131361937;
}
