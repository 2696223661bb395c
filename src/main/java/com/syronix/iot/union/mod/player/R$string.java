/*
 * Maps each named string entry to a fixed int identifier, one public static final field per entry.
 * The fields appear in name order, and their values rise strictly from top to bottom, so no two
 * entries share an identifier. Callers read the fields statically and pass the number on as a
 * lookup key; the class has no methods and no mutable state. Every initializer is a constant
 * expression, so Java inlines the value into each class that reads it. A changed value therefore
 * reaches those classes only when they are recompiled.
 */
package com.syronix.iot.union.mod.player;

/**
 * Final blocks subclassing. Because every field is a compile-time constant int, each one can also
 * serve as a case label in a switch over an identifier.
 */
public final class R$string {

    /**
     * Private and never called here, so no R$string object can be created from outside; the class
     * only holds static values.
     */
    private R$string() {}

    /**
     * The abc_ fields are consecutive. They start at 2131951618 here, and each following field
     * adds one, up to abc_toolbar_collapse_description at 2131951644: 27 fields, 27 values.
     */
    public static final int abc_action_bar_home_description = 2131951618;

    public static final int abc_action_bar_up_description = 2131951619;

    public static final int abc_action_menu_overflow_description = 2131951620;

    public static final int abc_action_mode_done = 2131951621;

    public static final int abc_activity_chooser_view_see_all = 2131951622;

    public static final int abc_activitychooserview_choose_application = 2131951623;

    public static final int abc_capital_off = 2131951624;

    public static final int abc_capital_on = 2131951625;

    public static final int abc_menu_alt_shortcut_label = 2131951626;

    public static final int abc_menu_ctrl_shortcut_label = 2131951627;

    public static final int abc_menu_delete_shortcut_label = 2131951628;

    public static final int abc_menu_enter_shortcut_label = 2131951629;

    public static final int abc_menu_function_shortcut_label = 2131951630;

    public static final int abc_menu_meta_shortcut_label = 2131951631;

    public static final int abc_menu_shift_shortcut_label = 2131951632;

    public static final int abc_menu_space_shortcut_label = 2131951633;

    public static final int abc_menu_sym_shortcut_label = 2131951634;

    public static final int abc_prepend_shortcut_label = 2131951635;

    public static final int abc_search_hint = 2131951636;

    public static final int abc_searchview_description_clear = 2131951637;

    public static final int abc_searchview_description_query = 2131951638;

    public static final int abc_searchview_description_search = 2131951639;

    public static final int abc_searchview_description_submit = 2131951640;

    public static final int abc_searchview_description_voice = 2131951641;

    public static final int abc_shareactionprovider_share_with = 2131951642;

    public static final int abc_shareactionprovider_share_with_application = 2131951643;

    public static final int abc_toolbar_collapse_description = 2131951644;

    /**
     * The consecutive run breaks here: the previous field is 2131951644 and this one is
     * 2131951700, a jump of 56. Code must not reach a neighbouring entry by adding 1 to an
     * identifier.
     */
    public static final int androidx_startup = 2131951700;

    /**
     * Gaps between neighbours vary widely. From androidx_startup (2131951700) to app_name
     * (2131952046) is 346, and from app_name to appbar_scrolling_view_behavior (2131952320) is
     * 274. The distance between two identifiers says nothing about how many fields lie between
     * them.
     */
    public static final int app_name = 2131952046;

    public static final int appbar_scrolling_view_behavior = 2131952320;

    /**
     * Like every field here, this holds only the identifier of the entry. The text stored under
     * that name is not in this class and must be fetched by whatever lookup the identifier is
     * passed to.
     */
    public static final int baidu_map_ak = 2131952337;

    public static final int bottom_sheet_behavior = 2131952367;

    public static final int bottomsheet_action_expand_halfway = 2131952368;

    public static final int character_counter_content_description = 2131952396;

    public static final int character_counter_overflowed_content_description = 2131952397;

