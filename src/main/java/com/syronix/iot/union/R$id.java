/*
 * Declares a fixed table of integer identifiers, one public static final int per name, with values
 * running from 0x7f0a019b to 0x7f0a035e. The values rise by exactly one per entry in the order
 * listed, so the 452 constants fill that range with no gaps and no repeats. Other code refers to
 * these names instead of raw numbers. The class holds no state and has no methods, so there is no
 * call order to keep.
 */
package com.syronix.iot.union;

/**
 * Only constants live here, and the class is final, so it cannot be subclassed. In Android's
 * 0xPPTTEEEE resource id layout, 0x7f in the top byte marks the application package, 0x0a is the
 * type byte shared by every constant below, and the low 16 bits are the entry index.
 */
public final class R$id {
    /**
     * The entry index here is 0x019b, which is 411 in decimal. Each later constant adds one to it,
     * so the entry index of any name is 411 plus its position in this list, counting this one as
     * position zero.
     */
    public static final int bleScanFragment = 0x7f0a019b;
    /**
     * Because these fields are compile-time constants, Java copies their values into every class
     * that uses them. A change here only reaches callers that are compiled again.
     */
    public static final int blocking = 0x7f0a019c;
    public static final int bmapView = 0x7f0a019d;
    /**
     * Names are ordered character by character. In body_container the 'o' sorts after the 'm' of
     * bmapView, so body_container gets the next value, 0x7f0a019e.
     */
    public static final int body_container = 0x7f0a019e;
    public static final int bookQueryFragment = 0x7f0a019f;
    public static final int bookQueryListFragment = 0x7f0a01a0;
    public static final int bookTabView1 = 0x7f0a01a1;
    public static final int bookTabView2 = 0x7f0a01a2;
    /**
     * Every value in this class is distinct, and every field is a compile-time constant, so any
     * set of these names can serve together as case labels in one switch without a duplicate-label
     * error.
     */
    public static final int both = 0x7f0a01a3;
    public static final int bottom = 0x7f0a01a4;
    public static final int bottomSheet = 0x7f0a01a5;
    public static final int bottom_interval_lly_1 = 0x7f0a01a6;
    public static final int bottom_interval_lly_2 = 0x7f0a01a7;
    public static final int bottom_interval_lly_3 = 0x7f0a01a8;
    public static final int bottom_left_layout = 0x7f0a01a9;
    public static final int bottom_right_layout = 0x7f0a01aa;
    public static final int bounce = 0x7f0a01ab;
    /**
     * The name is used as it stands. A lookup that spells it differently refers to no constant in
     * this class and fails at compile time, not at run time.
     */
    public static final int brower_nav_graph = 0x7f0a01ac;
    public static final int browserFragment = 0x7f0a01ad;
    public static final int bt_bottom = 0x7f0a01ae;
    public static final int bt_confirm = 0x7f0a01af;
    public static final int bt_download_share = 0x7f0a01b0;
    /**
     * Digits are compared one character at a time, not as numbers. So btn1 is 0x7f0a01b1, btn10
     * takes 0x7f0a01b2, btn11 and btn12 follow, and only then does btn2 get 0x7f0a01b5. Code must
     * not take btn1 plus an offset to mean btnN.
     */
    public static final int btn1 = 0x7f0a01b1;
    public static final int btn10 = 0x7f0a01b2;
    public static final int btn11 = 0x7f0a01b3;
    public static final int btn12 = 0x7f0a01b4;
    public static final int btn2 = 0x7f0a01b5;
    public static final int btn3 = 0x7f0a01b6;
    public static final int btn4 = 0x7f0a01b7;
    public static final int btn5 = 0x7f0a01b8;
    public static final int btn6 = 0x7f0a01b9;
    public static final int btn7 = 0x7f0a01ba;
    public static final int btn8 = 0x7f0a01bb;
    public static final int btn9 = 0x7f0a01bc;
    /**
     * Uppercase letters sort after digits, because 'A' is 65 and '9' is 57. So btnAlbumSelected,
     * at 0x7f0a01bd, comes straight after btn9, at 0x7f0a01bc. The btn_ names come after all the
     * btnX names, because '_' is 95.
     */
    public static final int btnAlbumSelected = 0x7f0a01bd;
    public static final int btnCancel = 0x7f0a01be;
    public static final int btnConfirm = 0x7f0a01bf;
    public static final int btnShareFile = 0x7f0a01c0;
    public static final int btn_back = 0x7f0a01c1;
    public static final int btn_click = 0x7f0a01c2;
    public static final int btn_device_test = 0x7f0a01c3;
    public static final int btn_download = 0x7f0a01c4;
    public static final int btn_echo = 0x7f0a01c5;
    public static final int btn_indoor_map = 0x7f0a01c6;
    public static final int btn_lastmile = 0x7f0a01c7;
    public static final int btn_lock_watch = 0x7f0a01c8;
    public static final int buttonPanel = 0x7f0a01c9;
    public static final int button_left_text = 0x7f0a01ca;
    public static final int button_right_text = 0x7f0a01cb;
    public static final int cache_measures = 0x7f0a01cc;
    public static final int callHistoryFragment = 0x7f0a01cd;
    public static final int cancelAll = 0x7f0a01ce;
    /**
     * cancelButton (0x7f0a01cf) and cancel_button (0x7f0a01d1) are separate ids that differ only
     * in spelling. A view found with one of them is not found with the other.
     */
    public static final int cancelButton = 0x7f0a01cf;
    public static final int cancel_action = 0x7f0a01d0;
    public static final int cancel_button = 0x7f0a01d1;
    public static final int cancel_layout = 0x7f0a01d2;
    public static final int cancle = 0x7f0a01d3;
    public static final int card = 0x7f0a01d4;
    public static final int cbAgree = 0x7f0a01d5;
    public static final int cb_add_answer = 0x7f0a01d6;
    public static final int cb_address_check = 0x7f0a01d7;
    public static final int cb_answer_area = 0x7f0a01d8;
    public static final int cb_bookmark = 0x7f0a01d9;
    public static final int cb_cloudfile = 0x7f0a01da;
    public static final int cb_contact = 0x7f0a01db;
    public static final int cb_larger_font = 0x7f0a01dc;
    public static final int cb_location_check = 0x7f0a01dd;
    public static final int cb_not_remind = 0x7f0a01de;
    /**
     * The six names ending in _0 to _5 take six consecutive values, 0x7f0a01df to 0x7f0a01e4. A
     * name that sorts between two of them would take a slot in the middle and move the later
     * values up. For that reason, indexing by adding n to the first value depends on this exact
     * list.
     */
    public static final int cb_password_0 = 0x7f0a01df;
    public static final int cb_password_1 = 0x7f0a01e0;
    public static final int cb_password_2 = 0x7f0a01e1;
    public static final int cb_password_3 = 0x7f0a01e2;
    public static final int cb_password_4 = 0x7f0a01e3;
    public static final int cb_password_5 = 0x7f0a01e4;
    public static final int cb_show_cur_loadurl = 0x7f0a01e5;
    public static final int cb_user_agreement = 0x7f0a01e6;
    public static final int cb_vocabulary = 0x7f0a01e7;
    public static final int cb_wrong_book_question = 0x7f0a01e8;
    public static final int cdl_mall_audio_album_detail = 0x7f0a01e9;
    public static final int cdl_mall_audio_grade_pager = 0x7f0a01ea;
    /**
     * center, center_horizontal, center_layout, center_rectangle and center_vertical come before
     * centre, because the fifth character 'e' sorts before 'r'.
     */
    public static final int center = 0x7f0a01eb;
    public static final int center_horizontal = 0x7f0a01ec;
    public static final int center_layout = 0x7f0a01ed;
    public static final int center_rectangle = 0x7f0a01ee;
    public static final int center_vertical = 0x7f0a01ef;
    public static final int centre = 0x7f0a01f0;
    /**
     * A name that is a prefix of another sorts first, so chain is 0x7f0a01f1 and chains is
     * 0x7f0a01f2.
     */
    public static final int chain = 0x7f0a01f1;
    public static final int chains = 0x7f0a01f2;
    public static final int checkFirmwareForHeadsetFragment = 0x7f0a01f3;
    public static final int checkbox = 0x7f0a01f4;
    public static final int checkboxSelectAll = 0x7f0a01f5;
    public static final int checked = 0x7f0a01f6;
    public static final int childDeviceAndCallLogListFragment = 0x7f0a01f7;
    public static final int childListFragment = 0x7f0a01f8;
    /**
     * These two fragment ids differ after "childPhoneNum". 'E' (69) sorts before 'b' (98), so the
     * shorter spelling gets 0x7f0a01f9 and the longer one gets 0x7f0a01fa. The two are not
     * interchangeable.
     */
    public static final int childPhoneNumEditFragment = 0x7f0a01f9;
    public static final int childPhoneNumberEditFragment = 0x7f0a01fa;
    public static final int chinesePagerFragment = 0x7f0a01fb;
    public static final int chip = 0x7f0a01fc;
    public static final int chip1 = 0x7f0a01fd;
    public static final int chip2 = 0x7f0a01fe;
    public static final int chip3 = 0x7f0a01ff;
    /**
     * Here the entry index moves from 0x01ff (chip3, 511) to 0x0200 (512). The id is an int, so
     * crossing a byte boundary needs no special handling. chip_group follows chip3 because '_'
     * sorts after digits.
     */
    public static final int chip_group = 0x7f0a0200;
    public static final int choose_a = 0x7f0a0201;
    public static final int choose_b = 0x7f0a0202;
    public static final int choose_c = 0x7f0a0203;
    public static final int choose_tab = 0x7f0a0204;
    public static final int chronometer = 0x7f0a0205;
    public static final int circle_center = 0x7f0a0206;
    /**
     * circle_center and the two city_ names sort before every cl_ name, because 'i' comes before
     * 'l'. They therefore sit just below the cl_ block.
     */
    public static final int city_listview = 0x7f0a0207;
    public static final int city_tv = 0x7f0a0208;
    /**
     * The cl_ group starts here at entry 0x0209 (521) and ends with cl_work_days at 0x0341 (833).
     * That gives 833 - 521 + 1 = 313 constants with the same prefix, all in one unbroken run.
     */
    public static final int cl_about_companion = 0x7f0a0209;
    public static final int cl_account_cancellation = 0x7f0a020a;
    public static final int cl_add_each_day_use_total_time = 0x7f0a020b;
    public static final int cl_add_weekday_use_limit_time = 0x7f0a020c;
    public static final int cl_add_weekend_use_limit_time = 0x7f0a020d;
    public static final int cl_address = 0x7f0a020e;
    public static final int cl_adid = 0x7f0a020f;
    public static final int cl_after_sales_service = 0x7f0a0210;
    public static final int cl_ai_optim = 0x7f0a0211;
    public static final int cl_ai_tutor_entry = 0x7f0a0212;
    public static final int cl_ai_tutoring_service = 0x7f0a0213;
    public static final int cl_album_front_cover = 0x7f0a0214;
    public static final int cl_all = 0x7f0a0215;
    public static final int cl_all_correct = 0x7f0a0216;
    public static final int cl_all_days = 0x7f0a0217;
    public static final int cl_allow_flow_install = 0x7f0a0218;
    public static final int cl_allow_use = 0x7f0a0219;
    public static final int cl_answer_control = 0x7f0a021a;
    public static final int cl_app = 0x7f0a021b;
    public static final int cl_app_time_percent = 0x7f0a021c;
    public static final int cl_app_version = 0x7f0a021d;
    public static final int cl_apply_for_maintenance = 0x7f0a021e;
    public static final int cl_associate_mmj = 0x7f0a021f;
    public static final int cl_associate_zyb = 0x7f0a0220;
    public static final int cl_auto = 0x7f0a0221;
    public static final int cl_auto_install = 0x7f0a0222;
    public static final int cl_auto_update = 0x7f0a0223;
    public static final int cl_base_select = 0x7f0a0224;
    public static final int cl_base_select_all = 0x7f0a0225;
    public static final int cl_batch_search_switch = 0x7f0a0226;
    public static final int cl_battery = 0x7f0a0227;
    public static final int cl_behavior_set = 0x7f0a0228;
    public static final int cl_bind_children = 0x7f0a0229;
    public static final int cl_ble_test = 0x7f0a022a;
    public static final int cl_bottom = 0x7f0a022b;
    public static final int cl_bottom_bar = 0x7f0a022c;
    public static final int cl_bottom_bg = 0x7f0a022d;
    public static final int cl_bottom_container = 0x7f0a022e;
    public static final int cl_browser_fail_error = 0x7f0a022f;
    public static final int cl_browser_network_error = 0x7f0a0230;
    public static final int cl_calendar = 0x7f0a0231;
    public static final int cl_call_float = 0x7f0a0232;
    public static final int cl_card_daily_report = 0x7f0a0233;
    public static final int cl_card_parental_motivation = 0x7f0a0234;
    public static final int cl_card_weekly_report = 0x7f0a0235;
    public static final int cl_check_firmware = 0x7f0a0236;
    public static final int cl_child_call_log_title = 0x7f0a0237;
    public static final int cl_child_name = 0x7f0a0238;
    public static final int cl_clean_cuid = 0x7f0a0239;
    public static final int cl_clear_cache = 0x7f0a023a;
    public static final int cl_close_sit_check = 0x7f0a023b;
    public static final int cl_concentration_eyes_time = 0x7f0a023c;
    public static final int cl_concentration_push = 0x7f0a023d;
    public static final int cl_connecting = 0x7f0a023e;
    public static final int cl_contact_parent = 0x7f0a023f;
    public static final int cl_container = 0x7f0a0240;
    public static final int cl_content = 0x7f0a0241;
    public static final int cl_control_child_info = 0x7f0a0242;
    public static final int cl_control_group = 0x7f0a0243;
    public static final int cl_correct = 0x7f0a0244;
    public static final int cl_correction = 0x7f0a0245;
    public static final int cl_correction_index = 0x7f0a0246;
    public static final int cl_correction_list = 0x7f0a0247;
    public static final int cl_crop = 0x7f0a0248;
    public static final int cl_ctrl_sample_generation = 0x7f0a0249;
    public static final int cl_cuid = 0x7f0a024a;
    public static final int cl_current = 0x7f0a024b;
    public static final int cl_data = 0x7f0a024c;
    public static final int cl_delay_time = 0x7f0a024d;
    public static final int cl_delete_vocabulary_list = 0x7f0a024e;
    public static final int cl_delete_wrong_book_question_list = 0x7f0a024f;
    public static final int cl_desk_view = 0x7f0a0250;
    public static final int cl_detail = 0x7f0a0251;
    /**
     * cl_device_manage (0x7f0a0252) and cl_device_manager (0x7f0a0253) are neighbours, with the
     * shorter name first. They are two distinct ids.
     */
    public static final int cl_device_manage = 0x7f0a0252;
    public static final int cl_device_manager = 0x7f0a0253;
    public static final int cl_device_name = 0x7f0a0254;
    public static final int cl_device_sn = 0x7f0a0255;
    public static final int cl_device_version = 0x7f0a0256;
    public static final int cl_did = 0x7f0a0257;
    public static final int cl_disconnect = 0x7f0a0258;
    public static final int cl_discounts_list = 0x7f0a0259;
    public static final int cl_distance_remind = 0x7f0a025a;
    public static final int cl_download = 0x7f0a025b;
    public static final int cl_download_firmware = 0x7f0a025c;
    public static final int cl_download_firmware_container = 0x7f0a025d;
    public static final int cl_each_day_use_limit = 0x7f0a025e;
    /**
     * The case inside a name changes nothing until the first differing character. cl_electricTorch
     * follows cl_each_day_use_limit because "el" sorts after "ea", not because of the capital T.
     */
    public static final int cl_electricTorch = 0x7f0a025f;
    public static final int cl_emergency_contact = 0x7f0a0260;
    public static final int cl_empty_task = 0x7f0a0261;
    public static final int cl_end_time = 0x7f0a0262;
    public static final int cl_english_tts_1 = 0x7f0a0263;
    public static final int cl_english_tts_2 = 0x7f0a0264;
    public static final int cl_error = 0x7f0a0265;
    public static final int cl_every_day = 0x7f0a0266;
    public static final int cl_every_day_use_segment_time = 0x7f0a0267;
    public static final int cl_every_day_use_time = 0x7f0a0268;
    public static final int cl_every_day_use_time_desc = 0x7f0a0269;
    public static final int cl_every_day_use_total_time = 0x7f0a026a;
    public static final int cl_eye_remind_set_duration = 0x7f0a026b;
    public static final int cl_eyes_statistics = 0x7f0a026c;
    public static final int cl_fail_error = 0x7f0a026d;
    public static final int cl_fail_retry = 0x7f0a026e;
    /**
     * cl_findPadPassword (0x7f0a026f) sorts before cl_firmware_update_container because "fin"
     * comes before "fir". cl_float_Container then follows at 0x7f0a0273 because "fl" comes after
     * "fi".
     */
    public static final int cl_findPadPassword = 0x7f0a026f;
    public static final int cl_firmware_update_container = 0x7f0a0270;
    public static final int cl_firmware_upgrading = 0x7f0a0271;
    public static final int cl_first_row = 0x7f0a0272;
    public static final int cl_float_Container = 0x7f0a0273;
    public static final int cl_flow_service = 0x7f0a0274;
    public static final int cl_flush = 0x7f0a0275;
    public static final int cl_forbidden = 0x7f0a0276;
    public static final int cl_forbidden_both = 0x7f0a0277;
    public static final int cl_forbidden_dynamic = 0x7f0a0278;
    public static final int cl_forbidden_find = 0x7f0a0279;
    public static final int cl_forbidden_mini_program = 0x7f0a027a;
    public static final int cl_forbidden_viewpoint = 0x7f0a027b;
    public static final int cl_forbidden_web = 0x7f0a027c;
    /**
     * The day names do not follow calendar order. friday is 0x7f0a027d, monday 0x7f0a02b2,
     * saturday 0x7f0a02ea, sunday 0x7f0a030a, thursday 0x7f0a0311, tuesday 0x7f0a031c and
     * wednesday 0x7f0a032e. A day index cannot be turned into one of these by arithmetic, so a
     * lookup must name each one.
     */
    public static final int cl_friday = 0x7f0a027d;
    public static final int cl_from_album = 0x7f0a027e;
    public static final int cl_functional_control = 0x7f0a027f;
    public static final int cl_grow_report = 0x7f0a0280;
    public static final int cl_has_new_version = 0x7f0a0281;
    public static final int cl_have_data = 0x7f0a0282;
    public static final int cl_headset_bind_result = 0x7f0a0283;
    public static final int cl_headset_binding = 0x7f0a0284;
    public static final int cl_help = 0x7f0a0285;
    public static final int cl_help_center = 0x7f0a0286;
    public static final int cl_history = 0x7f0a0287;
    public static final int cl_history_content = 0x7f0a0288;
    public static final int cl_history_picture = 0x7f0a0289;
    public static final int cl_homework = 0x7f0a028a;
    public static final int cl_homework_panel = 0x7f0a028b;
    public static final int cl_identity_hint = 0x7f0a028c;
    public static final int cl_import_data = 0x7f0a028d;
    public static final int cl_indoor_map = 0x7f0a028e;
    public static final int cl_intelli_correct = 0x7f0a028f;
    public static final int cl_lamp_binding = 0x7f0a0290;
    public static final int cl_lamp_wifi_connect_result = 0x7f0a0291;
    public static final int cl_lamp_wifi_connecting = 0x7f0a0292;
    public static final int cl_latest_version = 0x7f0a0293;
    public static final int cl_layout = 0x7f0a0294;
    public static final int cl_left_region = 0x7f0a0295;
    public static final int cl_left_time = 0x7f0a0296;
    public static final int cl_loading = 0x7f0a0297;
    public static final int cl_location = 0x7f0a0298;
    public static final int cl_location_view_stub = 0x7f0a0299;
    public static final int cl_lock = 0x7f0a029a;
    public static final int cl_luminance_view = 0x7f0a029b;
    public static final int cl_mac = 0x7f0a029c;
    public static final int cl_machine_answer = 0x7f0a029d;
    public static final int cl_machine_app = 0x7f0a029e;
    public static final int cl_machine_device = 0x7f0a029f;
    public static final int cl_machine_feature = 0x7f0a02a0;
    public static final int cl_machine_function = 0x7f0a02a1;
    public static final int cl_machine_hy = 0x7f0a02a2;
    public static final int cl_machine_net = 0x7f0a02a3;
    public static final int cl_machine_pwd_manage = 0x7f0a02a4;
    public static final int cl_machine_school_inspector = 0x7f0a02a5;
    public static final int cl_machine_super = 0x7f0a02a6;
    public static final int cl_machine_supervised_learning = 0x7f0a02a7;
    public static final int cl_machine_writing = 0x7f0a02a8;
    public static final int cl_machine_xz = 0x7f0a02a9;
    public static final int cl_mall_audio = 0x7f0a02aa;
    public static final int cl_mall_audio_album = 0x7f0a02ab;
    public static final int cl_message = 0x7f0a02ac;
    public static final int cl_middle_container = 0x7f0a02ad;
    public static final int cl_mini_audio_call = 0x7f0a02ae;
    public static final int cl_mini_player = 0x7f0a02af;
    public static final int cl_mode_change = 0x7f0a02b0;
    public static final int cl_modify_password = 0x7f0a02b1;
    public static final int cl_monday = 0x7f0a02b2;
    public static final int cl_navigation_bar = 0x7f0a02b3;
    public static final int cl_network_error = 0x7f0a02b4;
    public static final int cl_network_setting = 0x7f0a02b5;
    public static final int cl_new_version_tip = 0x7f0a02b6;
    public static final int cl_new_word = 0x7f0a02b7;
    public static final int cl_no_data = 0x7f0a02b8;
    public static final int cl_no_network = 0x7f0a02b9;
    public static final int cl_normal_map = 0x7f0a02ba;
    public static final int cl_not_prohibited_holidays = 0x7f0a02bb;
    public static final int cl_often_online = 0x7f0a02bc;
    public static final int cl_operating_path = 0x7f0a02bd;
    public static final int cl_option_view_root = 0x7f0a02be;
    public static final int cl_order_list = 0x7f0a02bf;
    public static final int cl_original_picture = 0x7f0a02c0;
    public static final int cl_ota_cur_newest_version = 0x7f0a02c1;
    public static final int cl_ota_has_update_version = 0x7f0a02c2;
    public static final int cl_ota_upgrade = 0x7f0a02c3;
    public static final int cl_other = 0x7f0a02c4;
    public static final int cl_other_manager = 0x7f0a02c5;
    public static final int cl_paper = 0x7f0a02c6;
    public static final int cl_pen_vip = 0x7f0a02c7;
    public static final int cl_percent = 0x7f0a02c8;
    public static final int cl_permission_manager = 0x7f0a02c9;
    public static final int cl_play_sound = 0x7f0a02ca;
    public static final int cl_poem_detail = 0x7f0a02cb;
    public static final int cl_posture_remind = 0x7f0a02cc;
    public static final int cl_privacy_collect_list = 0x7f0a02cd;
    public static final int cl_privacy_policy = 0x7f0a02ce;
    public static final int cl_privacy_policy_child = 0x7f0a02cf;
    public static final int cl_privacy_policy_summary = 0x7f0a02d0;
    public static final int cl_profile_bind_device_count = 0x7f0a02d1;
    public static final int cl_profile_gender = 0x7f0a02d2;
    public static final int cl_profile_grade = 0x7f0a02d3;
    public static final int cl_profile_nickname = 0x7f0a02d4;
    public static final int cl_profile_relationship = 0x7f0a02d5;
    public static final int cl_profile_score_header = 0x7f0a02d6;
    public static final int cl_profile_share = 0x7f0a02d7;
    public static final int cl_prohibition_desc = 0x7f0a02d8;
    public static final int cl_prohibition_time = 0x7f0a02d9;
    /**
     * Three similar ids sit together: cl_pushSetting (0x7f0a02da), cl_push_personal (0x7f0a02db)
     * and cl_push_setting (0x7f0a02dc). 'S' (83) sorts before '_' (95), which places the
     * mixed-case name first.
     */
    public static final int cl_pushSetting = 0x7f0a02da;
    public static final int cl_push_personal = 0x7f0a02db;
    public static final int cl_push_setting = 0x7f0a02dc;
    public static final int cl_realtime_online_switch = 0x7f0a02dd;
    public static final int cl_receive_view = 0x7f0a02de;
    public static final int cl_recommend_app_view = 0x7f0a02df;
    public static final int cl_recommended_open = 0x7f0a02e0;
    public static final int cl_record = 0x7f0a02e1;
    public static final int cl_refresh = 0x7f0a02e2;
    public static final int cl_reminder_interval = 0x7f0a02e3;
    public static final int cl_remote_video_part = 0x7f0a02e4;
    public static final int cl_revoke_privacy_policy = 0x7f0a02e5;
    public static final int cl_rm_handwriting = 0x7f0a02e6;
    public static final int cl_root = 0x7f0a02e7;
    public static final int cl_root_view = 0x7f0a02e8;
    public static final int cl_rotate = 0x7f0a02e9;
    public static final int cl_saturday = 0x7f0a02ea;
    public static final int cl_save = 0x7f0a02eb;
    public static final int cl_scan = 0x7f0a02ec;
    public static final int cl_scan_failed = 0x7f0a02ed;
    public static final int cl_scaning_container = 0x7f0a02ee;
    public static final int cl_score = 0x7f0a02ef;
    public static final int cl_screenshot = 0x7f0a02f0;
    public static final int cl_secret_training = 0x7f0a02f1;
    public static final int cl_send_view = 0x7f0a02f2;
    public static final int cl_server_error = 0x7f0a02f3;
    public static final int cl_set_app = 0x7f0a02f4;
    public static final int cl_set_cuid = 0x7f0a02f5;
    public static final int cl_set_no_limit = 0x7f0a02f6;
    public static final int cl_setting = 0x7f0a02f7;
    public static final int cl_setting_power = 0x7f0a02f8;
    public static final int cl_shake_remind = 0x7f0a02f9;
    public static final int cl_show_child_count = 0x7f0a02fa;
    public static final int cl_show_device_count = 0x7f0a02fb;
    public static final int cl_sit_auto_open = 0x7f0a02fc;
    public static final int cl_sit_check = 0x7f0a02fd;
    public static final int cl_sit_posture_correction = 0x7f0a02fe;
    public static final int cl_sit_posture_remind = 0x7f0a02ff;
    /**
     * The base name takes 0x7f0a0300. The _high and _low variants follow at 0x7f0a0301 and
     * 0x7f0a0302, because "high" sorts before "low".
     */
    public static final int cl_sit_posture_remind_intensity = 0x7f0a0300;
    public static final int cl_sit_posture_remind_intensity_high = 0x7f0a0301;
    public static final int cl_sit_posture_remind_intensity_low = 0x7f0a0302;
    public static final int cl_sn = 0x7f0a0303;
    public static final int cl_start_time = 0x7f0a0304;
    public static final int cl_statistics_info_allow_show = 0x7f0a0305;
    public static final int cl_statistics_info_error = 0x7f0a0306;
    public static final int cl_statistics_info_network_error = 0x7f0a0307;
    public static final int cl_statistics_info_no_result = 0x7f0a0308;
    public static final int cl_study_mode = 0x7f0a0309;
    public static final int cl_sunday = 0x7f0a030a;
    public static final int cl_svip_pay = 0x7f0a030b;
    public static final int cl_tab_view = 0x7f0a030c;
    public static final int cl_tags = 0x7f0a030d;
    public static final int cl_take_effect_time = 0x7f0a030e;
    public static final int cl_task_title = 0x7f0a030f;
    public static final int cl_third_party_shared_list = 0x7f0a0310;
    public static final int cl_thursday = 0x7f0a0311;
    public static final int cl_ticket_left = 0x7f0a0312;
    public static final int cl_title_backgroud = 0x7f0a0313;
    public static final int cl_title_bar = 0x7f0a0314;
    public static final int cl_title_bar_mall_audio_album_detail = 0x7f0a0315;
    public static final int cl_title_bar_mall_audio_grade_pager = 0x7f0a0316;
    public static final int cl_title_bar_mall_audio_grade_pager_green = 0x7f0a0317;
    public static final int cl_title_root = 0x7f0a0318;
    public static final int cl_title_row = 0x7f0a0319;
    public static final int cl_title_view = 0x7f0a031a;
    public static final int cl_top_area_mall_audio_album_detail = 0x7f0a031b;
    public static final int cl_tuesday = 0x7f0a031c;
    public static final int cl_turn_on = 0x7f0a031d;
    public static final int cl_type = 0x7f0a031e;
    public static final int cl_uid = 0x7f0a031f;
    public static final int cl_unlock = 0x7f0a0320;
    public static final int cl_unlock_screen = 0x7f0a0321;
    public static final int cl_up_auto_close = 0x7f0a0322;
    public static final int cl_update_firmware = 0x7f0a0323;
    public static final int cl_upload_log = 0x7f0a0324;
    public static final int cl_usage_guide = 0x7f0a0325;
    public static final int cl_usb_transfer = 0x7f0a0326;
    public static final int cl_use_pisearch = 0x7f0a0327;
    public static final int cl_use_sport = 0x7f0a0328;
    public static final int cl_user_authorization = 0x7f0a0329;
    public static final int cl_user_protocol = 0x7f0a032a;
    public static final int cl_version = 0x7f0a032b;
    public static final int cl_vip = 0x7f0a032c;
    public static final int cl_voice = 0x7f0a032d;
    public static final int cl_wednesday = 0x7f0a032e;
    public static final int cl_weekday_time = 0x7f0a032f;
    public static final int cl_weekday_total_time = 0x7f0a0330;
    /**
     * The unsuffixed name (0x7f0a0331) sorts before its _1, _2 and _3 variants, which take
     * 0x7f0a0332 to 0x7f0a0334. A numbered variant is therefore the base value plus its number
     * only while no other name falls between them.
     */
    public static final int cl_weekday_use_limit_time = 0x7f0a0331;
    public static final int cl_weekday_use_limit_time_1 = 0x7f0a0332;
    public static final int cl_weekday_use_limit_time_2 = 0x7f0a0333;
    public static final int cl_weekday_use_limit_time_3 = 0x7f0a0334;
    public static final int cl_weekend_days = 0x7f0a0335;
    public static final int cl_weekend_time = 0x7f0a0336;
    public static final int cl_weekend_total_time = 0x7f0a0337;
    public static final int cl_weekend_use_limit_time = 0x7f0a0338;
    /**
     * The weekend variants repeat the weekday pattern: _1 to _3 sit at 0x7f0a0339 to 0x7f0a033b,
     * directly after cl_weekend_use_limit_time at 0x7f0a0338.
     */
    public static final int cl_weekend_use_limit_time_1 = 0x7f0a0339;
    public static final int cl_weekend_use_limit_time_2 = 0x7f0a033a;
    public static final int cl_weekend_use_limit_time_3 = 0x7f0a033b;
    public static final int cl_wifi_auth_code = 0x7f0a033c;
    public static final int cl_wlan_auto_update = 0x7f0a033d;
    public static final int cl_word_feature = 0x7f0a033e;
    public static final int cl_word_hanzi = 0x7f0a033f;
    public static final int cl_word_screenshot = 0x7f0a0340;
    public static final int cl_work_days = 0x7f0a0341;
    /**
     * classForbiddenFragment follows the whole cl_ block. The third characters differ, and '_'
     * (95) sorts before 'a' (97).
     */
    public static final int classForbiddenFragment = 0x7f0a0342;
    public static final int clear_text = 0x7f0a0343;
    public static final int clip_horizontal = 0x7f0a0344;
    public static final int clip_vertical = 0x7f0a0345;
    public static final int clockwise = 0x7f0a0346;
    public static final int close = 0x7f0a0347;
    public static final int close_image = 0x7f0a0348;
    public static final int cloudfileBaiduYunAuthFragment = 0x7f0a0349;
    public static final int cloudfileBaiduYunListFragment = 0x7f0a034a;
    public static final int cloudfilePdfFragment = 0x7f0a034b;
    public static final int cloudfileRecyclerView = 0x7f0a034c;
    public static final int cloudfileWXFragment = 0x7f0a034d;
    public static final int cloudfilesIndexFragment = 0x7f0a034e;
    public static final int cloudfilesSearchFragment = 0x7f0a034f;
    public static final int cloudfilesTrashFragment = 0x7f0a0350;
    /**
     * The entry index here is 0x0351, which is 849 in decimal. Only the low 16 bits change across
     * this class, so the 0x7f0a prefix stays the same for every name.
     */
    public static final int collapseActionView = 0x7f0a0351;
    public static final int collapsingToolbarLayout = 0x7f0a0352;
    public static final int collapsing_view = 0x7f0a0353;
    /**
     * commonImgTextCenterView (0x7f0a0354) comes before every common_ name, because the uppercase
     * 'I' (73) sorts before '_' (95).
     */
    public static final int commonImgTextCenterView = 0x7f0a0354;
    public static final int common_alert_dialog_title_line = 0x7f0a0355;
    public static final int common_cm_chronometer = 0x7f0a0356;
    public static final int common_iv_icon = 0x7f0a0357;
    public static final int common_iv_listview_image = 0x7f0a0358;
    public static final int common_iv_view = 0x7f0a0359;
    public static final int common_list_view_pull_down_container = 0x7f0a035a;
    public static final int common_listview_ll_empty = 0x7f0a035b;
    public static final int common_listview_ll_footer_contet_layout = 0x7f0a035c;
    public static final int common_listview_ll_footer_layout = 0x7f0a035d;
    /**
     * This is the last constant, at entry 0x035e (862). 862 - 411 = 451 steps from the first
     * value, which matches the 452 names listed, so the range has no gaps.
     */
    public static final int common_listview_ll_more = 0x7f0a035e;
}
