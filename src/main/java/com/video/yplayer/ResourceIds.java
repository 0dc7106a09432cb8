/*
 * Holds fixed integer ids for drawable resources, which views in this package pass to
 * setBackgroundResource to swap a background image. SpeedSelectLayout reads the two speed-label
 * backgrounds, and YPlayView reads the play and pause selectors. Every field is a static final int
 * set from a literal, so the compiler copies each value into the classes that use it, and a change
 * here only takes effect once those classes are rebuilt. Each value has to equal the id the build
 * gave a drawable of the app, or the view shows the wrong image or the lookup fails with
 * Resources.NotFoundException.
 */
package com.video.yplayer;

/**
 * The class is final and holds only constants, which callers read as ResourceIds.name without an
 * instance.
 */
public final class ResourceIds {

    /**
     * Values in this block rise by one per line, but each id is fixed by its literal and not by
     * its position, so inserting or reordering entries never renumbers the neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_mtrl_alpha = 2131165230;
    public static final int abc_list_focused_holo = 2131165231;
    public static final int abc_list_longpressed_holo = 2131165232;
    public static final int abc_list_pressed_holo_dark = 2131165233;
    public static final int abc_list_pressed_holo_light = 2131165234;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165235;
    public static final int abc_list_selector_background_transition_holo_light = 2131165236;
    public static final int abc_list_selector_disabled_holo_dark = 2131165237;
    public static final int abc_list_selector_disabled_holo_light = 2131165238;
    public static final int abc_list_selector_holo_dark = 2131165239;
    public static final int abc_list_selector_holo_light = 2131165240;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;
    public static final int abc_popup_background_mtrl_mult = 2131165242;
    public static final int abc_ratingbar_indicator_material = 2131165243;
    public static final int abc_ratingbar_material = 2131165244;
    public static final int abc_ratingbar_small_material = 2131165245;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165248;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165250;
    public static final int abc_seekbar_thumb_material = 2131165251;
    public static final int abc_seekbar_tick_mark_material = 2131165252;
    public static final int abc_seekbar_track_material = 2131165253;
    public static final int abc_spinner_mtrl_am_alpha = 2131165254;
    public static final int abc_spinner_textfield_background_material = 2131165255;
    public static final int abc_switch_thumb_material = 2131165256;
    public static final int abc_switch_track_mtrl_alpha = 2131165257;
    public static final int abc_tab_indicator_material = 2131165258;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165259;
    public static final int abc_text_cursor_material = 2131165260;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165262;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165264;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165266;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165267;
    public static final int abc_textfield_default_mtrl_alpha = 2131165268;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_material = 2131165271;
    public static final int abc_vector_test = 2131165272;
    /**
     * A new block starts here with a jump in value; ids need not be contiguous, and a gap means
     * nothing to the code that reads them.
     */
    public static final int notification_action_background = 2131165499;
    public static final int notification_bg = 2131165500;
    public static final int notification_bg_low = 2131165501;
    public static final int notification_bg_low_normal = 2131165502;
    public static final int notification_bg_low_pressed = 2131165503;
    public static final int notification_bg_normal = 2131165504;
    public static final int notification_bg_normal_pressed = 2131165505;
    public static final int notification_icon_background = 2131165506;
    public static final int notification_template_icon_bg = 2131165507;
    public static final int notification_template_icon_low_bg = 2131165508;
    public static final int notification_tile_bg = 2131165509;
    public static final int notify_panel_notification_icon_bg = 2131165510;
    public static final int tooltip_frame_dark = 2131165559;
    public static final int tooltip_frame_light = 2131165560;
    public static final int user_profile_time_bottom_bg = 2131165663;
    /**
     * These two are out of numeric order with their neighbours, which is harmless because every
     * constant is looked up by name. highlightSpeed gives the chosen speed label
     * ks_speed_selected_bg, and unhighlightSpeed gives every other label ks_speed_unselected_bg.
     */
    public static final int ks_speed_selected_bg = 2131165390;
    public static final int ks_speed_unselected_bg = 2131165391;
    /**
     * Like the rest, these are plain ints, so passing one where a layout or string id is expected
     * compiles without complaint and only fails when the resource is loaded at run time.
     */
    public static final int video_title_bg = 2131165704;
    public static final int video_shrink_normal = 2131165699;
    public static final int video_shrink_pressed = 2131165700;
    public static final int video_shrink_selector = 2131165702;
    public static final int video_enlarge_normal = 2131165679;
    public static final int video_enlarge_pressed = 2131165680;
    public static final int video_enlarge_selector = 2131165681;
    public static final int video_back_normal = 2131165665;
    public static final int video_back_pressed = 2131165666;
    public static final int video_back_selector = 2131165667;
    public static final int video_loading_bg = 2131165687;
    public static final int video_play_normal = 2131165691;
    public static final int video_play_pressed = 2131165692;
    public static final int video_pause_normal = 2131165689;
    public static final int video_pause_pressed = 2131165690;
    /**
     * YPlayView.showPauseButton sets video_click_pause_selector as the button background, and
     * showPlayButton sets video_click_play_selector on the next line.
     */
    public static final int video_click_pause_selector = 2131165673;
    public static final int video_click_play_selector = 2131165674;
    public static final int video_volume_icon = 2131165708;
    public static final int video_volume_mute_icon = 2131165709;
    public static final int video_small_close = 2131165703;
    public static final int video_progress = 2131165693;
    public static final int video_seek_thumb_normal = 2131165696;
    public static final int video_seek_thumb_pressed = 2131165697;
    public static final int video_seek_progress = 2131165694;
    public static final int video_seek_thumb = 2131165695;
    public static final int video_loading = 2131165686;
    public static final int video_brightness_icon = 2131165671;
    public static final int video_bright_dialog_progress = 2131165669;
    public static final int video_volume_dialog_progress = 2131165707;
    public static final int video_volume_progress_bg = 2131165710;
    public static final int video_error_normal = 2131165682;
    public static final int video_error_pressed = 2131165683;
    public static final int video_click_error_selector = 2131165672;
    public static final int video_dialog_progress = 2131165675;
    public static final int video_dialog_progress_bg = 2131165676;
    public static final int video_topbar_normal_status_bg = 2131165705;
    public static final int video_empty_shape = 2131165677;
    public static final int video_backward_icon = 2131165668;
    public static final int video_forward_icon = 2131165684;
    public static final int video_lock = 2131165688;
    public static final int video_unlock = 2131165706;
    public static final int video_shrink_selected = 2131165701;
}
