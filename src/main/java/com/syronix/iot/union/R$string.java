/*
 * Maps 1042 names to int constants and does nothing else: every field is public, static and final
 * and is set from a hexadecimal literal, so reading one needs no lookup and no object. All values
 * share the high part 0x7f13. Their low part starts at 0x0000 and rises by exactly one per field
 * in the order written, ending at 0x0411, so no two fields carry the same number. That order is a
 * plain character-code sort of the names, which ties each value to where its name falls among the
 * others. No state is shared and no call order applies.
 */
package com.syronix.iot.union;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * only holds static members. Each field is a static final int set from a constant expression,
 * which Java treats as a compile-time constant: code that reads one has the number copied into its
 * own class file when it is compiled. A changed value here reaches a reader only once that reader
 * is compiled again. The constants can also serve as switch case labels, and because no two values
 * match, such labels never clash.
 */
public final class R$string {
  /**
   * Offset 0x0000, where the run starts. Its decimal value is 127 × 16777216 + 19 × 65536 =
   * 2131951616. It sorts ahead of every abc_ field because the sort compares character codes and
   * an uppercase A (65) is lower than a lowercase a (97). The same rule puts the only other
   * capitalised name, on the next field, at offset one. Any field's place in the run is its value
   * minus this one.
   */
  public static final int App_dialog_device_apply_manager = 0x7f130000;

  public static final int App_dialog_device_apply_wait = 0x7f130001;

  /**
   * The abc_ names fill offsets 0x02 through 0x1c, 27 consecutive values, ending at
   * abc_toolbar_collapse_description. Because the sort keeps names with a shared prefix together,
   * no field with another prefix sits inside this run, and the same holds for every prefix run
   * further down. Within the run, abc_action_bar_home_description (0x02) precedes
   * abc_action_bar_up_description (0x03) because h sorts before u.
   */
  public static final int abc_action_bar_home_description = 0x7f130002;

  public static final int abc_action_bar_up_description = 0x7f130003;

  public static final int abc_action_menu_overflow_description = 0x7f130004;

  public static final int abc_action_mode_done = 0x7f130005;

  public static final int abc_activity_chooser_view_see_all = 0x7f130006;

  public static final int abc_activitychooserview_choose_application = 0x7f130007;

  public static final int abc_capital_off = 0x7f130008;

  public static final int abc_capital_on = 0x7f130009;

  public static final int abc_menu_alt_shortcut_label = 0x7f13000a;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f13000b;

  public static final int abc_menu_delete_shortcut_label = 0x7f13000c;

  public static final int abc_menu_enter_shortcut_label = 0x7f13000d;

  public static final int abc_menu_function_shortcut_label = 0x7f13000e;

  public static final int abc_menu_meta_shortcut_label = 0x7f13000f;

  public static final int abc_menu_shift_shortcut_label = 0x7f130010;

  public static final int abc_menu_space_shortcut_label = 0x7f130011;

  public static final int abc_menu_sym_shortcut_label = 0x7f130012;

  public static final int abc_prepend_shortcut_label = 0x7f130013;

  public static final int abc_search_hint = 0x7f130014;

  public static final int abc_searchview_description_clear = 0x7f130015;

  public static final int abc_searchview_description_query = 0x7f130016;

  public static final int abc_searchview_description_search = 0x7f130017;

  public static final int abc_searchview_description_submit = 0x7f130018;

  public static final int abc_searchview_description_voice = 0x7f130019;

  public static final int abc_shareactionprovider_share_with = 0x7f13001a;

  public static final int abc_shareactionprovider_share_with_application = 0x7f13001b;

  public static final int abc_toolbar_collapse_description = 0x7f13001c;

  /**
   * Offset 0x1d. add sorts after abc because d comes after b, and before ag_sdk_cbg_root because d
   * comes before g. Names that read alike can land far apart: prohibition_time sits at 0x383 and
   * forbidden_time at 0x2b5. Neighbouring values therefore show nothing about how fields relate
   * beyond their spelling.
   */
  public static final int add_prohibition_time = 0x7f13001d;

  public static final int ag_sdk_cbg_root = 0x7f13001e;

  /**
   * Offset 0x1f. Three fields end in user_protocol: this one, app_more_user_protocol at 0x135 and
   * user_protocol at 0x3dc. Each is a separate constant, and a caller that picks one by name gets
   * only that number, never another with a similar suffix.
   */
  public static final int agree_user_protocol = 0x7f13001f;

  public static final int all_app = 0x7f130020;

  public static final int all_images = 0x7f130021;

  /**
   * The app_Z01_ names take offsets 0x22 through 0x30, fifteen fields. They sort ahead of
   * app_add_child because, after the shared app_, an uppercase Z (90) is lower than a lowercase a
   * (97). Inside the run, ota sorts before set, and set_ sorts before sett because underscore (95)
   * is lower than t (116). That is why app_Z01_set_default_maxDb_dialog (0x2f) comes just before
   * app_Z01_setting_title (0x30).
   */
  public static final int app_Z01_ota_battery_low = 0x7f130022;

  public static final int app_Z01_ota_ble_disconnect = 0x7f130023;

  public static final int app_Z01_ota_ble_wait_reconnect_timeout = 0x7f130024;

  public static final int app_Z01_ota_cur_version = 0x7f130025;

  public static final int app_Z01_ota_download_failed = 0x7f130026;

  public static final int app_Z01_ota_exit = 0x7f130027;

  public static final int app_Z01_ota_tips = 0x7f130028;

  public static final int app_Z01_ota_title = 0x7f130029;

  public static final int app_Z01_ota_update_log = 0x7f13002a;

  public static final int app_Z01_ota_update_version = 0x7f13002b;

  public static final int app_Z01_ota_upgrade_abort = 0x7f13002c;

  public static final int app_Z01_ota_upgrade_failed = 0x7f13002d;

  public static final int app_Z01_ota_upgrade_success = 0x7f13002e;

  public static final int app_Z01_set_default_maxDb_dialog = 0x7f13002f;

  public static final int app_Z01_setting_title = 0x7f130030;

  /**
   * Twenty-three app_Z021_ fields follow at offsets 0x31 through 0x47. They come after every
   * app_Z01_ name because the comparison stops at the first differing character, here 1 (49)
   * against 2 (50). app_Z021_upgrade_failed (0x35) precedes app_Z021_upgrade_failed1 (0x36)
   * because a name that is a prefix of another always sorts first.
   */
  public static final int app_Z021_ota_tips = 0x7f130031;

  public static final int app_Z021_select_other_wifi = 0x7f130032;

  public static final int app_Z021_updating = 0x7f130033;

  public static final int app_Z021_upgrade_download_title = 0x7f130034;

  public static final int app_Z021_upgrade_failed = 0x7f130035;

  public static final int app_Z021_upgrade_failed1 = 0x7f130036;

  public static final int app_Z021_upgrade_success = 0x7f130037;

  public static final int app_Z021_upgrade_update_title = 0x7f130038;

  public static final int app_Z021_wifi_connect_failed = 0x7f130039;

  public static final int app_Z021_wifi_connecting = 0x7f13003a;

  public static final int app_Z021_wifi_list_select_nearby_wifi = 0x7f13003b;

  public static final int app_Z021_wifi_list_sub_title = 0x7f13003c;

  public static final int app_Z021_wifi_list_title = 0x7f13003d;

  public static final int app_Z021_wifi_loading = 0x7f13003e;

  public static final int app_Z021_wifi_mtu_too_small = 0x7f13003f;

  public static final int app_Z021_wifi_name_title = 0x7f130040;

  public static final int app_Z021_wifi_next_step = 0x7f130041;

  public static final int app_Z021_wifi_password_error = 0x7f130042;

  public static final int app_Z021_wifi_password_re_input = 0x7f130043;

  public static final int app_Z021_wifi_password_tips = 0x7f130044;

  public static final int app_Z021_wifi_password_title = 0x7f130045;

  public static final int app_Z021_wifi_scan_failed_msg = 0x7f130046;

  public static final int app_Z021_wifi_scan_failed_title = 0x7f130047;

  /**
   * Offset 0x48, which is 72. The offsets before it are taken by 2 capitalised fields, 27 abc_
   * fields, 5 fields from add_prohibition_time to all_images and 38 app_Z fields. The sum 2 + 27 +
   * 5 + 38 = 72 confirms that the run has no gap up to here.
   */
  public static final int app_add_child = 0x7f130048;

  public static final int app_add_device = 0x7f130049;

  public static final int app_add_device_apply_title = 0x7f13004a;

  public static final int app_add_device_title = 0x7f13004b;

  public static final int app_agree_user_agreement_hint = 0x7f13004c;

  public static final int app_answer_empt_data = 0x7f13004d;

  public static final int app_answer_net_error = 0x7f13004e;

  public static final int app_audio_call = 0x7f13004f;

  public static final int app_bind_failed_dialog_title = 0x7f130050;

  public static final int app_bind_handshake_failed = 0x7f130051;

  public static final int app_bind_handshake_userid_dismatch = 0x7f130052;

  public static final int app_bind_headset_already_bind_bt = 0x7f130053;

  public static final int app_bind_headset_bind_failed = 0x7f130054;

  public static final int app_bind_headset_binding_connecting = 0x7f130055;

  public static final int app_bind_headset_binding_state = 0x7f130056;

  public static final int app_bind_headset_binding_tips_line1 = 0x7f130057;

  public static final int app_bind_headset_binding_tips_line2 = 0x7f130058;

  /**
   * Offsets 0x59, 0x5a and 0x5b go to app_bind_headset_binding_tips_line3, line3_1 and line4. The
   * _1 form lands between the other two: line3 is a prefix of line3_1 and sorts first, while 3 is
   * lower than 4 at the character where line3_1 and line4 differ. A name with such a suffix
   * therefore sorts next to its base name, not at the end of its group.
   */
  public static final int app_bind_headset_binding_tips_line3 = 0x7f130059;

  public static final int app_bind_headset_binding_tips_line3_1 = 0x7f13005a;

  public static final int app_bind_headset_binding_tips_line4 = 0x7f13005b;

  public static final int app_bind_headset_connect_success = 0x7f13005c;

  public static final int app_bind_headset_go_to_setting = 0x7f13005d;

  public static final int app_bind_headset_introduction_line1 = 0x7f13005e;

  public static final int app_bind_headset_introduction_line2 = 0x7f13005f;

  public static final int app_bind_headset_introduction_line3 = 0x7f130060;

