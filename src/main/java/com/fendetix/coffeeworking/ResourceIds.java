/*
 * Holds integer constants for view and attribute ids, grouped under the nested class id, each
 * reached as ResourceIds.id.NAME. There are no methods and no logic, only named static final int
 * values. The names are kept in code-point order, with uppercase names before lowercase ones.
 * Their values are not in that order.
 */
package com.fendetix.coffeeworking;

/**
 * View and attribute resource ids of the app.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ResourceIds {
    // Static and final, with only constant fields, so it is used through its class name and never
    // instantiated or subclassed.
    public static final class id {
        /**
         * Every field has a constant initializer, so each is a compile-time constant and can
         * appear as a switch case label. Classes that use one keep the value they were built with
         * until they are rebuilt.
         */
        public static final int ADD = 2131755065;
        public static final int ALT = 2131755121;
        public static final int CTRL = 2131755122;
        public static final int FUNCTION = 2131755123;
        public static final int META = 2131755124;
        /**
         * MULTIPLY (2131755066) and multiply (2131755091) are different constants. Java names are
         * case-sensitive, so using the wrong case yields the other id without any error.
         */
        public static final int MULTIPLY = 2131755066;
        /**
         * SCREEN (2131755067) and screen (2131755092) are separate values. The uppercase form is
         * not an alias of the lowercase one.
         */
        public static final int SCREEN = 2131755067;
        public static final int SHIFT = 2131755125;
        /**
         * SRC_ATOP, SRC_IN and SRC_OVER (2131755068–2131755070) each have a lowercase twin,
         * src_atop, src_in and src_over (2131755093–2131755095), with different values.
         */
        public static final int SRC_ATOP = 2131755068;
        public static final int SRC_IN = 2131755069;
        public static final int SRC_OVER = 2131755070;
        public static final int SYM = 2131755126;
        /**
         * The uppercase block ends here, and lowercase names follow in code-point order, so a
         * digit sorts before a letter: action0 comes before action_approve.
         */
        public static final int action0 = 2131755273;
        public static final int action_approve = 2131755347;
        public static final int action_bar = 2131755174;
        public static final int action_bar_activity_content = 2131755008;
        public static final int action_bar_container = 2131755173;
        public static final int action_bar_root = 2131755169;
        public static final int action_bar_spinner = 2131755009;
        public static final int action_bar_subtitle = 2131755141;
        public static final int action_bar_title = 2131755140;
        public static final int action_bookmark = 2131755351;
        public static final int action_close = 2131755349;
        public static final int action_container = 2131755270;
        public static final int action_context_bar = 2131755175;
        public static final int action_divider = 2131755277;
        public static final int action_done = 2131755231;
        public static final int action_filter = 2131755352;
        public static final int action_image = 2131755271;
        public static final int action_list_layout = 2131755354;
        public static final int action_menu_divider = 2131755010;
        public static final int action_menu_presenter = 2131755011;
        public static final int action_mode_bar = 2131755171;
        public static final int action_mode_bar_stub = 2131755170;
        public static final int action_mode_close_button = 2131755142;
        public static final int action_next = 2131755353;
        public static final int action_reject = 2131755348;
        public static final int action_share = 2131755350;
        public static final int action_skip = 2131755355;
        public static final int action_text = 2131755272;
        public static final int actions = 2131755286;
        public static final int activity_chooser_view_content = 2131755143;
        /**
         * add (2131755090) differs from ADD (2131755065) above, so pick the case that matches the
         * id actually used in the layout or menu.
         */
        public static final int add = 2131755090;
        public static final int adjust_height = 2131755116;
        public static final int adjust_width = 2131755117;
        public static final int alertTitle = 2131755162;
        public static final int all = 2131755109;
        public static final int always = 2131755127;
        public static final int amu_text = 2131755012;
        public static final int animate_container = 2131755297;
        public static final int appbar_layout = 2131755195;
        public static final int apply_facebook_to_all = 2131755256;
        public static final int apply_instagram_to_all = 2131755260;
        public static final int apply_twitter_to_all = 2131755258;
        public static final int async = 2131755111;
        public static final int auto = 2131755098;
        public static final int auto_complete_clear = 2131755337;
        public static final int auto_complete_input = 2131755335;
        public static final int auto_complete_input_anchor = 2131755334;
        public static final int auto_complete_progress = 2131755336;
        public static final int back = 2131755265;
        public static final int background = 2131755268;
        public static final int barrier = 2131755060;
        public static final int beginning = 2131755114;
        public static final int blocking = 2131755112;
        public static final int blurb = 2131755245;
        public static final int bold = 2131755071;
        public static final int bookmark_label = 2131755225;
        public static final int bookmark_list = 2131755226;
        public static final int bottom = 2131755046;
        public static final int bottomContainer = 2131755262;
        public static final int bottom_separator = 2131755261;
        public static final int btn_ok = 2131755205;
        public static final int buttonPanel = 2131755149;
        public static final int cancel_action = 2131755274;
        public static final int center = 2131755099;
        public static final int center_horizontal = 2131755100;
        public static final int center_vertical = 2131755101;
        public static final int chains = 2131755061;
        public static final int changelog_bullet = 2131755206;
        public static final int changelog_text = 2131755207;
        public static final int checkbox = 2131755165;
        public static final int chronometer = 2131755282;
        public static final int clear_filter_btn = 2131755303;
        public static final int clip_horizontal = 2131755105;
        public static final int clip_vertical = 2131755106;
        public static final int collapseActionView = 2131755128;
        public static final int collapsing_toolbar = 2131755196;
        public static final int container = 2131755210;
        public static final int contentPanel = 2131755152;
        public static final int contentView = 2131755013;
        public static final int content_frame = 2131755190;
        public static final int coordinator = 2131755211;
        public static final int coordinator_layout = 2131755191;
        public static final int custom = 2131755159;
        public static final int customPanel = 2131755158;
        public static final int dark = 2131755134;
        public static final int dataBinding = 2131755014;
        public static final int decor_content_parent = 2131755172;
        public static final int default_activity_button = 2131755146;
        public static final int description = 2131755243;
        public static final int design_bottom_sheet = 2131755213;
        public static final int design_menu_item_action_area = 2131755220;
        public static final int design_menu_item_action_area_stub = 2131755219;
        public static final int design_menu_item_text = 2131755218;
        public static final int design_navigation_view = 2131755217;
        public static final int detail_nested_list = 2131755299;
        public static final int detail_text = 2131755301;
        public static final int detail_title = 2131755302;
        public static final int dialog_root = 2131755189;
        public static final int direct = 2131755062;
        public static final int disableHome = 2131755079;
        public static final int distance_seek = 2131755229;
        public static final int distance_seek_label = 2131755228;
        public static final int done = 2131755267;
        public static final int drawer_container = 2131755193;
        public static final int drawer_layout = 2131755192;
        public static final int edit_query = 2131755176;
        public static final int end = 2131755047;
        public static final int end_padder = 2131755288;
        public static final int enterAlways = 2131755085;
        public static final int enterAlwaysCollapsed = 2131755086;
        public static final int errorView = 2131755015;
        public static final int exitUntilCollapsed = 2131755087;
        public static final int expand_activities_button = 2131755144;
        public static final int expanded_menu = 2131755164;
        public static final int fab_next = 2131755240;
        public static final int facebook_edittext_input = 2131755255;
        public static final int fill = 2131755107;
        public static final int fill_horizontal = 2131755108;
        public static final int fill_vertical = 2131755102;
        public static final int filter_container = 2131755224;
        public static final int filter_list = 2131755238;
        public static final int filter_location = 2131755227;
        public static final int filter_open_now = 2131755230;
        public static final int filter_progress = 2131755232;
        public static final int filter_progress_text = 2131755233;
        public static final int fixed = 2131755136;
        public static final int footerMore = 2131755329;
        public static final int footerVersionInfo = 2131755330;
        public static final int footer_facebook = 2131755333;
        public static final int footer_instagram = 2131755332;
        public static final int footer_twitter = 2131755331;
        public static final int forever = 2131755113;
        public static final int ghost_view = 2131755016;
        public static final int gone = 2131755052;
        public static final int home = 2131755017;
        public static final int homeAsUp = 2131755080;
        public static final int hybrid = 2131755118;
        public static final int icon = 2131755148;
        public static final int icon_group = 2131755287;
        public static final int icon_only = 2131755132;
        public static final int ifRoom = 2131755129;
        public static final int image = 2131755145;
        public static final int image_view_pager = 2131755314;
        public static final int image_view_pager_indicator = 2131755315;
        public static final int indicator_container = 2131755263;
        public static final int info = 2131755283;
        public static final int instagram_edittext_input = 2131755259;
        public static final int invisible = 2131755053;
        public static final int italic = 2131755072;
        public static final int item_touch_helper_previous_elevation = 2131755018;
        public static final int label = 2131755298;
        public static final int largeLabel = 2131755209;
        public static final int left = 2131755048;
        public static final int light = 2131755135;
        public static final int line1 = 2131755019;
        public static final int line3 = 2131755020;
        public static final int list = 2131755201;
        public static final int listMode = 2131755077;
        public static final int list_edittext_input = 2131755223;
        public static final int list_item = 2131755147;
        public static final int list_text_input = 2131755222;
        public static final int loadingView = 2131755021;
        public static final int loading_container = 2131755318;
        public static final int loading_progress = 2131755319;
        public static final int loading_text = 2131755320;
        public static final int login_with_facebook = 2131755248;
        public static final int login_with_google = 2131755246;
        public static final int login_with_twitter = 2131755247;
        public static final int logo = 2131755244;
        public static final int main = 2131755242;
        public static final int map_container = 2131755199;
        public static final int masked = 2131755346;
        public static final int material_target_prompt_view = 2131755022;
        public static final int media_actions = 2131755276;
        public static final int menu_spinner = 2131755269;
        public static final int message = 2131755325;
        public static final int middle = 2131755115;
        public static final int mini = 2131755110;
        public static final int monospace = 2131755074;
        /**
         * multiply is 2131755091, which is 25 above MULTIPLY at 2131755066. Any comparison must
         * use the matching-case constant.
         */
        public static final int multiply = 2131755091;
        public static final int nav_header_avatar = 2131755326;
        public static final int nav_header_email = 2131755328;
        public static final int nav_header_name = 2131755327;
        public static final int nav_item_icon = 2131755304;
        public static final int nav_item_label = 2131755305;
        public static final int nav_list = 2131755194;
        public static final int navigation_header_container = 2131755216;
        public static final int never = 2131755130;
        public static final int next = 2131755266;
        public static final int none = 2131755063;
        public static final int normal = 2131755073;
        public static final int notification_background = 2131755284;
        public static final int notification_main_column = 2131755279;
        public static final int notification_main_column_container = 2131755278;
        public static final int onAttachStateChangeListener = 2131755023;
        public static final int onDateChanged = 2131755024;
        public static final int open_hour = 2131755310;
        public static final int packed = 2131755058;
        public static final int parallax = 2131755103;
        public static final int parent = 2131755054;
        public static final int parentPanel = 2131755151;
        public static final int parent_matrix = 2131755025;
        public static final int percent = 2131755055;
        public static final int pin = 2131755104;
        public static final int place_address = 2131755309;
        public static final int place_autocomplete_clear_button = 2131755291;
        public static final int place_autocomplete_powered_by_google = 2131755293;
        public static final int place_autocomplete_prediction_primary_text = 2131755295;
        public static final int place_autocomplete_prediction_secondary_text = 2131755296;
        public static final int place_autocomplete_progress = 2131755294;
        public static final int place_autocomplete_search_button = 2131755289;
        public static final int place_autocomplete_search_input = 2131755290;
        public static final int place_autocomplete_separator = 2131755292;
        public static final int place_bookmark = 2131755307;
        public static final int place_coffee_rating = 2131755300;
        public static final int place_cost = 2131755311;
        public static final int place_distance = 2131755316;
        public static final int place_filterable_list = 2131755312;
        public static final int place_icon = 2131755338;
        public static final int place_image = 2131755306;
        public static final int place_name = 2131755308;
        public static final int place_open_hours = 2131755340;
        public static final int place_price = 2131755339;
        public static final int place_rating = 2131755313;
        public static final int progress = 2131755203;
        public static final int progressSnackBar = 2131755252;
        public static final int progress_circular = 2131755026;
        public static final int progress_container = 2131755202;
        public static final int progress_horizontal = 2131755027;
        public static final int progress_label = 2131755204;
        public static final int radio = 2131755167;
        public static final int review_edittext_input = 2131755251;
        public static final int review_text_input = 2131755250;
        public static final int right = 2131755049;
        public static final int right_icon = 2131755285;
        public static final int right_side = 2131755280;
        public static final int row_place_container = 2131755253;
        public static final int sans = 2131755075;
        public static final int satellite = 2131755119;
        public static final int save_image_matrix = 2131755028;
        public static final int save_non_transition_alpha = 2131755029;
        public static final int save_scale_type = 2131755030;
        /**
         * screen is 2131755092, not SCREEN's 2131755067.
         */
        public static final int screen = 2131755092;
        public static final int scroll = 2131755088;
        public static final int scrollIndicatorDown = 2131755157;
        public static final int scrollIndicatorUp = 2131755153;
        public static final int scrollView = 2131755154;
        public static final int scrollable = 2131755137;
        public static final int search_badge = 2131755178;
        public static final int search_bar = 2131755177;
        public static final int search_button = 2131755179;
        public static final int search_close_btn = 2131755184;
        public static final int search_edit_frame = 2131755180;
        public static final int search_edittext_input = 2131755235;
        public static final int search_edittext_input_clear = 2131755236;
        public static final int search_go_btn = 2131755186;
        public static final int search_mag_icon = 2131755181;
        public static final int search_plate = 2131755182;
        public static final int search_src_text = 2131755183;
        public static final int search_text_input = 2131755234;
        public static final int search_voice_btn = 2131755187;
        public static final int select_dialog_listview = 2131755188;
        public static final int serif = 2131755076;
        public static final int shortcut = 2131755166;
        public static final int showCustom = 2131755081;
        public static final int showHome = 2131755082;
        public static final int showTitle = 2131755083;
        public static final int skip = 2131755264;
        public static final int smallLabel = 2131755208;
        public static final int snackBar = 2131755241;
        public static final int snackBarButton = 2131755343;
        public static final int snackBarProgress = 2131755341;
        public static final int snackBarText = 2131755342;
        public static final int snack_bar_enable = 2131755323;
        public static final int snack_bar_ignore = 2131755322;
        public static final int snack_bar_text = 2131755321;
        public static final int snackbar_action = 2131755215;
        public static final int snackbar_text = 2131755214;
        public static final int snap = 2131755089;
        public static final int spacer = 2131755150;
        public static final int split_action_bar = 2131755031;
        public static final int spread = 2131755056;
        public static final int spread_inside = 2131755059;
        /**
         * The src_atop, src_in and src_over values (2131755093–2131755095) are distinct from the
         * uppercase SRC_ATOP, SRC_IN and SRC_OVER ones.
         */
        public static final int src_atop = 2131755093;
        public static final int src_in = 2131755094;
        public static final int src_over = 2131755095;
        public static final int standard = 2131755064;
        public static final int start = 2131755050;
        public static final int status_bar_latest_event_content = 2131755275;
        public static final int submenuarrow = 2131755168;
        public static final int submit_area = 2131755185;
        public static final int swipe_to_refresh = 2131755200;
        public static final int tabMode = 2131755078;
        public static final int tag_transition_group = 2131755032;
        public static final int terrain = 2131755120;
        public static final int text = 2131755033;
        public static final int text2 = 2131755034;
        public static final int textSpacerNoButtons = 2131755156;
        public static final int textSpacerNoTitle = 2131755155;
        public static final int textWatcher = 2131755035;
        public static final int text_input_password_toggle = 2131755221;
        public static final int textinput_counter = 2131755036;
        public static final int textinput_error = 2131755037;
        public static final int time = 2131755281;
        public static final int title = 2131755038;
        public static final int titleDividerNoCustom = 2131755163;
        public static final int title_template = 2131755161;
        public static final int toggle = 2131755317;
        public static final int toolbar = 2131755324;
        public static final int top = 2131755051;
        public static final int topPanel = 2131755160;
        public static final int touch_outside = 2131755212;
        public static final int transition_current_scene = 2131755039;
        public static final int transition_layout_save = 2131755040;
        public static final int transition_position = 2131755041;
        public static final int transition_scene_layoutid_cache = 2131755042;
        public static final int transition_transform = 2131755043;
        public static final int triangle = 2131755138;
        public static final int tutorial_tap_capture = 2131755344;
        public static final int twitter_edittext_input = 2131755257;
        public static final int underline = 2131755139;
        public static final int uniform = 2131755096;
        public static final int up = 2131755044;
        public static final int useLogo = 2131755084;
        public static final int view_offset_helper = 2131755045;
        public static final int view_pager = 2131755239;
        public static final int view_pager_tabs = 2131755237;
        public static final int visible = 2131755345;
        public static final int webview = 2131755198;
        public static final int website = 2131755254;
        public static final int where_label = 2131755249;
        public static final int wide = 2131755133;
        public static final int window = 2131755197;
        public static final int withText = 2131755131;
        public static final int wrap = 2131755057;
        /**
         * The last entry in code-point order. A new constant placed by that order keeps the list
         * scannable, and its value must not reuse an existing one, or two names would match the
         * same id.
         */
        public static final int wrap_content = 2131755097;
    }
}