    public static final int character_counter_pattern = 2131952398;

    public static final int chip_text = 2131952399;

    public static final int clear_text_end_icon_content_description = 2131952403;

    /**
     * The common_ entries run from 2131952434 here to 2131952597 at common_yesterday, with holes.
     * For example, common_bound_invitation_code_failed is 2131952448 and common_change_time is
     * 2131952450, so 2131952449 matches no field in this class.
     */
    public static final int common_alert_dialog_content_message = 2131952434;

    public static final int common_alert_dialog_title = 2131952435;

    public static final int common_already_bound_number = 2131952436;

    public static final int common_already_buy_7_package = 2131952437;

    public static final int common_already_evaluation = 2131952438;

    public static final int common_already_friends = 2131952439;

    public static final int common_already_got_bag = 2131952440;

    public static final int common_already_register = 2131952441;

    public static final int common_already_submitted_address = 2131952442;

    public static final int common_already_upload_cute_pictures = 2131952443;

    public static final int common_already_used_invitation_code = 2131952444;

    public static final int common_answer_delete_status_not_change = 2131952445;

    public static final int common_authentication_error = 2131952446;

    public static final int common_big_file = 2131952447;

    public static final int common_bound_invitation_code_failed = 2131952448;

    public static final int common_change_time = 2131952450;

    public static final int common_click_to_refresh = 2131952451;

    public static final int common_close_nearby_people = 2131952452;

    public static final int common_code_not_exist = 2131952453;

    public static final int common_content_len_too_long = 2131952454;

    public static final int common_data_parser_error = 2131952455;

    public static final int common_date_format = 2131952456;

    public static final int common_date_format_sec = 2131952457;

    public static final int common_day = 2131952458;

    public static final int common_download_error = 2131952461;

    public static final int common_downloading = 2131952462;

    /**
     * The number-word fields follow name order, not numeric order. common_eight is 2131952463 and
     * comes before common_five at 2131952476; common_one is 2131952522 and common_two is
     * 2131952583. Code that needs the word for a digit has to map each digit to its field
     * explicitly. Adding 1 to common_one gives 2131952523, which is common_operation_failed.
     */
    public static final int common_eight = 2131952463;

    public static final int common_failed_ask = 2131952464;

    public static final int common_failed_bind_mobile_number = 2131952465;

    public static final int common_failed_change_gender = 2131952466;

    public static final int common_failed_change_gradle = 2131952467;

    public static final int common_failed_change_name = 2131952468;

    public static final int common_failed_obtain_mobile_verification_code = 2131952469;

    public static final int common_failed_send_verification_code = 2131952470;

    public static final int common_failed_to_add_user = 2131952471;

    public static final int common_failed_up_pic = 2131952472;

    public static final int common_failed_update_problem = 2131952473;

    public static final int common_feedback_content_invalid = 2131952474;

    public static final int common_feedback_failure = 2131952475;

    public static final int common_five = 2131952476;

    public static final int common_format_error_code_and_info = 2131952477;

    public static final int common_four = 2131952478;

    public static final int common_generate_invitation_code_failed = 2131952479;

    public static final int common_gift_exchange_failure = 2131952480;

    public static final int common_gift_not_exist = 2131952481;

    public static final int common_illegal_url = 2131952482;

    public static final int common_image_format_error = 2131952483;

    public static final int common_image_size_out_of_limit = 2131952484;

    public static final int common_incorrect_name_format = 2131952485;

    public static final int common_invalid_mobile_number = 2131952486;

    public static final int common_invalid_up_file = 2131952487;

    public static final int common_invitation_code_bound_device = 2131952488;

    public static final int common_invitation_code_not_exist = 2131952489;

    public static final int common_lack_gold_coins = 2131952490;

    public static final int common_lack_money = 2131952491;

    public static final int common_list_pull_load_more = 2131952492;

    public static final int common_list_pull_no_has_more = 2131952493;