  public static final int app_ble_not_open_dialog = 0x7f130061;

  public static final int app_ble_scan_failed_dialog_content = 0x7f130062;

  public static final int app_ble_scan_failed_dialog_title = 0x7f130063;

  public static final int app_browser_network_error = 0x7f130064;

  /**
   * Offset 0x65. Many fields name a cancel action under different prefixes: app_dialog_cancel
   * 0xc7, common_page_cancel 0x246, hms_cancel 0x2c0, mtrl_picker_cancel 0x322, pickerview_cancel
   * 0x375, upsdk_cancel 0x3c8, user_dialog_cancel 0x3da and uxc_pickerview_cancel 0x3ea. Each is a
   * separate constant with its own number. Swapping one for another in a caller changes which
   * entry it refers to, even when the names look interchangeable.
   */
  public static final int app_cancel = 0x7f130065;

  public static final int app_center = 0x7f130066;

  public static final int app_child_business_license = 0x7f130067;

  public static final int app_child_protect_dialog_content = 0x7f130068;

  public static final int app_child_protect_dialog_left = 0x7f130069;

  public static final int app_child_protect_dialog_right = 0x7f13006a;

  public static final int app_child_protect_dialog_second_content = 0x7f13006b;

  public static final int app_child_protect_dialog_second_left = 0x7f13006c;

  public static final int app_child_protect_dialog_second_right = 0x7f13006d;

  public static final int app_child_protect_dialog_title = 0x7f13006e;

  public static final int app_child_user_privacy_policy_url = 0x7f13006f;

  public static final int app_connect_failed_dialog_title = 0x7f130070;

  public static final int app_device_bond_failed = 0x7f130071;

  public static final int app_device_can_be_use_continue = 0x7f130072;

  public static final int app_device_can_be_use_continue_1 = 0x7f130073;

  public static final int app_device_child_mode = 0x7f130074;

  public static final int app_device_detail_check_word = 0x7f130075;

  /**
   * The base name takes 0x76, and its _cold and _warm forms follow at 0x77 and 0x78 because c
   * sorts before w. In the same way, app_device_detail_light (0x7a) is followed by light_close,
   * light_night_close, light_night_open and light_open. app_device_detail_listen comes after them
   * at 0x7f, because g sorts before s.
   */
  public static final int app_device_detail_color_temperature = 0x7f130076;

  public static final int app_device_detail_color_temperature_cold = 0x7f130077;

  public static final int app_device_detail_color_temperature_warm = 0x7f130078;

  public static final int app_device_detail_lamp_vip = 0x7f130079;

  public static final int app_device_detail_light = 0x7f13007a;

  public static final int app_device_detail_light_close = 0x7f13007b;

  public static final int app_device_detail_light_night_close = 0x7f13007c;

  public static final int app_device_detail_light_night_open = 0x7f13007d;

  public static final int app_device_detail_light_open = 0x7f13007e;

  public static final int app_device_detail_listen = 0x7f13007f;

  public static final int app_device_detail_night_light_close = 0x7f130080;

  public static final int app_device_detail_night_light_open = 0x7f130081;

  public static final int app_device_detail_pen_vip = 0x7f130082;

  public static final int app_device_detail_screen_close = 0x7f130083;

  public static final int app_device_detail_screen_open = 0x7f130084;

  public static final int app_device_detail_sound = 0x7f130085;

  public static final int app_device_dialog_how_upgrade = 0x7f130086;

  public static final int app_device_dialog_offline_tips = 0x7f130087;

  /**
   * Offset 0x88, directly after app_device_dialog_offline_tips at 0x87, because this name extends
   * that one. It comes before app_device_dialog_offline_title at 0x89 because, comparing tips with
   * title, p (112) is lower than t (116). The same shape repeats at
   * app_qr_bind_select_user_title_lamp_Z021, which takes 0x18f, one above its base name.
   */
  public static final int app_device_dialog_offline_tips_Z021 = 0x7f130088;

  public static final int app_device_dialog_offline_title = 0x7f130089;

  public static final int app_device_dialog_pen_firmware_too_low = 0x7f13008a;

  public static final int app_device_dialog_reconnect = 0x7f13008b;

  public static final int app_device_firmware_version = 0x7f13008c;

  public static final int app_device_has_been_binded = 0x7f13008d;

  public static final int app_device_lamp_authorization_drag_tips = 0x7f13008e;

  public static final int app_device_lamp_authorization_users = 0x7f13008f;

  public static final int app_device_lamp_drag_unbind_tips = 0x7f130090;

  public static final int app_device_lamp_setting_authorization_user = 0x7f130091;

  public static final int app_device_lamp_setting_auto_update = 0x7f130092;

  public static final int app_device_lamp_setting_firmware_update = 0x7f130093;

  public static final int app_device_lamp_setting_firmware_version = 0x7f130094;

  public static final int app_device_lamp_setting_help = 0x7f130095;

  public static final int app_device_lamp_setting_network = 0x7f130096;

  public static final int app_device_lamp_setting_title = 0x7f130097;

  public static final int app_device_lamp_unauthorization_title = 0x7f130098;

  public static final int app_device_lamp_unauthorization_users = 0x7f130099;

  public static final int app_device_lamp_unbind_tips = 0x7f13009a;

  public static final int app_device_lamp_unbind_title = 0x7f13009b;

  public static final int app_device_list_title = 0x7f13009c;

  public static final int app_device_list_title_nearby = 0x7f13009d;

  public static final int app_device_management_add_device_hint = 0x7f13009e;

  public static final int app_device_management_ble_connecting = 0x7f13009f;

  public static final int app_device_management_ble_disconnecting = 0x7f1300a0;

  public static final int app_device_management_ble_offline = 0x7f1300a1;

  public static final int app_device_management_ble_online = 0x7f1300a2;

  public static final int app_device_management_ble_scaning = 0x7f1300a3;

  public static final int app_device_management_no_device_hint = 0x7f1300a4;

  public static final int app_device_management_subtitle = 0x7f1300a5;

  public static final int app_device_management_tcp_offline = 0x7f1300a6;

  public static final int app_device_management_tcp_online = 0x7f1300a7;

  public static final int app_device_management_title = 0x7f1300a8;

  public static final int app_device_mode_name = 0x7f1300a9;

  /**
   * Offset 0xaa. A device code inside a name does not pull the field toward others that carry the
   * same code. This one sits among the app_device_ names, far from the app_Z01_ run at 0x22
   * through 0x30, because order is decided from the leftmost character. The lowercase
   * app_device_z011, z021 and z301 fields at 0xc0 to 0xc2 likewise sort apart from the uppercase
   * app_Z021_ run.
   */
  public static final int app_device_name_Z01 = 0x7f1300aa;

  public static final int app_device_net_error = 0x7f1300ab;

  public static final int app_device_no_data_message = 0x7f1300ac;

  public static final int app_device_parent_mode = 0x7f1300ad;

  public static final int app_device_parent_student_mode_tips = 0x7f1300ae;

  public static final int app_device_pen_realtimeOnline_dialog_title = 0x7f1300af;

  public static final int app_device_pen_unbind_tips = 0x7f1300b0;

  public static final int app_device_real_time_online = 0x7f1300b1;

  public static final int app_device_real_time_online_close_tips = 0x7f1300b2;

  public static final int app_device_real_time_online_open_tips = 0x7f1300b3;

  public static final int app_device_receive_no_notification = 0x7f1300b4;

  public static final int app_device_receive_notification_help = 0x7f1300b5;

  public static final int app_device_scan_again = 0x7f1300b6;

  public static final int app_device_scan_bind_device = 0x7f1300b7;

  public static final int app_device_scan_help = 0x7f1300b8;

  public static final int app_device_scan_help_keywords = 0x7f1300b9;

  public static final int app_device_scan_info = 0x7f1300ba;

  public static final int app_device_scan_no_device_found = 0x7f1300bb;

  public static final int app_device_scaning = 0x7f1300bc;

  public static final int app_device_sn = 0x7f1300bd;

  public static final int app_device_unbind_device = 0x7f1300be;

  public static final int app_device_unbind_hint = 0x7f1300bf;

  public static final int app_device_z011 = 0x7f1300c0;

  public static final int app_device_z021 = 0x7f1300c1;

  public static final int app_device_z301 = 0x7f1300c2;

  public static final int app_dialog_allow = 0x7f1300c3;

  public static final int app_dialog_ble_found_device = 0x7f1300c4;

  public static final int app_dialog_ble_found_muti_device = 0x7f1300c5;

  public static final int app_dialog_bond = 0x7f1300c6;

  public static final int app_dialog_cancel = 0x7f1300c7;

  public static final int app_dialog_check = 0x7f1300c8;

  public static final int app_dialog_device_list_apply = 0x7f1300c9;

  public static final int app_dialog_go_setting = 0x7f1300ca;

  public static final int app_dialog_ignore = 0x7f1300cb;

  public static final int app_dialog_ignore_all = 0x7f1300cc;

  public static final int app_dialog_ignore_device_tips = 0x7f1300cd;

  public static final int app_dialog_ok = 0x7f1300ce;

  public static final int app_dialog_refuse = 0x7f1300cf;

  /**
   * Offsets 0xd0 to 0xd3 go to the high_school, middle_school, preschool and small_school forms of
   * app_dialog_set_grade_, in alphabetical order of those words. The values follow spelling, not
   * any ranking the words may suggest, so comparing two of these ids shows only which name sorts
   * first. The whole app_dialog_ group takes twenty fields, 0xc3 through 0xd6.
   */
  public static final int app_dialog_set_grade_high_school = 0x7f1300d0;

  public static final int app_dialog_set_grade_middle_school = 0x7f1300d1;

  public static final int app_dialog_set_grade_preschool = 0x7f1300d2;

  public static final int app_dialog_set_grade_small_school = 0x7f1300d3;

  public static final int app_dialog_set_grade_title = 0x7f1300d4;

  public static final int app_dialog_sure = 0x7f1300d5;

  public static final int app_dialog_title_sure_to_ignore = 0x7f1300d6;

  public static final int app_edit_empt_tips = 0x7f1300d7;

  public static final int app_feed_back_desc = 0x7f1300d8;

  public static final int app_feed_back_device_type = 0x7f1300d9;

  public static final int app_feed_back_id = 0x7f1300da;

  public static final int app_feed_back_image_tips = 0x7f1300db;

  public static final int app_feed_back_link = 0x7f1300dc;

