/*
 * Names fixed int ids as public static final constants in one flat list, with no methods and no
 * state.
 */
package com.bytedance.bdtracker;

/**
 * Integer resource ids, one per name. Each value is a compile-time constant, so callers inline it.
 * After changing a value, every class that uses it must be recompiled, or it keeps the old number.
 */
public final class SupportViewIds {
    /**
     * Entries are listed in ascending value order. Values are not contiguous, so one id cannot be
     * derived from another by adding an offset.
     */
    public static final int action0 = 2131230740;
    /**
     * action_bar is action0 plus 1, and action_bar_activity_content and action_bar_container
     * follow by 1 each, up to 2131230743.
     */
    public static final int action_bar = 2131230741;
    public static final int action_bar_activity_content = 2131230742;
    public static final int action_bar_container = 2131230743;
    /**
     * There is a gap here. No other value in the listed range between action_bar_container and
     * this one is used by this class.
     */
    public static final int action_bar_root = 2131230746;
    /**
     * From action_bar_root (2131230746) to actions (2131230760) the values climb by exactly 1 for
     * each of the 15 entries, but only inside this run.
     */
    public static final int action_bar_spinner = 2131230747;
    public static final int action_bar_subtitle = 2131230748;
    public static final int action_bar_title = 2131230749;
    public static final int action_container = 2131230750;
    public static final int action_context_bar = 2131230751;
    public static final int action_divider = 2131230752;
    public static final int action_image = 2131230753;
    public static final int action_menu_divider = 2131230754;
    public static final int action_menu_presenter = 2131230755;
    public static final int action_mode_bar = 2131230756;
    public static final int action_mode_bar_stub = 2131230757;
    public static final int action_mode_close_button = 2131230758;
    public static final int action_text = 2131230759;
    public static final int actions = 2131230760;
    /**
     * 2131230762 is 2 above actions, so the run of steps of 1 ends here.
     */
    public static final int activity_chooser_view_content = 2131230762;
    /**
     * add jumps 6, to 2131230768, and alertTitle follows it at plus 1.
     */
    public static final int add = 2131230768;
    public static final int alertTitle = 2131230769;
    /**
     * async is 27 above alertTitle (2131230796 against 2131230769).
     */
    public static final int async = 2131230796;
    public static final int auto = 2131230802;
    public static final int blocking = 2131230808;
    public static final int bottom = 2131230809;
    public static final int buttonPanel = 2131230824;
    public static final int cancel_action = 2131230825;
    public static final int center = 2131230832;
    public static final int checkbox = 2131230838;
    public static final int chronometer = 2131230839;
    public static final int container = 2131230852;
    public static final int contentPanel = 2131230854;
    public static final int coordinator = 2131230859;
    /**
     * custom (2131230867) through design_navigation_view (2131230875) is a second unbroken run: 9
     * entries, each 1 above the one before.
     */
    public static final int custom = 2131230867;
    public static final int customPanel = 2131230868;
    public static final int decor_content_parent = 2131230869;
    public static final int default_activity_button = 2131230870;
    public static final int design_bottom_sheet = 2131230871;
    public static final int design_menu_item_action_area = 2131230872;
    public static final int design_menu_item_action_area_stub = 2131230873;
    public static final int design_menu_item_text = 2131230874;
    public static final int design_navigation_view = 2131230875;
    /**
     * edit_query jumps 17 past design_navigation_view, and end and end_padder then sit at
     * 2131230894 and 2131230895.
     */
    public static final int edit_query = 2131230892;
    public static final int end = 2131230894;
    public static final int end_padder = 2131230895;
    /**
     * expand_activities_button is 30 above end_padder, the largest step so far.
     */
    public static final int expand_activities_button = 2131230925;
    public static final int expanded_menu = 2131230926;
    public static final int fill = 2131230931;
    public static final int fixed = 2131230940;
    public static final int forever = 2131230947;
    public static final int ghost_view = 2131230950;
    public static final int home = 2131230955;
    public static final int icon = 2131230958;
    public static final int icon_group = 2131230959;
    public static final int image = 2131230961;
    public static final int info = 2131230971;
    public static final int italic = 2131230973;
    public static final int item_touch_helper_previous_elevation = 2131230975;
    public static final int largeLabel = 2131230984;
    public static final int left = 2131230990;
    /**
     * line3 directly follows line1 in value, and no line2 name exists in this class.
     */
    public static final int line1 = 2131230991;
    public static final int line3 = 2131230992;
    public static final int listMode = 2131230993;
    public static final int list_item = 2131230994;
    /**
     * masked jumps 21 from list_item, ending the run that started at largeLabel's neighbours.
     */
    public static final int masked = 2131231015;
    public static final int media_actions = 2131231017;
    public static final int message = 2131231020;
    public static final int mini = 2131231023;
    public static final int multiply = 2131231025;
    /**
     * navigation_header_container is 17 above multiply.
     */
    public static final int navigation_header_container = 2131231042;
    public static final int none = 2131231046;
    public static final int normal = 2131231048;
    public static final int notification_background = 2131231052;
    public static final int notification_main_column = 2131231054;
    public static final int notification_main_column_container = 2131231055;
    public static final int parallax = 2131231061;
    public static final int parentPanel = 2131231063;
    public static final int parent_matrix = 2131231064;
    public static final int pin = 2131231073;
    /**
     * The two progress ids are adjacent, at 2131231082 and 2131231083.
     */
    public static final int progress_circular = 2131231082;
    public static final int progress_horizontal = 2131231083;
    public static final int radio = 2131231101;
    public static final int right = 2131231109;
    public static final int right_icon = 2131231110;
    public static final int right_side = 2131231111;
    public static final int save_image_matrix = 2131231120;
    public static final int save_non_transition_alpha = 2131231121;
    public static final int save_scale_type = 2131231122;
    public static final int screen = 2131231124;
    public static final int scrollIndicatorDown = 2131231126;
    public static final int scrollIndicatorUp = 2131231127;
    public static final int scrollView = 2131231128;
    public static final int scrollable = 2131231129;
    /**
     * The search_ names climb from 2131231130 to 2131231141, skipping 2131231135 between
     * search_edit_frame and search_go_btn, and 2131231140 before search_voice_btn.
     */
    public static final int search_badge = 2131231130;
    public static final int search_bar = 2131231131;
    public static final int search_button = 2131231132;
    public static final int search_close_btn = 2131231133;
    public static final int search_edit_frame = 2131231134;
    public static final int search_go_btn = 2131231136;
    public static final int search_mag_icon = 2131231137;
    public static final int search_plate = 2131231138;
    public static final int search_src_text = 2131231139;
    public static final int search_voice_btn = 2131231141;
    public static final int select_dialog_listview = 2131231142;
    /**
     * shortcut is 16 above select_dialog_listview.
     */
    public static final int shortcut = 2131231158;
    public static final int smallLabel = 2131231163;
    public static final int snackbar_action = 2131231166;
    public static final int snackbar_text = 2131231167;
    public static final int spacer = 2131231170;
    public static final int split_action_bar = 2131231176;
    public static final int src_atop = 2131231179;
    public static final int src_in = 2131231180;
    public static final int src_over = 2131231181;
    public static final int start = 2131231183;
    public static final int status_bar_latest_event_content = 2131231187;
    public static final int submenuarrow = 2131231192;
    public static final int submit_area = 2131231193;
    public static final int tabMode = 2131231196;
    /**
     * tag_transition_group and the four text ids after it run from 2131231203 to 2131231208.
     */
    public static final int tag_transition_group = 2131231203;
    public static final int text = 2131231204;
    public static final int text2 = 2131231205;
    public static final int textSpacerNoButtons = 2131231206;
    public static final int textSpacerNoTitle = 2131231207;
    public static final int text_input_password_toggle = 2131231208;
    public static final int textinput_counter = 2131231211;
    public static final int textinput_error = 2131231212;
    public static final int time = 2131231215;
    public static final int title = 2131231218;
    public static final int titleDividerNoCustom = 2131231219;
    public static final int title_template = 2131231224;
    public static final int top = 2131231235;
    public static final int topPanel = 2131231236;
    public static final int touch_outside = 2131231243;
    /**
     * The five transition_ ids are consecutive, 2131231244 to 2131231248.
     */
    public static final int transition_current_scene = 2131231244;
    public static final int transition_layout_save = 2131231245;
    public static final int transition_position = 2131231246;
    public static final int transition_scene_layoutid_cache = 2131231247;
    public static final int transition_transform = 2131231248;
    /**
     * A large jump from the previous value. Keep the ascending order when adding names so gaps
     * stay visible.
     */
    public static final int uniform = 2131231371;
    /**
     * up is uniform plus 1.
     */
    public static final int up = 2131231372;
    public static final int view_offset_helper = 2131231389;
    public static final int visible = 2131231391;
    /**
     * The last and highest value, well below the int maximum of 2147483647; a name with a larger
     * id belongs after this line.
     */
    public static final int wrap_content = 2131231408;
}