    public static final int common_listview_empty_text = 2131952494;

    public static final int common_loading = 2131952495;

    public static final int common_loading_no_login_msg = 2131952496;

    public static final int common_loading_no_login_msg_sub = 2131952497;

    public static final int common_message_loading = 2131952498;

    public static final int common_mobile_phone_bound_or_phone_number_incorrect = 2131952499;

    public static final int common_name_contains_sensitive_words = 2131952500;

    public static final int common_net_error = 2131952501;

    public static final int common_net_no_connecting = 2131952502;

    public static final int common_network_access_prohibited = 2131952503;

    public static final int common_network_busy = 2131952504;

    public static final int common_network_error = 2131952505;

    public static final int common_new_handbag_not_exist = 2131952506;

    public static final int common_nickname_only_changed_once_a_month = 2131952507;

    public static final int common_nine = 2131952508;

    public static final int common_no_gift_packs_available = 2131952509;

    public static final int common_no_more = 2131952510;

    public static final int common_no_net = 2131952511;

    public static final int common_no_network = 2131952512;

    public static final int common_no_opportunity_for_questions = 2131952513;

    public static final int common_none_arithmetic = 2131952514;

    public static final int common_not_enough_gifts = 2131952515;

    public static final int common_not_fill_your_invitation_code = 2131952516;

    public static final int common_not_good_friends = 2131952517;

    public static final int common_not_set_school_information = 2131952518;

    public static final int common_not_upload_cute_pictures = 2131952519;

    public static final int common_now = 2131952520;

    public static final int common_offline_circle = 2131952521;

    public static final int common_one = 2131952522;

    public static final int common_operation_failed = 2131952523;

    /**
     * common_operation_failed (2131952523) and common_param_error (2131952532) are adjacent fields
     * nine apart, another hole inside a single prefix group.
     */
    public static final int common_param_error = 2131952532;

    public static final int common_password_verification_failure = 2131952533;

    public static final int common_phone_linked_other_accounts = 2131952534;

    public static final int common_phone_not_registered = 2131952535;

    public static final int common_phone_registered = 2131952536;

    public static final int common_pid_illegal = 2131952537;

    public static final int common_private_key_data_empty = 2131952538;

    public static final int common_private_key_illegal = 2131952539;

    public static final int common_private_key_stream_empty = 2131952540;

    public static final int common_private_key_stream_error = 2131952541;

    public static final int common_problem_already_del = 2131952542;

    public static final int common_problem_delete_status_not_change = 2131952543;

    public static final int common_problem_includes_email = 2131952544;

    public static final int common_problem_set_not_exist = 2131952545;

    public static final int common_problem_solved = 2131952546;

    /**
     * The common_private_key_ fields (2131952538 to 2131952541) and these common_pub_key_ fields
     * (2131952547 to 2131952550) each form a consecutive block. The common_problem_ entries sit
     * between them because the ordering follows the names.
     */
    public static final int common_pub_key_data_empty = 2131952547;

    public static final int common_pub_key_illegal = 2131952548;

    public static final int common_pub_key_stream_empty = 2131952549;

    public static final int common_pub_key_stream_error = 2131952550;

    public static final int common_question_already_set_praise = 2131952551;

    public static final int common_question_has_been_thanked = 2131952552;

    public static final int common_questions_repeatedly = 2131952553;

    public static final int common_reply_commit_failed = 2131952554;

    public static final int common_report = 2131952555;

    public static final int common_resource_loading_error_msg_sub = 2131952556;

    public static final int common_sd_space_insufficient = 2131952558;

    public static final int common_search = 2131952559;

    public static final int common_server_busy_error = 2131952560;

    public static final int common_server_error = 2131952561;

    public static final int common_session_logged_error = 2131952562;

    public static final int common_seven = 2131952563;

    public static final int common_six = 2131952567;

    public static final int common_ssl_connect_error = 2131952568;