  public static final int app_feed_back_list_tittle = 0x7f1300dd;

  public static final int app_feed_back_list_type = 0x7f1300de;

  public static final int app_feed_back_new_respons = 0x7f1300df;

  public static final int app_feed_back_onlin_sevice = 0x7f1300e0;

  public static final int app_feed_back_phone = 0x7f1300e1;

  public static final int app_feed_back_proposal = 0x7f1300e2;

  public static final int app_feed_back_submit_botton = 0x7f1300e3;

  public static final int app_feed_back_submit_text_num = 0x7f1300e4;

  public static final int app_feed_back_submit_title = 0x7f1300e5;

  public static final int app_feed_back_text_num = 0x7f1300e6;

  public static final int app_feed_back_tips = 0x7f1300e7;

  public static final int app_feed_back_title = 0x7f1300e8;

  public static final int app_feed_back_type = 0x7f1300e9;

  public static final int app_feed_back_xing = 0x7f1300ea;

  public static final int app_feedback_reply_time = 0x7f1300eb;

  public static final int app_feedback_service_back = 0x7f1300ec;

  public static final int app_glossary_book = 0x7f1300ed;

  public static final int app_handshake_failed_dialog_title = 0x7f1300ee;

  public static final int app_handshake_failed_dialog_title_lamp = 0x7f1300ef;

  public static final int app_homework_add_child_max_10 = 0x7f1300f0;

  public static final int app_homework_bonded_device = 0x7f1300f1;

  public static final int app_homework_corrent_wrong_number = 0x7f1300f2;

  public static final int app_homework_no_correct = 0x7f1300f3;

  public static final int app_homework_person_info = 0x7f1300f4;

  public static final int app_homework_title = 0x7f1300f5;

  public static final int app_homework_unread = 0x7f1300f6;

  public static final int app_idcard_tips = 0x7f1300f7;

  public static final int app_identity_check_title = 0x7f1300f8;

  public static final int app_identity_correct_search_hint = 0x7f1300f9;

  public static final int app_identity_hint_dialog_cancel = 0x7f1300fa;

  public static final int app_identity_hint_dialog_confirm = 0x7f1300fb;

  public static final int app_identity_hint_dialog_content = 0x7f1300fc;

  public static final int app_identity_hint_dialog_title = 0x7f1300fd;

  /**
   * Offsets 0xfe and 0xff fall on this field and app_identity_idcard_tips, and the next field
   * takes 0x100. The low part simply carries into a third hexadecimal digit, with no skipped
   * value, and nothing in the layout treats 0x100 differently. id_card sorts before idcard because
   * underscore (95) is lower than c (99).
   */
  public static final int app_identity_id_card_erro = 0x7f1300fe;

  public static final int app_identity_idcard_tips = 0x7f1300ff;

  public static final int app_identity_mode_change_title = 0x7f130100;

  public static final int app_identity_name_tips = 0x7f130101;

  public static final int app_identity_parent_age_erro = 0x7f130102;

  public static final int app_identity_parent_idcard_erro = 0x7f130103;

  public static final int app_identity_parent_mode = 0x7f130104;

  public static final int app_identity_parent_open = 0x7f130105;

  public static final int app_identity_student_mode = 0x7f130106;

  public static final int app_identity_week_hint_dialog_cancel = 0x7f130107;

  public static final int app_identity_week_hint_dialog_confirm = 0x7f130108;

  public static final int app_identity_week_hint_dialog_content = 0x7f130109;

  public static final int app_identity_week_hint_dialog_title = 0x7f13010a;

  public static final int app_instruction = 0x7f13010b;

  public static final int app_iv_content_hold_avatar = 0x7f13010c;

  public static final int app_iv_content_hold_chosen = 0x7f13010d;

  public static final int app_known = 0x7f13010e;

  public static final int app_login_hint = 0x7f13010f;

  public static final int app_login_successfully_hint = 0x7f130110;

  public static final int app_login_title = 0x7f130111;

  public static final int app_logout_successfully_hint = 0x7f130112;

  public static final int app_mallaudio_battery = 0x7f130113;

  public static final int app_mallaudio_de_noise_set_anc = 0x7f130114;

  public static final int app_mallaudio_de_noise_set_close = 0x7f130115;

  public static final int app_mallaudio_de_noise_set_transparent = 0x7f130116;

  public static final int app_mallaudio_set_failed_toast = 0x7f130117;

  public static final int app_mallaudio_set_loading_tips = 0x7f130118;

  /**
   * The three app_mallaudio_set_maxDb_ fields take 0x119, 0x11a and 0x11b, in the order 75db,
   * 85db, 94db. Character order and numeric order agree here only because each number in these
   * names has two digits. The app_pad_time_manager_ fields further down show what happens when the
   * digit counts differ.
   */
  public static final int app_mallaudio_set_maxDb_75db = 0x7f130119;

  public static final int app_mallaudio_set_maxDb_85db = 0x7f13011a;

  public static final int app_mallaudio_set_maxDb_94db = 0x7f13011b;

  public static final int app_mallaudio_volume = 0x7f13011c;

  public static final int app_manager = 0x7f13011d;

  public static final int app_mistake_book = 0x7f13011e;

  public static final int app_mode_lamptips = 0x7f13011f;

  public static final int app_mode_tips = 0x7f130120;

  public static final int app_mode_watch = 0x7f130121;

  public static final int app_more_app_version = 0x7f130122;

  public static final int app_more_business_license = 0x7f130123;

  public static final int app_more_clear_cache = 0x7f130124;

  public static final int app_more_dialog_clear_cache_title = 0x7f130125;

  public static final int app_more_dialog_do_clear = 0x7f130126;

  public static final int app_more_dialog_new_version_content = 0x7f130127;

  public static final int app_more_dialog_new_version_upgrade = 0x7f130128;

  public static final int app_more_dialog_newest_version = 0x7f130129;

  public static final int app_more_help_center = 0x7f13012a;

  public static final int app_more_kick_off = 0x7f13012b;

  public static final int app_more_logout = 0x7f13012c;

  public static final int app_more_logout_dialog_title = 0x7f13012d;

  public static final int app_more_mode_change = 0x7f13012e;

  public static final int app_more_order_list = 0x7f13012f;

  public static final int app_more_privacy_policy = 0x7f130130;

  public static final int app_more_privacy_policy_web_title = 0x7f130131;

  public static final int app_more_tips_no_network = 0x7f130132;

  public static final int app_more_title = 0x7f130133;

  public static final int app_more_update_apk_downloading_toast = 0x7f130134;

  public static final int app_more_user_protocol = 0x7f130135;

  public static final int app_more_user_protocol_web_title = 0x7f130136;

  /**
   * Offset 0x137, or 311, so its decimal value is 2131951616 + 311 = 2131951927. Its neighbours
   * follow from the same sort: app_more_user_protocol_web_title at 0x136, because m precedes n,
   * and app_net_error at 0x138, because na precedes ne.
   */
  public static final int app_name = 0x7f130137;

  public static final int app_net_error = 0x7f130138;

  public static final int app_net_error_toast = 0x7f130139;

  public static final int app_network_erro = 0x7f13013a;

  public static final int app_new_batch_search_picture = 0x7f13013b;

  public static final int app_no_homework_history = 0x7f13013c;

  /**
   * Offset 0x13d. This name is a prefix of the three that follow at 0x13e to 0x140, so it sorts
   * first. Fields ending in user_agreement_content also appear under other prefixes:
   * app_phone_login_user_agreement_content at 0x181 and app_user_agreement_content at 0x1c3. Each
   * is a distinct constant.
   */
  public static final int app_one_pass_login = 0x7f13013d;

  public static final int app_one_pass_login_mobile_user_agreement_content = 0x7f13013e;

  public static final int app_one_pass_login_phone_login = 0x7f13013f;

  public static final int app_one_pass_login_user_agreement_content = 0x7f130140;

  public static final int app_pad_indulge_mode = 0x7f130141;

  public static final int app_pad_indulge_mode_hint = 0x7f130142;

  public static final int app_pad_indulge_mode_weekend = 0x7f130143;

  public static final int app_pad_indulge_mode_workday = 0x7f130144;

  public static final int app_pad_indulge_once = 0x7f130145;

  public static final int app_pad_indulge_once_hint = 0x7f130146;

  public static final int app_pad_indulge_once_once_time = 0x7f130147;

  public static final int app_pad_indulge_once_sleep_time = 0x7f130148;

  public static final int app_pad_loading = 0x7f130149;

  public static final int app_pad_lock_screen_time_hint = 0x7f13014a;

  public static final int app_pad_lock_state = 0x7f13014b;

  public static final int app_pad_lock_state_action = 0x7f13014c;

  public static final int app_pad_lock_state_hint = 0x7f13014d;

  public static final int app_pad_lock_state_hour = 0x7f13014e;

  public static final int app_pad_lock_state_left_time_hint = 0x7f13014f;

  public static final int app_pad_lock_state_minute = 0x7f130150;

  public static final int app_pad_lock_state_online = 0x7f130151;

  public static final int app_pad_offline_confirm = 0x7f130152;

  public static final int app_pad_offline_title = 0x7f130153;

  public static final int app_pad_settings_child_name_hint = 0x7f130154;

  public static final int app_pad_settings_device_version_hint = 0x7f130155;

  public static final int app_pad_settings_modify_password = 0x7f130156;

  public static final int app_pad_settings_modify_password_hint = 0x7f130157;

  public static final int app_pad_settings_often_online = 0x7f130158;

  public static final int app_pad_settings_often_online_hint = 0x7f130159;

  public static final int app_pad_settings_sn = 0x7f13015a;

  public static final int app_pad_settings_title = 0x7f13015b;

  public static final int app_pad_settings_unbind_device = 0x7f13015c;

  /**
   * The thirteen app_pad_time_manager_ fields take 0x15d through 0x169, ordered by character
   * codes, not by the numbers in their names. Digits (48 to 57) are lower than underscore (95), so
   * 10_minutes (0x15d) and 15_minutes (0x15e) sort before 1_hour (0x15f), which precedes
   * 20_minutes (0x160). title starts with a letter and sorts last, at 0x169. Read in numeric
   * order, the ids give this sequence, not one ranked by the numbers in the names.
   */
  public static final int app_pad_time_manager_10_minutes = 0x7f13015d;

  public static final int app_pad_time_manager_15_minutes = 0x7f13015e;

