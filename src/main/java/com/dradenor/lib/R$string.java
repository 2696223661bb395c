/*
 * Maps each string entry to one int identifier, stored as a public static final constant that
 * callers pass wherever a string is looked up by id. The class keeps no state and has no methods.
 * Its whole contract is that each name keeps its number and that no two names share one. Because
 * the fields are compile-time constants, other classes that read them get the number copied in at
 * compile time, so a changed value here reaches them only once they are rebuilt too.
 */
package com.dradenor.lib;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; every field
 * is read statically, as in R$string.common_loading.
 */
public final class R$string {
  /**
   * The first run, 2131951618 through 2131951644, rises by exactly one per field, so these
   * twenty-seven entries form an unbroken block; that contiguity holds only inside this block and
   * must not be assumed elsewhere in the class.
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
   * Stands alone between the two blocks: the field before ends at 2131951644 and the next starts
   * at 2131952434, leaving jumps of 402 before this value and 388 after it with nothing declared
   * for them here.
   */
  public static final int app_name = 2131952046;

  /**
   * Starts the largest group, whose values rise with declaration order but with holes;
   * common_bound_invitation_code_failed is 2131952448 and the next field, common_change_time, is
   * 2131952450, so 2131952449 has no name here and an id must never be derived by adding one to a
   * neighbour.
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
   * The number-word entries are not in numeric order: common_eight is 2131952463 while common_one
   * is 2131952522. Their ids therefore cannot serve as an index for a count, and mapping a digit
   * to its word needs an explicit table of these fields.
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
   * Nine ids separate this from common_operation_failed (2131952532 minus 2131952523), the widest
   * hole in the common group; nothing here names the values between.
   */
  public static final int common_param_error = 2131952532;

  public static final int common_password_verification_failure = 2131952533;

  public static final int common_phone_linked_other_accounts = 2131952534;

  public static final int common_phone_not_registered = 2131952535;

  public static final int common_phone_registered = 2131952536;

  public static final int common_pid_illegal = 2131952537;

  /**
   * The private-key and public-key entries come in parallel sets of four: data empty, illegal,
   * stream empty and stream error. The private set spans 2131952538 to 2131952541 and the public
   * set 2131952547 to 2131952550.
   */
  public static final int common_private_key_data_empty = 2131952538;

  public static final int common_private_key_illegal = 2131952539;

  public static final int common_private_key_stream_empty = 2131952540;

  public static final int common_private_key_stream_error = 2131952541;

  public static final int common_problem_already_del = 2131952542;

  public static final int common_problem_delete_status_not_change = 2131952543;

  public static final int common_problem_includes_email = 2131952544;

  public static final int common_problem_set_not_exist = 2131952545;

  public static final int common_problem_solved = 2131952546;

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

  /**
   * The one place where declaration order and numeric order disagree: common_search is 2131952559
   * yet is listed before common_sd_space_insufficient at 2131952558. Sorting these fields by name
   * or by value therefore gives different sequences, which matters to anything that compares this
   * list against another ordered list.
   */
  public static final int common_search = 2131952559;

  public static final int common_sd_space_insufficient = 2131952558;

  public static final int common_server_busy_error = 2131952560;

  public static final int common_server_error = 2131952561;

  public static final int common_session_logged_error = 2131952562;

  public static final int common_seven = 2131952563;

  /**
   * Another hole: common_seven is 2131952563 and this is 2131952567, leaving three ids between
   * them unnamed in this class.
   */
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

  /**
   * 2131952577 has no field; common_time_error_msg stops at 2131952576 and this entry resumes at
   * 2131952578.
   */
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

  /**
   * The last value of the common block, 2131952594; common_yesterday follows three ids later at
   * 2131952597, so the block does not end on a contiguous run.
   */
  public static final int common_wan = 2131952594;

  public static final int common_yesterday = 2131952597;

  /**
   * The content entries form a short unbroken run of four, 2131952657 to 2131952660, starting
   * sixty ids after the common block ends.
   */
  public static final int content_answer_deleted = 2131952657;

  public static final int content_deleted_user = 2131952658;

  public static final int content_question_system_deleted = 2131952659;

  public static final int content_system_deleted = 2131952660;

  /**
   * From here on the fields are spread thinly: this one and empty_inside sit four apart at
   * 2131952732 and 2131952736. Apart from the closing user_ run, the only adjacent values left are
   * the two live_ entries (2131952910, 2131952911) and the two _ago entries (2131953048,
   * 2131953049).
   */
  public static final int download_none_wifi_prompt = 2131952732;

  public static final int empty_inside = 2131952736;

  public static final int homework_evaluation_no_market = 2131952856;

  public static final int live_download_photo_error_sd = 2131952910;

  public static final int live_download_photo_yet_exist_or_download_success_hint = 2131952911;

  public static final int n_minitue_ago = 2131953048;

  public static final int n_second_ago = 2131953049;

  public static final int network_is_broken = 2131953058;

  public static final int search_menu_title = 2131953239;

  public static final int status_bar_notification_info_overflow = 2131953279;

  /**
   * The last three fields, 2131953387 to 2131953389, are consecutive. 2131953389 is the highest
   * value in the class and still below the int maximum of 2147483647, so every id here is
   * positive.
   */
  public static final int user_activity_unlogin_login_button = 2131953387;

  public static final int user_dialog_cancel = 2131953388;

  public static final int user_dialog_confirm = 2131953389;

  /**
   * Keeps the class from being instantiated; with no instance fields, an object of it would hold
   * nothing anyway.
   */
  private R$string() {}
}