    public static final int common_submit = 2131952569;

    public static final int common_task_not_exit = 2131952570;

    public static final int common_teacher_account_not_allowed_register = 2131952571;

    public static final int common_ten = 2131952572;

    public static final int common_the_account_logged_elsewhere = 2131952573;

    public static final int common_there_is_no_problem = 2131952574;

    public static final int common_three = 2131952575;

    public static final int common_time_error_msg = 2131952576;

    public static final int common_timeout_error = 2131952578;

    public static final int common_tips_title = 2131952579;

    public static final int common_today = 2131952580;

    public static final int common_too_many_scan = 2131952581;

    public static final int common_try_submitting_again = 2131952582;

    public static final int common_two = 2131952583;

    public static final int common_unknown = 2131952584;

    public static final int common_unknown_error = 2131952585;

    public static final int common_unknown_exception = 2131952586;

    public static final int common_uploading_head_failed = 2131952587;

    public static final int common_user_already_registered = 2131952588;

    public static final int common_user_have_been_banned = 2131952589;

    public static final int common_user_not_logged_in = 2131952590;

    public static final int common_user_not_registered = 2131952591;

    public static final int common_verification_code_error = 2131952592;

    public static final int common_verification_code_invalid = 2131952593;

    public static final int common_wan = 2131952594;

    /**
     * The common_ group ends here at 2131952597. The next field, content_answer_deleted, is
     * 2131952657, which is 60 higher.
     */
    public static final int common_yesterday = 2131952597;

    public static final int content_answer_deleted = 2131952657;

    public static final int content_deleted_user = 2131952658;

    public static final int content_question_system_deleted = 2131952659;

    public static final int content_system_deleted = 2131952660;

    public static final int download_none_wifi_prompt = 2131952732;

    public static final int empty_inside = 2131952736;

    public static final int error_icon_content_description = 2131952742;

    /**
     * The exo_ fields are consecutive, from 2131952749 here to exo_track_unknown at 2131952802: 54
     * fields, 54 values. The run continues without a gap into
     * exposed_dropdown_menu_content_description at 2131952803.
     */
    public static final int exo_controls_cc_disabled_description = 2131952749;

    public static final int exo_controls_cc_enabled_description = 2131952750;

    public static final int exo_controls_custom_playback_speed = 2131952751;

    public static final int exo_controls_fastforward_description = 2131952752;

    public static final int exo_controls_fullscreen_enter_description = 2131952753;

    public static final int exo_controls_fullscreen_exit_description = 2131952754;

    public static final int exo_controls_hide = 2131952755;

    public static final int exo_controls_next_description = 2131952756;

    public static final int exo_controls_overflow_hide_description = 2131952757;

    public static final int exo_controls_overflow_show_description = 2131952758;

    public static final int exo_controls_pause_description = 2131952759;

    public static final int exo_controls_play_description = 2131952760;

    public static final int exo_controls_playback_speed = 2131952761;

    public static final int exo_controls_playback_speed_normal = 2131952762;

    public static final int exo_controls_previous_description = 2131952763;

    public static final int exo_controls_repeat_all_description = 2131952764;

    public static final int exo_controls_repeat_off_description = 2131952765;

    public static final int exo_controls_repeat_one_description = 2131952766;

    public static final int exo_controls_rewind_description = 2131952767;

    public static final int exo_controls_seek_bar_description = 2131952768;

    public static final int exo_controls_settings_description = 2131952769;

    public static final int exo_controls_show = 2131952770;

    public static final int exo_controls_shuffle_off_description = 2131952771;

    public static final int exo_controls_shuffle_on_description = 2131952772;

    public static final int exo_controls_stop_description = 2131952773;

    public static final int exo_controls_time_placeholder = 2131952774;

    public static final int exo_controls_vr_description = 2131952775;

    public static final int exo_download_completed = 2131952776;

    public static final int exo_download_description = 2131952777;