  public static final int app_pad_time_manager_1_hour = 0x7f13015f;

  public static final int app_pad_time_manager_20_minutes = 0x7f130160;

  public static final int app_pad_time_manager_2_hours = 0x7f130161;

  public static final int app_pad_time_manager_30_minutes = 0x7f130162;

  public static final int app_pad_time_manager_3_hours = 0x7f130163;

  public static final int app_pad_time_manager_45_minutes = 0x7f130164;

  public static final int app_pad_time_manager_4_hours = 0x7f130165;

  public static final int app_pad_time_manager_5_hours = 0x7f130166;

  public static final int app_pad_time_manager_60_minutes = 0x7f130167;

  public static final int app_pad_time_manager_90_minutes = 0x7f130168;

  public static final int app_pad_time_manager_title = 0x7f130169;

  public static final int app_parent_check = 0x7f13016a;

  public static final int app_parent_id_card = 0x7f13016b;

  public static final int app_parent_mode_desc = 0x7f13016c;

  public static final int app_parent_mode_title = 0x7f13016d;

  public static final int app_parent_name = 0x7f13016e;

  public static final int app_parent_tips = 0x7f13016f;

  /**
   * The app_permission_ run, 0x170 through 0x17e, holds seven _desc and _title pairs plus
   * app_permission_setting_title at 0x17a. In each pair _desc sorts first because d is lower than
   * t, so the title's id is one above its desc: bluetooth takes 0x170 and 0x171, storage 0x17b and
   * 0x17c. Under this one-step layout, one name more or fewer at a given place would move every
   * later value by one.
   */
  public static final int app_permission_bluetooth_desc = 0x7f130170;

  public static final int app_permission_bluetooth_title = 0x7f130171;

  public static final int app_permission_camera_desc = 0x7f130172;

  public static final int app_permission_camera_title = 0x7f130173;

  public static final int app_permission_deny_desc = 0x7f130174;

  public static final int app_permission_deny_title = 0x7f130175;

  public static final int app_permission_location_desc = 0x7f130176;

  public static final int app_permission_location_title = 0x7f130177;

  public static final int app_permission_microphone_desc = 0x7f130178;

  public static final int app_permission_microphone_title = 0x7f130179;

  public static final int app_permission_setting_title = 0x7f13017a;

  public static final int app_permission_storage_desc = 0x7f13017b;

  public static final int app_permission_storage_title = 0x7f13017c;

  public static final int app_permission_suspension_window_desc = 0x7f13017d;

  public static final int app_permission_suspension_window_title = 0x7f13017e;

  public static final int app_phone_login_input_hint = 0x7f13017f;

  public static final int app_phone_login_send_verification_code = 0x7f130180;

  public static final int app_phone_login_user_agreement_content = 0x7f130181;

  public static final int app_photo_video = 0x7f130182;

  /**
   * The four app_privacy_policy_update_dialog_ fields take agree, content, refuse and title in
   * that order, at 0x183 to 0x186. The app_user_agreement_ fields with the same four suffixes sit
   * at 0x1c2 to 0x1c5, so each matching entry is 63 higher. That gap comes from the present fields
   * between the groups; the class does not enforce it.
   */
  public static final int app_privacy_policy_update_dialog_agree = 0x7f130183;

  public static final int app_privacy_policy_update_dialog_content = 0x7f130184;

  public static final int app_privacy_policy_update_dialog_refuse = 0x7f130185;

  public static final int app_privacy_policy_update_dialog_title = 0x7f130186;

  public static final int app_qr_bind_failed_tips = 0x7f130187;

  public static final int app_qr_bind_help = 0x7f130188;

  public static final int app_qr_bind_lamp_name = 0x7f130189;

  public static final int app_qr_bind_pen_name = 0x7f13018a;

  public static final int app_qr_bind_scan_again = 0x7f13018b;

  public static final int app_qr_bind_scan_flush = 0x7f13018c;

  public static final int app_qr_bind_scan_tips = 0x7f13018d;

  public static final int app_qr_bind_select_user_title_lamp = 0x7f13018e;

  public static final int app_qr_bind_select_user_title_lamp_Z021 = 0x7f13018f;

  public static final int app_qr_bind_select_user_title_option = 0x7f130190;

  public static final int app_qr_bind_select_user_title_pad = 0x7f130191;

  public static final int app_qr_bind_select_user_title_pen = 0x7f130192;

  public static final int app_qr_bind_select_user_title_watch = 0x7f130193;

  public static final int app_qr_tips_dialog = 0x7f130194;

  public static final int app_retry = 0x7f130195;

  public static final int app_select_bind_user = 0x7f130196;

  public static final int app_select_city_dialog_title = 0x7f130197;

  public static final int app_select_no_location_tips = 0x7f130198;

  public static final int app_select_school_all_school = 0x7f130199;

  public static final int app_select_school_modify_loc_by_hand = 0x7f13019a;

  public static final int app_select_school_no_data = 0x7f13019b;

  public static final int app_select_school_open_location = 0x7f13019c;

  public static final int app_select_school_province_city_info = 0x7f13019d;

  public static final int app_select_school_search_btn = 0x7f13019e;

  public static final int app_select_school_search_hint = 0x7f13019f;

  public static final int app_select_school_search_result = 0x7f1301a0;

  public static final int app_select_school_select_city_by_hand = 0x7f1301a1;

  public static final int app_select_user_type_child = 0x7f1301a2;

  public static final int app_select_user_type_hint = 0x7f1301a3;

  public static final int app_select_user_type_next_step = 0x7f1301a4;

  public static final int app_select_user_type_others = 0x7f1301a5;

  public static final int app_select_user_type_parent = 0x7f1301a6;

  public static final int app_select_user_type_title = 0x7f1301a7;

  public static final int app_send_verification_code_again = 0x7f1301a8;

  public static final int app_send_verification_code_again_with_count_down = 0x7f1301a9;

  public static final int app_send_verification_code_successfully_hint = 0x7f1301aa;

  public static final int app_setting_add_user_dialog = 0x7f1301ab;

  /**
   * Offset 0x1ac. The double underscore puts this field ahead of app_setting_cid_title at 0x1ad,
   * because after the shared app_setting_cid_ the next characters are underscore (95) and t (116).
   * The name must be used exactly as written: a reference with one underscore would not compile,
   * since no such field exists here.
   */
  public static final int app_setting_cid__list_mange = 0x7f1301ac;

  public static final int app_setting_cid_title = 0x7f1301ad;

  public static final int app_setting_cid_title_home_name = 0x7f1301ae;

  public static final int app_setting_device_intro_confirm = 0x7f1301af;

  public static final int app_setting_device_intro_foot_intro = 0x7f1301b0;

  public static final int app_setting_device_intro_head_intro = 0x7f1301b1;

  public static final int app_setting_fun_intro = 0x7f1301b2;

  public static final int app_setting_more_fragment_name_default = 0x7f1301b3;

  public static final int app_setting_support_device = 0x7f1301b4;

  public static final int app_setting_switch_user = 0x7f1301b5;

  public static final int app_shoot_video = 0x7f1301b6;

  public static final int app_student_mode_desc = 0x7f1301b7;

  public static final int app_student_mode_title = 0x7f1301b8;

  public static final int app_submit = 0x7f1301b9;

  public static final int app_temp_login = 0x7f1301ba;

  public static final int app_un_login_toast = 0x7f1301bb;

  public static final int app_update_user_profile_add_avatar_tips = 0x7f1301bc;

  public static final int app_update_user_profile_hint = 0x7f1301bd;

  public static final int app_update_user_profile_next_step = 0x7f1301be;

  public static final int app_update_user_profile_title = 0x7f1301bf;

  public static final int app_update_user_profile_title_tips = 0x7f1301c0;

  public static final int app_update_user_profile_user_name_hint = 0x7f1301c1;

  public static final int app_user_agreement_agree = 0x7f1301c2;

  public static final int app_user_agreement_content = 0x7f1301c3;

  public static final int app_user_agreement_refuse = 0x7f1301c4;

  public static final int app_user_agreement_title = 0x7f1301c5;

  public static final int app_user_privacy_policy_url = 0x7f1301c6;

  public static final int app_user_profile_accurate_questions_match = 0x7f1301c7;

  public static final int app_user_profile_add_success = 0x7f1301c8;

  public static final int app_user_profile_album = 0x7f1301c9;

  public static final int app_user_profile_birthday = 0x7f1301ca;

  public static final int app_user_profile_boy = 0x7f1301cb;

  public static final int app_user_profile_child_birthday = 0x7f1301cc;

  public static final int app_user_profile_dialog_remove_avatar = 0x7f1301cd;

  public static final int app_user_profile_dialog_save = 0x7f1301ce;

  public static final int app_user_profile_gender = 0x7f1301cf;

  public static final int app_user_profile_girl = 0x7f1301d0;

  public static final int app_user_profile_grade = 0x7f1301d1;

  /**
   * The fourteen app_user_profile_grade_ fields after the bare grade field run from 0x1d2 through
   * 0x1df in spelling order: five, four, high_one, high_three, high_two, and so on. As a result,
   * one, three and two are not adjacent, and three precedes two. No grade position can be derived
   * from these numbers by subtraction.
   */
  public static final int app_user_profile_grade_five = 0x7f1301d2;

  public static final int app_user_profile_grade_four = 0x7f1301d3;

  public static final int app_user_profile_grade_high_one = 0x7f1301d4;

  public static final int app_user_profile_grade_high_three = 0x7f1301d5;

  public static final int app_user_profile_grade_high_two = 0x7f1301d6;

  public static final int app_user_profile_grade_middle_one = 0x7f1301d7;

  public static final int app_user_profile_grade_middle_three = 0x7f1301d8;

  public static final int app_user_profile_grade_middle_two = 0x7f1301d9;

  public static final int app_user_profile_grade_one = 0x7f1301da;

  public static final int app_user_profile_grade_preschool = 0x7f1301db;

  public static final int app_user_profile_grade_preschool_level = 0x7f1301dc;

  public static final int app_user_profile_grade_six = 0x7f1301dd;

  public static final int app_user_profile_grade_three = 0x7f1301de;

  public static final int app_user_profile_grade_two = 0x7f1301df;

  public static final int app_user_profile_header = 0x7f1301e0;

  public static final int app_user_profile_identity = 0x7f1301e1;

  public static final int app_user_profile_look_picture = 0x7f1301e2;

  public static final int app_user_profile_modify_device_name = 0x7f1301e3;