    public static final int exo_download_downloading = 2131952778;

    public static final int exo_download_failed = 2131952779;

    public static final int exo_download_notification_channel_name = 2131952780;

    public static final int exo_download_removing = 2131952781;

    public static final int exo_item_list = 2131952782;

    public static final int exo_media_action_repeat_all_description = 2131952783;

    public static final int exo_media_action_repeat_off_description = 2131952784;

    public static final int exo_media_action_repeat_one_description = 2131952785;

    public static final int exo_track_bitrate = 2131952786;

    public static final int exo_track_mono = 2131952787;

    public static final int exo_track_resolution = 2131952788;

    public static final int exo_track_role_alternate = 2131952789;

    public static final int exo_track_role_closed_captions = 2131952790;

    public static final int exo_track_role_commentary = 2131952791;

    public static final int exo_track_role_supplementary = 2131952792;

    public static final int exo_track_selection_auto = 2131952793;

    public static final int exo_track_selection_none = 2131952794;

    public static final int exo_track_selection_title_audio = 2131952795;

    public static final int exo_track_selection_title_text = 2131952796;

    public static final int exo_track_selection_title_video = 2131952797;

    public static final int exo_track_stereo = 2131952798;

    public static final int exo_track_surround = 2131952799;

    public static final int exo_track_surround_5_point_1 = 2131952800;

    public static final int exo_track_surround_7_point_1 = 2131952801;

    public static final int exo_track_unknown = 2131952802;

    public static final int exposed_dropdown_menu_content_description = 2131952803;

    public static final int fab_transformation_scrim_behavior = 2131952813;

    public static final int fab_transformation_sheet_behavior = 2131952814;

    public static final int hide_bottom_view_on_scroll_behavior = 2131952847;

    public static final int homework_evaluation_no_market = 2131952856;

    public static final int honorappid = 2131952863;

    public static final int huawei_appid = 2131952866;

    public static final int icon_content_description = 2131952868;

    public static final int item_view_role_description = 2131952902;

    public static final int live_download_photo_error_sd = 2131952910;

    public static final int live_download_photo_yet_exist_or_download_success_hint = 2131952911;

    /**
     * The material_ fields take 15 consecutive values, from 2131952977 to 2131952991, in the same
     * order as their names.
     */
    public static final int material_clock_display_divider = 2131952977;

    public static final int material_clock_toggle_content_description = 2131952978;

    public static final int material_hour_selection = 2131952979;

    public static final int material_hour_suffix = 2131952980;

    public static final int material_minute_selection = 2131952981;

    public static final int material_minute_suffix = 2131952982;

    public static final int material_slider_range_end = 2131952983;

    public static final int material_slider_range_start = 2131952984;

    public static final int material_timepicker_am = 2131952985;

    public static final int material_timepicker_clock_mode_description = 2131952986;

    public static final int material_timepicker_hour = 2131952987;

    public static final int material_timepicker_minute = 2131952988;

    public static final int material_timepicker_pm = 2131952989;

    public static final int material_timepicker_select_time = 2131952990;

    public static final int material_timepicker_text_input_mode_description = 2131952991;

    public static final int meizu_id = 2131952994;

    public static final int meizu_key = 2131952995;

    /**
     * The mtrl_ fields take 35 consecutive values, from 2131953013 to 2131953047. The run carries
     * on through the n_ and nav_ fields up to 2131953051; network_error then follows at
     * 2131953057.
     */
    public static final int mtrl_badge_numberless_content_description = 2131953013;

    public static final int mtrl_chip_close_icon_content_description = 2131953014;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131953015;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131953016;

    public static final int mtrl_picker_a11y_next_month = 2131953017;

    public static final int mtrl_picker_a11y_prev_month = 2131953018;

    public static final int mtrl_picker_announce_current_selection = 2131953019;

    public static final int mtrl_picker_cancel = 2131953020;

    public static final int mtrl_picker_confirm = 2131953021;