  public static final int app_user_profile_modify_device_name_hint = 0x7f1301e4;

  public static final int app_user_profile_modify_user_name = 0x7f1301e5;

  public static final int app_user_profile_modify_user_name_hint = 0x7f1301e6;

  public static final int app_user_profile_name_can_not_null = 0x7f1301e7;

  public static final int app_user_profile_nickname = 0x7f1301e8;

  public static final int app_user_profile_nickname_empty = 0x7f1301e9;

  public static final int app_user_profile_nickname_too_long = 0x7f1301ea;

  public static final int app_user_profile_relationship = 0x7f1301eb;

  public static final int app_user_profile_relationship_modify_nickname = 0x7f1301ec;

  public static final int app_user_profile_relationship_modify_nickname_confirm = 0x7f1301ed;

  public static final int app_user_profile_relationship_modify_nickname_hint = 0x7f1301ee;

  public static final int app_user_profile_relationship_title = 0x7f1301ef;

  public static final int app_user_profile_remove_avatar = 0x7f1301f0;

  public static final int app_user_profile_school = 0x7f1301f1;

  public static final int app_user_profile_share = 0x7f1301f2;

  public static final int app_user_profile_share_0 = 0x7f1301f3;

  public static final int app_user_profile_share_1 = 0x7f1301f4;

  public static final int app_user_profile_share_child = 0x7f1301f5;

  public static final int app_user_profile_take_picture = 0x7f1301f6;

  public static final int app_user_profile_title_add_user = 0x7f1301f7;

  public static final int app_user_profile_title_modify_user = 0x7f1301f8;

  public static final int app_user_profile_unknown = 0x7f1301f9;

  public static final int app_user_profile_unknown_hint = 0x7f1301fa;

  public static final int app_user_profile_unselect = 0x7f1301fb;

  public static final int app_user_profile_user_type_child = 0x7f1301fc;

  public static final int app_user_profile_user_type_create = 0x7f1301fd;

  public static final int app_user_profile_user_type_others = 0x7f1301fe;

  public static final int app_user_profile_user_type_parents = 0x7f1301ff;

  /**
   * Offset 0x200, which is 512. The next field, app_user_profile_usre_2_add, takes 0x201 because
   * usre sorts after user: at the third letter, r (114) is above e (101). Offset 512 marks no
   * boundary; the same step of one applies across it.
   */
  public static final int app_user_profile_user_type_self = 0x7f130200;

  public static final int app_user_profile_usre_2_add = 0x7f130201;

  public static final int app_user_service_agreement_url = 0x7f130202;

  public static final int app_verification_code_hint = 0x7f130203;

  public static final int app_verification_code_title = 0x7f130204;

  public static final int app_vip_audio_watch_tip = 0x7f130205;

  public static final int app_vip_content = 0x7f130206;

  public static final int app_vip_purchase = 0x7f130207;

  public static final int app_vip_renew = 0x7f130208;

  public static final int app_vip_state_expired = 0x7f130209;

  public static final int app_vip_state_invalid = 0x7f13020a;

  public static final int app_vip_state_message = 0x7f13020b;

  public static final int app_vip_state_message_date = 0x7f13020c;

  public static final int app_vip_state_valid = 0x7f13020d;

  public static final int app_vip_state_valid_new = 0x7f13020e;

  public static final int app_vip_title = 0x7f13020f;

  public static final int app_watch_vip_state_invalid = 0x7f130210;

  /**
   * Offset 0x211, which is 529, the first field after the app_ names. app_ precedes appbar because
   * underscore (95) is lower than b (98). All app_-prefixed fields therefore form one unbroken
   * run, from app_Z01_ota_battery_low at 0x22 to app_watch_vip_state_invalid at 0x210: 528 − 34 +
   * 1 = 495 fields.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f130211;

  public static final int audio_alert_window_permission_explain = 0x7f130212;

  public static final int audio_alert_window_permission_title = 0x7f130213;

  public static final int audio_record_permission_explain = 0x7f130214;

  public static final int audio_record_permission_never_ask = 0x7f130215;

  public static final int audio_record_permission_never_ask_title = 0x7f130216;

  public static final int audio_record_permission_title = 0x7f130217;

  public static final int baidu_map_ak = 0x7f130218;

  /**
   * before_day through before_year take 0x219 to 0x21d, with day, hour, minute, month and year in
   * letter order. Other names built on time words sit elsewhere: hours_ago 0x2db, just_now 0x2e8,
   * minutes_ago 0x316, n_minitue_ago 0x33e and n_second_ago 0x33f. Related entries of this kind
   * therefore do not form one contiguous range of values.
   */
  public static final int before_day = 0x7f130219;

  public static final int before_hour = 0x7f13021a;

  public static final int before_minute = 0x7f13021b;

  public static final int before_month = 0x7f13021c;

  public static final int before_year = 0x7f13021d;

  public static final int bluetooth_closed_content = 0x7f13021e;

  public static final int bluetooth_closed_title = 0x7f13021f;

  public static final int bluetooth_permission_deny_4_bluetooth_title = 0x7f130220;

  public static final int bluetooth_permission_explain_4_bluetooth = 0x7f130221;

  public static final int bluetooth_permission_never_ask = 0x7f130222;

  public static final int bluetooth_permission_never_ask_title = 0x7f130223;

  /**
   * bottom_sheet_behavior, at 0x224, comes right before bottomsheet_action_expand_halfway at
   * 0x225, because underscore (95) sorts below s (115). The two spellings are distinct fields with
   * distinct values, and a caller must use the exact identifier it means.
   */
  public static final int bottom_sheet_behavior = 0x7f130224;

  public static final int bottomsheet_action_expand_halfway = 0x7f130225;

  public static final int brief_update = 0x7f130226;

  public static final int brief_update_desc = 0x7f130227;

  public static final int brower_title = 0x7f130228;

  public static final int brvah_load_complete = 0x7f130229;

  public static final int brvah_load_end = 0x7f13022a;

  public static final int brvah_load_failed = 0x7f13022b;

  public static final int brvah_loading = 0x7f13022c;

  /**
   * Offset 0x22d. The matching set_emergency_contact and its _fail and _success forms sit at 0x398
   * to 0x39a, because leading words decide position. Sharing the rest of a name never places two
   * fields near each other.
   */
  public static final int call_emergency_contact = 0x7f13022d;

  public static final int camera_permission_explain = 0x7f13022e;

  public static final int camera_permission_never_ask = 0x7f13022f;

  public static final int camera_permission_never_ask_title = 0x7f130230;

  public static final int camera_permission_title = 0x7f130231;

  public static final int can_contact_parent = 0x7f130232;

  public static final int can_use_pisearch = 0x7f130233;

  public static final int can_use_sport = 0x7f130234;

  public static final int character_counter_content_description = 0x7f130235;

  public static final int character_counter_overflowed_content_description = 0x7f130236;

  public static final int character_counter_pattern = 0x7f130237;

  public static final int chip_text = 0x7f130238;

  public static final int choose_network = 0x7f130239;

  public static final int class_forbidden = 0x7f13023a;

  public static final int class_forbidden_setting = 0x7f13023b;

  public static final int clear_text_end_icon_content_description = 0x7f13023c;

  public static final int close_indoor_map = 0x7f13023d;

  public static final int common_download_error = 0x7f13023e;

  public static final int common_downloading = 0x7f13023f;

  public static final int common_list_pull_load_more = 0x7f130240;

  public static final int common_list_pull_no_has_more = 0x7f130241;

  public static final int common_loading_no_login_msg = 0x7f130242;

  public static final int common_loading_no_login_msg_sub = 0x7f130243;

  public static final int common_network_error = 0x7f130244;

  public static final int common_no_network = 0x7f130245;

  public static final int common_page_cancel = 0x7f130246;

  public static final int common_page_delete = 0x7f130247;

  public static final int common_page_manager = 0x7f130248;

  public static final int common_page_select_all = 0x7f130249;

  public static final int common_page_select_sum = 0x7f13024a;

  public static final int common_resource_loading_error_msg_sub = 0x7f13024b;

  public static final int common_share_succes = 0x7f13024c;

  public static final int common_share_weixin_fail = 0x7f13024d;

  public static final int common_share_yingyongbao = 0x7f13024e;

  public static final int common_timeline_unsupport = 0x7f13024f;

  public static final int common_weixin_api_not_supported = 0x7f130250;

  public static final int common_weixin_not_installed = 0x7f130251;

  /**
   * confirm takes 0x252, then confirm_format 0x253 and confirm_uninstall 0x254; the bare word
   * comes first because it is a prefix of both. Other confirm fields live under their own
   * prefixes: hms_confirm 0x2c5, mtrl_picker_confirm 0x323, scankit_confirm 0x38c and
   * user_dialog_confirm 0x3db.
   */
  public static final int confirm = 0x7f130252;

  public static final int confirm_format = 0x7f130253;

  public static final int confirm_uninstall = 0x7f130254;

  public static final int contact_owner = 0x7f130255;

  public static final int content_answer_deleted = 0x7f130256;

  public static final int content_deleted_user = 0x7f130257;

  public static final int content_question_system_deleted = 0x7f130258;

  public static final int content_system_deleted = 0x7f130259;

  public static final int current_phone = 0x7f13025a;

  public static final int current_version = 0x7f13025b;

  public static final int data_provider = 0x7f13025c;

  public static final int delete = 0x7f13025d;

  public static final int delete_wrong_exam_success = 0x7f13025e;

  public static final int developer = 0x7f13025f;

  public static final int device_disconnect = 0x7f130260;

  public static final int device_disconnect_not_support_location = 0x7f130261;

  public static final int dialog_content_open_notification_switch = 0x7f130262;

  public static final int dialog_content_open_notification_switch_4_video_call = 0x7f130263;

  public static final int dialog_title_open_notification_switch = 0x7f130264;

  public static final int download_none_wifi_prompt = 0x7f130265;

  public static final int eight = 0x7f130266;

  public static final int eleven_thirty = 0x7f130267;

  public static final int empty_inside = 0x7f130268;

  public static final int enable = 0x7f130269;

  public static final int enable_watch_use_app = 0x7f13026a;

  public static final int end_time = 0x7f13026b;

  /**
   * The eleven error_ fields occupy 0x26c through 0x276. Capitals inside a name count by character
   * code like any other letter. error_getAccount_account_is_null,
   * error_getAccount_analysis_exception and error_getAccount_back_is_null sit together at 0x270 to
   * 0x272, ordered by the part after the shared error_getAccount_.
   */
  public static final int error_accountUrl_is_null = 0x7f13026c;

  public static final int error_context_is_null = 0x7f13026d;

  public static final int error_faile_reload = 0x7f13026e;

  public static final int error_faile_reload_search = 0x7f13026f;

  public static final int error_getAccount_account_is_null = 0x7f130270;

  public static final int error_getAccount_analysis_exception = 0x7f130271;

  public static final int error_getAccount_back_is_null = 0x7f130272;

  public static final int error_icon_content_description = 0x7f130273;

  public static final int error_load_faile = 0x7f130274;

  public static final int error_saveInfoUrl_is_null = 0x7f130275;

  public static final int error_tokenUrl_is_null = 0x7f130276;

  /**
   * The exo_ fields run from 0x277 to 0x2ac, fifty-four values. After them,
   * exposed_dropdown_menu_content_description takes 0x2ad, because exo sorts before exp. Inside
   * the run, the exo_controls_ names come first, then exo_download_, exo_item_list,
   * exo_media_action_ and exo_track_, each placed by the first letter where the names diverge.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f130277;

  public static final int exo_controls_cc_enabled_description = 0x7f130278;

  public static final int exo_controls_custom_playback_speed = 0x7f130279;

  public static final int exo_controls_fastforward_description = 0x7f13027a;

  public static final int exo_controls_fullscreen_enter_description = 0x7f13027b;

  public static final int exo_controls_fullscreen_exit_description = 0x7f13027c;

  public static final int exo_controls_hide = 0x7f13027d;

  public static final int exo_controls_next_description = 0x7f13027e;

  public static final int exo_controls_overflow_hide_description = 0x7f13027f;

  public static final int exo_controls_overflow_show_description = 0x7f130280;

  public static final int exo_controls_pause_description = 0x7f130281;

  public static final int exo_controls_play_description = 0x7f130282;

  public static final int exo_controls_playback_speed = 0x7f130283;

  public static final int exo_controls_playback_speed_normal = 0x7f130284;

  public static final int exo_controls_previous_description = 0x7f130285;

  public static final int exo_controls_repeat_all_description = 0x7f130286;

  public static final int exo_controls_repeat_off_description = 0x7f130287;

  public static final int exo_controls_repeat_one_description = 0x7f130288;

  public static final int exo_controls_rewind_description = 0x7f130289;

  public static final int exo_controls_seek_bar_description = 0x7f13028a;

  public static final int exo_controls_settings_description = 0x7f13028b;

  public static final int exo_controls_show = 0x7f13028c;

  public static final int exo_controls_shuffle_off_description = 0x7f13028d;

  public static final int exo_controls_shuffle_on_description = 0x7f13028e;

  public static final int exo_controls_stop_description = 0x7f13028f;

  public static final int exo_controls_time_placeholder = 0x7f130290;

  public static final int exo_controls_vr_description = 0x7f130291;

  public static final int exo_download_completed = 0x7f130292;

  public static final int exo_download_description = 0x7f130293;

  public static final int exo_download_downloading = 0x7f130294;

  public static final int exo_download_failed = 0x7f130295;

  public static final int exo_download_notification_channel_name = 0x7f130296;

  public static final int exo_download_removing = 0x7f130297;

  public static final int exo_item_list = 0x7f130298;

  public static final int exo_media_action_repeat_all_description = 0x7f130299;

  public static final int exo_media_action_repeat_off_description = 0x7f13029a;

  public static final int exo_media_action_repeat_one_description = 0x7f13029b;

  public static final int exo_track_bitrate = 0x7f13029c;

  public static final int exo_track_mono = 0x7f13029d;

  public static final int exo_track_resolution = 0x7f13029e;

  public static final int exo_track_role_alternate = 0x7f13029f;

  public static final int exo_track_role_closed_captions = 0x7f1302a0;

  public static final int exo_track_role_commentary = 0x7f1302a1;

  public static final int exo_track_role_supplementary = 0x7f1302a2;

  public static final int exo_track_selection_auto = 0x7f1302a3;

  public static final int exo_track_selection_none = 0x7f1302a4;

  public static final int exo_track_selection_title_audio = 0x7f1302a5;

  public static final int exo_track_selection_title_text = 0x7f1302a6;

  public static final int exo_track_selection_title_video = 0x7f1302a7;

  public static final int exo_track_stereo = 0x7f1302a8;

  public static final int exo_track_surround = 0x7f1302a9;

  /**
   * exo_track_surround, at 0x2a9, precedes exo_track_surround_5_point_1 and
   * exo_track_surround_7_point_1 at 0x2aa and 0x2ab. The digit after the underscore then orders
   * the two longer forms, 5 before 7.
   */
  public static final int exo_track_surround_5_point_1 = 0x7f1302aa;

  public static final int exo_track_surround_7_point_1 = 0x7f1302ab;

  public static final int exo_track_unknown = 0x7f1302ac;

  public static final int exposed_dropdown_menu_content_description = 0x7f1302ad;

  public static final int fab_transformation_scrim_behavior = 0x7f1302ae;

  public static final int fab_transformation_sheet_behavior = 0x7f1302af;

  public static final int find_watch = 0x7f1302b0;

  public static final int finder_message = 0x7f1302b1;

  public static final int finder_near_desc = 0x7f1302b2;

  /**
   * flow_auto_install (0x2b3) and flow_install (0x2b4) are matched by wlan_auto_install (0x40b)
   * and wlan_install (0x40c). The same pairing appears in no_network_flow_auto_install and
   * no_network_wlan_auto_install at 0x34b and 0x34c, and in watch_allow_flow_install and
   * watch_allow_wlan_install at 0x3ff and 0x400. Only where flow and wlan follow a shared prefix
   * do the flow and wlan forms land next to each other.
   */
  public static final int flow_auto_install = 0x7f1302b3;

  public static final int flow_install = 0x7f1302b4;

  public static final int forbidden_time = 0x7f1302b5;

  /**
   * friday takes 0x2b6, and the other weekday names are scattered by spelling: monday 0x317,
   * saturday 0x38b, sunday 0x3a4, thursday 0x3a7, tuesday 0x3b1 and wednesday 0x40a. Their ids
   * rise in alphabetical order, so neither their numeric order nor the difference between two of
   * them gives a day's place in the week.
   */
  public static final int friday = 0x7f1302b6;

  /**
   * Offset 0x2b7. h5_url and h5plugin_no_network (0x2b8) sort ahead of has_current_version at
   * 0x2b9, because the digit 5 (53) is lower than the letter a (97). h5_ precedes h5plugin because
   * underscore (95) is lower than p (112).
   */
  public static final int h5_url = 0x7f1302b7;

  public static final int h5plugin_no_network = 0x7f1302b8;

  public static final int has_current_version = 0x7f1302b9;

  public static final int hello_blank_fragment = 0x7f1302ba;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1302bb;

  /**
   * The hms_ run covers 0x2bc through 0x2d8, twenty-nine fields. Pairs such as hms_cancel (0x2c0)
   * and hms_cancel_after_cancel (0x2c1), or hms_install (0x2ca) and hms_install_after_cancel
   * (0x2cb), sit side by side because each shorter name is a prefix of the longer one.
   */
  public static final int hms_abort = 0x7f1302bc;

  public static final int hms_abort_message = 0x7f1302bd;

  public static final int hms_bindfaildlg_message = 0x7f1302be;

  public static final int hms_bindfaildlg_title = 0x7f1302bf;

  public static final int hms_cancel = 0x7f1302c0;

  public static final int hms_cancel_after_cancel = 0x7f1302c1;

  public static final int hms_cancel_install_message = 0x7f1302c2;

  public static final int hms_check_failure = 0x7f1302c3;

  public static final int hms_checking = 0x7f1302c4;

  public static final int hms_confirm = 0x7f1302c5;

  public static final int hms_download_failure = 0x7f1302c6;

  public static final int hms_download_no_space = 0x7f1302c7;

  public static final int hms_download_retry = 0x7f1302c8;

  public static final int hms_downloading_loading = 0x7f1302c9;

  public static final int hms_install = 0x7f1302ca;

  public static final int hms_install_after_cancel = 0x7f1302cb;

  public static final int hms_install_message = 0x7f1302cc;

  public static final int hms_is_spoof = 0x7f1302cd;

  public static final int hms_push_channel = 0x7f1302ce;

  public static final int hms_push_google = 0x7f1302cf;

  public static final int hms_push_vmall = 0x7f1302d0;

  public static final int hms_retry = 0x7f1302d1;

  public static final int hms_spoof_hints = 0x7f1302d2;

  public static final int hms_update = 0x7f1302d3;

  public static final int hms_update_continue = 0x7f1302d4;

  public static final int hms_update_message = 0x7f1302d5;

  public static final int hms_update_message_new = 0x7f1302d6;

  public static final int hms_update_nettype = 0x7f1302d7;

  public static final int hms_update_title = 0x7f1302d8;

  public static final int homework_evaluation_no_market = 0x7f1302d9;

  public static final int hot = 0x7f1302da;

  public static final int hours_ago = 0x7f1302db;

  public static final int how_solve = 0x7f1302dc;

  public static final int huawei_appid = 0x7f1302dd;

  public static final int hybrid_empty_page = 0x7f1302de;

  public static final int icon_content_description = 0x7f1302df;

  public static final int image = 0x7f1302e0;

  public static final int indoor_location = 0x7f1302e1;

  public static final int indoor_map = 0x7f1302e2;

  public static final int input_cancel_account_reason = 0x7f1302e3;

  public static final int input_message = 0x7f1302e4;

  public static final int install = 0x7f1302e5;

  public static final int is_the_latest_version = 0x7f1302e6;

  public static final int item_view_role_description = 0x7f1302e7;

  public static final int just_now = 0x7f1302e8;

  public static final int know_risk_cancel_account = 0x7f1302e9;

  public static final int leave_message_fail = 0x7f1302ea;

  public static final int leave_message_success = 0x7f1302eb;

  public static final int live_download_photo_error_sd = 0x7f1302ec;

  public static final int live_download_photo_yet_exist_or_download_success_hint = 0x7f1302ed;

  public static final int loading = 0x7f1302ee;

  public static final int location = 0x7f1302ef;

  public static final int location_permission_deny_4_bluetooth_title = 0x7f1302f0;

  public static final int location_permission_explain = 0x7f1302f1;