    public static final int mtrl_picker_date_header_selected = 2131953022;

    public static final int mtrl_picker_date_header_title = 2131953023;

    public static final int mtrl_picker_date_header_unselected = 2131953024;

    public static final int mtrl_picker_day_of_week_column_header = 2131953025;

    public static final int mtrl_picker_invalid_format = 2131953026;

    public static final int mtrl_picker_invalid_format_example = 2131953027;

    public static final int mtrl_picker_invalid_format_use = 2131953028;

    public static final int mtrl_picker_invalid_range = 2131953029;

    public static final int mtrl_picker_navigate_to_year_description = 2131953030;

    public static final int mtrl_picker_out_of_range = 2131953031;

    public static final int mtrl_picker_range_header_only_end_selected = 2131953032;

    public static final int mtrl_picker_range_header_only_start_selected = 2131953033;

    public static final int mtrl_picker_range_header_selected = 2131953034;

    public static final int mtrl_picker_range_header_title = 2131953035;

    public static final int mtrl_picker_range_header_unselected = 2131953036;

    public static final int mtrl_picker_save = 2131953037;

    public static final int mtrl_picker_text_input_date_hint = 2131953038;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131953039;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131953040;

    public static final int mtrl_picker_text_input_day_abbr = 2131953041;

    public static final int mtrl_picker_text_input_month_abbr = 2131953042;

    public static final int mtrl_picker_text_input_year_abbr = 2131953043;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131953044;

    public static final int mtrl_picker_toggle_to_day_selection = 2131953045;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131953046;

    public static final int mtrl_picker_toggle_to_year_selection = 2131953047;

    /**
     * Callers refer to each field by its exact identifier, odd spellings included. Renaming one
     * means changing every reference, while its int value stays the same.
     */
    public static final int n_minitue_ago = 2131953048;

    public static final int n_second_ago = 2131953049;

    public static final int nav_app_bar_navigate_up_description = 2131953050;

    public static final int nav_app_bar_open_drawer_description = 2131953051;

    /**
     * network_error (2131953057) and common_network_error (2131952505) are separate fields with
     * different values, so code must use the one it means. Because the values rise strictly, no
     * two names resolve to the same int, and a reverse lookup from value to field name by
     * reflection is unambiguous.
     */
    public static final int network_error = 2131953057;

    public static final int network_is_broken = 2131953058;

    public static final int oppo_app_secret = 2131953097;

    public static final int oppo_key = 2131953098;

    /**
     * password_toggle_content_description and the four path_ fields take five consecutive values,
     * 2131953140 to 2131953144.
     */
    public static final int password_toggle_content_description = 2131953140;

    public static final int path_password_eye = 2131953141;

    public static final int path_password_eye_mask_strike_through = 2131953142;

    public static final int path_password_eye_mask_visible = 2131953143;

    public static final int path_password_strike_through = 2131953144;

    public static final int search_menu_title = 2131953239;

    /**
     * Every value is positive and below Integer.MAX_VALUE (2147483647); the largest, 2131953524,
     * leaves a margin of 15530123. All of them exceed the range of short and char, so narrowing an
     * identifier to either type loses it.
     */
    public static final int status_bar_notification_info_overflow = 2131953279;

    public static final int unknown_error = 2131953350;

    public static final int user_activity_unlogin_login_button = 2131953387;

    public static final int user_dialog_cancel = 2131953388;

    public static final int user_dialog_confirm = 2131953389;

    public static final int vivo_id = 2131953436;

    public static final int vivo_key = 2131953437;

    /**
     * xm_appid and xm_appkey close the list with the two largest values. From
     * abc_action_bar_home_description at 2131951618 to xm_appkey at 2131953524 is a span of 1907
     * values holding 331 fields, so most numbers in the span match no field here.
     */
    public static final int xm_appid = 2131953523;

    public static final int xm_appkey = 2131953524;
}