  public static final int location_permission_explain_4_bluetooth = 0x7f1302f2;

  public static final int location_permission_explain_4_bluetooth_never_ask = 0x7f1302f3;

  public static final int location_permission_never_ask = 0x7f1302f4;

  public static final int location_permission_never_ask_title = 0x7f1302f5;

  public static final int location_permission_title = 0x7f1302f6;

  public static final int lock_forbid = 0x7f1302f7;

  public static final int lock_watch = 0x7f1302f8;

  public static final int lock_watch_desc = 0x7f1302f9;

  public static final int lock_watch_desc_admin_name = 0x7f1302fa;

  public static final int manager = 0x7f1302fb;

  /**
   * material_ and mtrl_ form separate runs because the second letter decides, a against t. The
   * fifteen material_ fields fill 0x2fc through 0x30a. Sixteen fields come between: max_length,
   * maxnum, eight message_center_ fields, minnum, minutes_ago, monday, two motion_ fields and
   * msg_service_unknow. The thirty-five mtrl_ fields then start at 0x31b.
   */
  public static final int material_clock_display_divider = 0x7f1302fc;

  public static final int material_clock_toggle_content_description = 0x7f1302fd;

  public static final int material_hour_selection = 0x7f1302fe;

  public static final int material_hour_suffix = 0x7f1302ff;

  public static final int material_minute_selection = 0x7f130300;

  public static final int material_minute_suffix = 0x7f130301;

  public static final int material_slider_range_end = 0x7f130302;

  public static final int material_slider_range_start = 0x7f130303;

  public static final int material_timepicker_am = 0x7f130304;

  public static final int material_timepicker_clock_mode_description = 0x7f130305;

  public static final int material_timepicker_hour = 0x7f130306;

  public static final int material_timepicker_minute = 0x7f130307;

  public static final int material_timepicker_pm = 0x7f130308;

  public static final int material_timepicker_select_time = 0x7f130309;

  public static final int material_timepicker_text_input_mode_description = 0x7f13030a;

  /**
   * max_length (0x30b) sorts before maxnum (0x30c) because underscore (95) is lower than n (110).
   * minnum sits further on, at 0x315, among the other mi names. Nothing in these constants links a
   * max entry to its min counterpart.
   */
  public static final int max_length = 0x7f13030b;

  public static final int maxnum = 0x7f13030c;

  public static final int message_center_call_back = 0x7f13030d;

  public static final int message_center_dialog_check_now = 0x7f13030e;

  public static final int message_center_dialog_one_key_read = 0x7f13030f;

  public static final int message_center_go_detail = 0x7f130310;

  public static final int message_center_no_data = 0x7f130311;

  public static final int message_center_no_unread = 0x7f130312;

  public static final int message_center_one_key_read = 0x7f130313;

  public static final int message_center_title = 0x7f130314;

  public static final int minnum = 0x7f130315;

  public static final int minutes_ago = 0x7f130316;

  public static final int monday = 0x7f130317;

  public static final int motion_set_objective_str = 0x7f130318;

  public static final int motion_set_objective_time_str = 0x7f130319;

  public static final int msg_service_unknow = 0x7f13031a;

  public static final int mtrl_badge_numberless_content_description = 0x7f13031b;

  public static final int mtrl_chip_close_icon_content_description = 0x7f13031c;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f13031d;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13031e;

  public static final int mtrl_picker_a11y_next_month = 0x7f13031f;

  public static final int mtrl_picker_a11y_prev_month = 0x7f130320;

  public static final int mtrl_picker_announce_current_selection = 0x7f130321;

  public static final int mtrl_picker_cancel = 0x7f130322;

  public static final int mtrl_picker_confirm = 0x7f130323;

  public static final int mtrl_picker_date_header_selected = 0x7f130324;

  public static final int mtrl_picker_date_header_title = 0x7f130325;

  public static final int mtrl_picker_date_header_unselected = 0x7f130326;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f130327;

  public static final int mtrl_picker_invalid_format = 0x7f130328;

  public static final int mtrl_picker_invalid_format_example = 0x7f130329;

  public static final int mtrl_picker_invalid_format_use = 0x7f13032a;

  public static final int mtrl_picker_invalid_range = 0x7f13032b;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f13032c;

  public static final int mtrl_picker_out_of_range = 0x7f13032d;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f13032e;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f13032f;

  public static final int mtrl_picker_range_header_selected = 0x7f130330;

  public static final int mtrl_picker_range_header_title = 0x7f130331;

  public static final int mtrl_picker_range_header_unselected = 0x7f130332;

  public static final int mtrl_picker_save = 0x7f130333;

  public static final int mtrl_picker_text_input_date_hint = 0x7f130334;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f130335;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130336;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f130337;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f130338;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f130339;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f13033a;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f13033b;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f13033c;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f13033d;

  /**
   * n_minitue_ago (0x33e) and n_second_ago (0x33f) sort ahead of
   * nav_app_bar_navigate_up_description at 0x340, because underscore comes before a. Both names
   * are used exactly as spelled.
   */
  public static final int n_minitue_ago = 0x7f13033e;

  public static final int n_second_ago = 0x7f13033f;

  public static final int nav_app_bar_navigate_up_description = 0x7f130340;

  public static final int nav_app_bar_open_drawer_description = 0x7f130341;

  public static final int net_connect_timeout = 0x7f130342;

  public static final int net_error = 0x7f130343;

  public static final int net_fatal_error = 0x7f130344;

  public static final int net_no_connect = 0x7f130345;

  public static final int network_auto_uninstall = 0x7f130346;

  public static final int network_error = 0x7f130347;

  public static final int network_is_broken = 0x7f130348;

  public static final int new_version_desc = 0x7f130349;

  public static final int no_network = 0x7f13034a;

  public static final int no_network_flow_auto_install = 0x7f13034b;

  public static final int no_network_wlan_auto_install = 0x7f13034c;

  public static final int no_watch_location = 0x7f13034d;

  public static final int no_wrong_exam = 0x7f13034e;

  public static final int normal = 0x7f13034f;

  public static final int not_prohibited_on_legal_holidays = 0x7f130350;

  public static final int now_pay = 0x7f130351;

  public static final int open_camera_failure = 0x7f130352;

  public static final int open_indoor_map = 0x7f130353;

  public static final int oppo_app_secret = 0x7f130354;

  public static final int oppo_key = 0x7f130355;

  public static final int ota_update = 0x7f130356;

  public static final int page_error_load_faile = 0x7f130357;

  public static final int page_text_coupons = 0x7f130358;

  public static final int page_text_no_appointment = 0x7f130359;

  public static final int page_text_no_browsing_footprint = 0x7f13035a;

  public static final int page_text_no_collection = 0x7f13035b;

  public static final int page_text_no_comments = 0x7f13035c;

  public static final int page_text_no_data = 0x7f13035d;

  public static final int page_text_no_diary = 0x7f13035e;

  public static final int page_text_no_fans = 0x7f13035f;

  public static final int page_text_no_focus_people = 0x7f130360;

  public static final int page_text_no_goods = 0x7f130361;

  public static final int page_text_no_notice = 0x7f130362;

  public static final int page_text_no_order = 0x7f130363;

  public static final int page_text_no_personal_complaint = 0x7f130364;

  public static final int page_text_no_personal_content = 0x7f130365;

  public static final int page_text_no_search_content = 0x7f130366;

  public static final int page_text_no_shoppingcar = 0x7f130367;

  public static final int page_text_no_video_diary = 0x7f130368;

  public static final int page_text_wallets = 0x7f130369;

  public static final int password_toggle_content_description = 0x7f13036a;

  public static final int path_password_eye = 0x7f13036b;

  public static final int path_password_eye_mask_strike_through = 0x7f13036c;

  public static final int path_password_eye_mask_visible = 0x7f13036d;

  public static final int path_password_strike_through = 0x7f13036e;

  public static final int pay_tips_prefix = 0x7f13036f;

  public static final int permission_camera_denied = 0x7f130370;

  public static final int permission_explain_title = 0x7f130371;

  public static final int permission_never_ask_title = 0x7f130372;

  public static final int permission_storage_denied = 0x7f130373;

  public static final int permission_title = 0x7f130374;

  /**
   * The eight pickerview_ fields, cancel through year, take 0x375 to 0x37c. Their counterparts
   * under uxc_pickerview_ take 0x3ea to 0x3f1, with the same suffixes in the same order. Each uxc_
   * value is therefore the plain one plus 117: pickerview_year 0x37c is 892 and
   * uxc_pickerview_year 0x3f1 is 1009. That gap comes from the present field count between the
   * runs, not from a rule the class keeps.
   */
  public static final int pickerview_cancel = 0x7f130375;

  public static final int pickerview_day = 0x7f130376;

  public static final int pickerview_hours = 0x7f130377;

  public static final int pickerview_minutes = 0x7f130378;

  public static final int pickerview_month = 0x7f130379;

  public static final int pickerview_seconds = 0x7f13037a;

  public static final int pickerview_submit = 0x7f13037b;

  public static final int pickerview_year = 0x7f13037c;

  public static final int play_sound = 0x7f13037d;

  public static final int play_sound_count_down = 0x7f13037e;

  public static final int play_sound_now = 0x7f13037f;

  public static final int please_choose_network = 0x7f130380;

  public static final int policy_tip_key_one = 0x7f130381;

  public static final int policy_tip_key_two = 0x7f130382;

  public static final int prohibition_time = 0x7f130383;

  public static final int push_cat_body = 0x7f130384;

  public static final int push_cat_head = 0x7f130385;

  public static final int refresh = 0x7f130386;

  public static final int refreshing = 0x7f130387;

  public static final int repeat = 0x7f130388;

  public static final int repeat_time = 0x7f130389;

  public static final int satellite = 0x7f13038a;

  public static final int saturday = 0x7f13038b;

  /**
   * The eight scankit_ fields take 0x38c through 0x393. scankit_light (0x38d) precedes
   * scankit_light_off (0x38e), and scankit_talkback_back precedes scankit_talkback_photo, all by
   * character order.
   */
  public static final int scankit_confirm = 0x7f13038c;

  public static final int scankit_light = 0x7f13038d;

  public static final int scankit_light_off = 0x7f13038e;

  public static final int scankit_no_code_tip = 0x7f13038f;

  public static final int scankit_scan_tip = 0x7f130390;

  public static final int scankit_talkback_back = 0x7f130391;

  public static final int scankit_talkback_photo = 0x7f130392;

  public static final int scankit_title = 0x7f130393;

  public static final int sd_disable = 0x7f130394;

  public static final int sdk_version = 0x7f130395;

  public static final int search_menu_title = 0x7f130396;

  public static final int see = 0x7f130397;

  public static final int set_emergency_contact = 0x7f130398;

  public static final int set_emergency_contact_fail = 0x7f130399;

  public static final int set_emergency_contact_success = 0x7f13039a;

  public static final int sound_audition = 0x7f13039b;

  public static final int sound_near = 0x7f13039c;

  public static final int special_no_product = 0x7f13039d;

  public static final int start_time = 0x7f13039e;

  public static final int status_bar_notification_info_overflow = 0x7f13039f;

  public static final int storage_permission_explain = 0x7f1303a0;

  public static final int storage_permission_never_ask = 0x7f1303a1;

  public static final int storage_permission_never_title = 0x7f1303a2;

  public static final int storage_permission_title = 0x7f1303a3;

  public static final int sunday = 0x7f1303a4;

  public static final int system_default_channel = 0x7f1303a5;

  public static final int takephoto = 0x7f1303a6;

  public static final int thursday = 0x7f1303a7;

  public static final int time = 0x7f1303a8;

  public static final int tips = 0x7f1303a9;

  /**
   * The seven toast_ fields fill 0x3aa to 0x3b0. The three toast_connection_error_ forms, failed,
   * lost and unknown, take 0x3aa to 0x3ac in letter order. toast_op_not_support_please_upgrade_app
   * ends the group because o follows the n of toast_not_.
   */
  public static final int toast_connection_error_failed = 0x7f1303aa;

  public static final int toast_connection_error_lost = 0x7f1303ab;

  public static final int toast_connection_error_unknown = 0x7f1303ac;

  public static final int toast_gaia_not_supported = 0x7f1303ad;

  public static final int toast_not_connected = 0x7f1303ae;

  public static final int toast_not_implemented = 0x7f1303af;

  public static final int toast_op_not_support_please_upgrade_app = 0x7f1303b0;

  public static final int tuesday = 0x7f1303b1;

  /**
   * The ucrop_ names take 0x3b2 through 0x3b9, eight fields, and precede unenable at 0x3ba because
   * c is lower than n.
   */
  public static final int ucrop_crop = 0x7f1303b2;

  public static final int ucrop_error_input_data_is_absent = 0x7f1303b3;

  public static final int ucrop_label_edit_photo = 0x7f1303b4;

  public static final int ucrop_label_original = 0x7f1303b5;

  public static final int ucrop_menu_crop = 0x7f1303b6;

  public static final int ucrop_mutate_exception_hint = 0x7f1303b7;

  public static final int ucrop_rotate = 0x7f1303b8;

  public static final int ucrop_scale = 0x7f1303b9;

  /**
   * unenable (0x3ba) and unenable_watch_use_app (0x3bb) mirror enable (0x269) and
   * enable_watch_use_app (0x26a). Each pair is adjacent, but the two pairs sit 0x3ba − 0x269 = 337
   * apart.
   */
  public static final int unenable = 0x7f1303ba;

  public static final int unenable_watch_use_app = 0x7f1303bb;

  public static final int uninstall = 0x7f1303bc;

  public static final int unknown_error = 0x7f1303bd;

  public static final int unlock = 0x7f1303be;

  public static final int unlock_desc = 0x7f1303bf;

  public static final int unlock_watch_desc = 0x7f1303c0;

  public static final int update = 0x7f1303c1;

  public static final int update_version = 0x7f1303c2;

  /**
   * The twenty-two upsdk_ fields run from 0x3c3 through 0x3d8. upsdk_ sorts ahead of user_ because
   * p (112) is lower than s (115). update and update_version, at 0x3c1 and 0x3c2, come earlier
   * still because d is lower than s.
   */
  public static final int upsdk_app_download_info_new = 0x7f1303c3;

  public static final int upsdk_app_download_installing = 0x7f1303c4;

  public static final int upsdk_app_size = 0x7f1303c5;

  public static final int upsdk_app_version = 0x7f1303c6;

  public static final int upsdk_appstore_install = 0x7f1303c7;

  public static final int upsdk_cancel = 0x7f1303c8;

  public static final int upsdk_checking_update_prompt = 0x7f1303c9;

  public static final int upsdk_choice_update = 0x7f1303ca;

  public static final int upsdk_detail = 0x7f1303cb;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f1303cc;

  public static final int upsdk_mobile_dld_warn = 0x7f1303cd;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f1303ce;

  public static final int upsdk_ota_app_name = 0x7f1303cf;

  public static final int upsdk_ota_cancel = 0x7f1303d0;

  public static final int upsdk_ota_force_cancel_new = 0x7f1303d1;

  public static final int upsdk_ota_notify_updatebtn = 0x7f1303d2;

  public static final int upsdk_ota_title = 0x7f1303d3;

  public static final int upsdk_storage_utils = 0x7f1303d4;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f1303d5;

  public static final int upsdk_third_app_dl_install_failed = 0x7f1303d6;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f1303d7;

  public static final int upsdk_update_check_no_new_version = 0x7f1303d8;

  public static final int user_activity_unlogin_login_button = 0x7f1303d9;

  public static final int user_dialog_cancel = 0x7f1303da;

  public static final int user_dialog_confirm = 0x7f1303db;

  public static final int user_protocol = 0x7f1303dc;

  /**
   * The thirteen uxc_not_ fields occupy 0x3dd to 0x3e9. The uxc_pickerview_ run follows at once,
   * because n sorts before p. Together the uxc_ prefix spans 0x3dd through 0x3f1, twenty-one
   * values.
   */
  public static final int uxc_not_attention = 0x7f1303dd;

  public static final int uxc_not_collect = 0x7f1303de;

  public static final int uxc_not_empty = 0x7f1303df;

  public static final int uxc_not_error = 0x7f1303e0;

  public static final int uxc_not_history = 0x7f1303e1;

  public static final int uxc_not_login = 0x7f1303e2;

  public static final int uxc_not_message = 0x7f1303e3;

  public static final int uxc_not_order = 0x7f1303e4;

  public static final int uxc_not_ranking = 0x7f1303e5;

  public static final int uxc_not_record = 0x7f1303e6;

  public static final int uxc_not_search = 0x7f1303e7;

  public static final int uxc_not_shopping_cart = 0x7f1303e8;

  public static final int uxc_not_view = 0x7f1303e9;

  public static final int uxc_pickerview_cancel = 0x7f1303ea;

  public static final int uxc_pickerview_day = 0x7f1303eb;

  public static final int uxc_pickerview_hours = 0x7f1303ec;

  public static final int uxc_pickerview_minutes = 0x7f1303ed;

  public static final int uxc_pickerview_month = 0x7f1303ee;

  public static final int uxc_pickerview_seconds = 0x7f1303ef;

  public static final int uxc_pickerview_submit = 0x7f1303f0;

  public static final int uxc_pickerview_year = 0x7f1303f1;

  /**
   * This field opens the eight video_vip_ fields, 0x3f2 to 0x3f9, with the four btn_ forms first
   * and video_vip_privilege last. The app_vip_ fields lie back at 0x205 through 0x20f, so the two
   * families are not grouped numerically.
   */
  public static final int video_vip_btn_analysis = 0x7f1303f2;

  public static final int video_vip_btn_audio = 0x7f1303f3;

  public static final int video_vip_btn_dignity = 0x7f1303f4;

  public static final int video_vip_btn_topic = 0x7f1303f5;

  public static final int video_vip_content = 0x7f1303f6;

  public static final int video_vip_look_end_title = 0x7f1303f7;

  public static final int video_vip_open = 0x7f1303f8;

  public static final int video_vip_privilege = 0x7f1303f9;

  public static final int vivo_id = 0x7f1303fa;

  public static final int vivo_key = 0x7f1303fb;

  public static final int wait_install = 0x7f1303fc;

  public static final int wait_uninstall = 0x7f1303fd;

  public static final int wait_update = 0x7f1303fe;

  /**
   * watch_allow_flow_install takes 0x3ff and watch_allow_wlan_install takes 0x400, another carry
   * of the low part, this time into 0x400 = 1024. The eleven watch_ fields reach 0x409. wednesday
   * follows at 0x40a because, comparing wa with we, a sorts before e.
   */
  public static final int watch_allow_flow_install = 0x7f1303ff;

  public static final int watch_allow_wlan_install = 0x7f130400;

  public static final int watch_automatic_install = 0x7f130401;

  public static final int watch_location = 0x7f130402;

  public static final int watch_lock = 0x7f130403;

  public static final int watch_offline = 0x7f130404;

  public static final int watch_only_show_last_message = 0x7f130405;

  public static final int watch_play_sound = 0x7f130406;

  public static final int watch_play_sound_location = 0x7f130407;

  public static final int watch_un_install_sim = 0x7f130408;

  public static final int watch_wlan_automatic_update = 0x7f130409;

  public static final int wednesday = 0x7f13040a;

  public static final int wlan_auto_install = 0x7f13040b;

  public static final int wlan_install = 0x7f13040c;

  /**
   * wrong_exam_num (0x40d) precedes wrong_exam_num_whether_delete (0x40e), and wrong_paper (0x40f)
   * follows because e is lower than p. Fields on the same topic elsewhere,
   * delete_wrong_exam_success at 0x25e and no_wrong_exam at 0x34e, sort by their first word and so
   * stand apart.
   */
  public static final int wrong_exam_num = 0x7f13040d;

  public static final int wrong_exam_num_whether_delete = 0x7f13040e;

  public static final int wrong_paper = 0x7f13040f;

  /**
   * Offset 0x410, which is 1040. x is the highest leading letter among all the names, so the two
   * xm_ fields close the run.
   */
  public static final int xm_appid = 0x7f130410;

  /**
   * Offset 0x411, which is 1041, the last value; in decimal it is 2131951616 + 1041 = 2131952657.
   * Every field therefore lies between 2131951616 and 2131952657. All are positive and well under
   * the largest int, 2147483647, because each literal's top hexadecimal digit is 7, which leaves
   * the sign bit clear.
   */
  public static final int xm_appkey = 0x7f130411;

  /**
   * The only constructor is private and empty, so no code outside the class can create an
   * instance. Since no instance can exist, the fields can be reached only through the class name.
   */
  private R$string() {}
}
