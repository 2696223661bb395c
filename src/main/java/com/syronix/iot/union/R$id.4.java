/*
 * Declares a flat table of 446 public integer constants in one final class that has no methods and
 * no instance state. The values form one unbroken run from 0x7f0a0c5c to 0x7f0a0e19, each one
 * exactly one above the field declared before it. The names are in ascending character-code order,
 * so declaration order, name order and value order all agree. Every field is static, final and set
 * from a literal, which makes each a compile-time constant. Other classes copy these numbers into
 * their own compiled code rather than reading them from here at run time.
 */
package com.syronix.iot.union;

/**
 * Holds only static constants. Being final, it cannot be subclassed. With no constructor declared
 * it still gets the default public one, but an instance carries nothing the class does not already
 * hold statically. No two fields share a value, so any value maps back to exactly one name here.
 */
public final class R$id {
  /**
   * Lowest value in the run. Its top hex digit is 7, so the sign bit is clear, and since the run
   * only climbs from here every value in the class is a positive int. This one is 2131364956 in
   * decimal, the form an int usually takes in log output.
   */
  public static final int tv_app_bind_unbind = 0x7f0a0c5c;

  /**
   * One above the previous field: 0x7f0a0c5c + 1 = 0x7f0a0c5d. That step of one holds for every
   * adjacent pair to the end of the class. So a field's value is the first value plus its position
   * counted from zero.
   */
  public static final int tv_app_change_log = 0x7f0a0c5d;

  public static final int tv_app_control = 0x7f0a0c5e;

  public static final int tv_app_intro = 0x7f0a0c5f;

  public static final int tv_app_name = 0x7f0a0c60;

  public static final int tv_app_notification_help = 0x7f0a0c61;

  public static final int tv_app_receive_no_notification = 0x7f0a0c62;

  public static final int tv_app_size = 0x7f0a0c63;

  public static final int tv_app_time = 0x7f0a0c64;

  public static final int tv_app_time_place_holder = 0x7f0a0c65;

  public static final int tv_app_uninstall = 0x7f0a0c66;

  public static final int tv_app_version = 0x7f0a0c67;

  /**
   * A check of the position rule: tv_apply is the field at index 12 from zero, and 0x7f0a0c5c + 12
   * = 0x7f0a0c68, which is its value.
   */
  public static final int tv_apply = 0x7f0a0c68;

  public static final int tv_arrow_point = 0x7f0a0c69;

  public static final int tv_arrow_view = 0x7f0a0c6a;

  public static final int tv_assign_task = 0x7f0a0c6b;

  public static final int tv_associate_mmj = 0x7f0a0c6c;

  public static final int tv_audio_call = 0x7f0a0c6d;

  public static final int tv_audio_name = 0x7f0a0c6e;

  public static final int tv_audio_route = 0x7f0a0c6f;

  public static final int tv_audit = 0x7f0a0c70;

  public static final int tv_auth_owner_name = 0x7f0a0c71;

  public static final int tv_author = 0x7f0a0c72;

  public static final int tv_author_hint_str = 0x7f0a0c73;

  public static final int tv_auto = 0x7f0a0c74;

  public static final int tv_auto_update = 0x7f0a0c75;

  public static final int tv_auto_update_tips = 0x7f0a0c76;

  public static final int tv_automatic_install = 0x7f0a0c77;

  public static final int tv_ave_speed_des = 0x7f0a0c78;

  public static final int tv_ave_speed_num_value = 0x7f0a0c79;

  public static final int tv_bad_pose = 0x7f0a0c7a;

  public static final int tv_bad_pose_desc = 0x7f0a0c7b;

  public static final int tv_bad_time = 0x7f0a0c7c;

  public static final int tv_bad_time_desc = 0x7f0a0c7d;

  public static final int tv_base_delete = 0x7f0a0c7e;

  public static final int tv_base_select_all = 0x7f0a0c7f;

  public static final int tv_base_select_sum = 0x7f0a0c80;

  public static final int tv_battery_time = 0x7f0a0c81;

  public static final int tv_behaviour = 0x7f0a0c82;

  public static final int tv_behaviour_enter = 0x7f0a0c83;

  /**
   * Sorts ahead of tv_bind_child because uppercase F (0x46) is below underscore (0x5F) in
   * character code. A camel-case name therefore lands before its underscore-separated neighbours,
   * not where reading it by eye would put it. The order the class keeps is by code, not by
   * reading.
   */
  public static final int tv_bindFinish = 0x7f0a0c84;

  public static final int tv_bind_child = 0x7f0a0c85;

  public static final int tv_bind_children_desc = 0x7f0a0c86;

  public static final int tv_bind_device = 0x7f0a0c87;

  public static final int tv_bind_device_count = 0x7f0a0c88;

  public static final int tv_bind_device_count_label = 0x7f0a0c89;

  public static final int tv_bind_pad = 0x7f0a0c8a;

  /**
   * Comes before tv_binding_tips because underscore (0x5F) is below lowercase i (0x69). Every
   * lowercase letter sorts after the underscore, so a shared prefix followed by an underscore
   * comes first.
   */
  public static final int tv_bind_tips_2 = 0x7f0a0c8b;

  public static final int tv_binding_tips = 0x7f0a0c8c;

  public static final int tv_ble = 0x7f0a0c8d;

  public static final int tv_ble_scan_info = 0x7f0a0c8e;

  public static final int tv_ble_scaning = 0x7f0a0c8f;

  public static final int tv_block = 0x7f0a0c90;

  public static final int tv_bottom_content = 0x7f0a0c91;

  public static final int tv_brief = 0x7f0a0c92;

  public static final int tv_brief_update = 0x7f0a0c93;

  public static final int tv_bt_title = 0x7f0a0c94;

  public static final int tv_cache_size = 0x7f0a0c95;

  public static final int tv_call_back = 0x7f0a0c96;

  public static final int tv_call_direction = 0x7f0a0c97;

  public static final int tv_call_log = 0x7f0a0c98;

  public static final int tv_call_over = 0x7f0a0c99;

  public static final int tv_can_not_use = 0x7f0a0c9a;

  public static final int tv_can_use = 0x7f0a0c9b;

  /**
   * A name that is a whole prefix of another sorts first. That is why this field sits one below
   * tv_cancel_notification, at 0x7f0a0c9c against 0x7f0a0c9d.
   */
  public static final int tv_cancel = 0x7f0a0c9c;

  public static final int tv_cancel_notification = 0x7f0a0c9d;

  public static final int tv_cente_net_erro = 0x7f0a0c9e;

  public static final int tv_center_fail = 0x7f0a0c9f;

  public static final int tv_center_success = 0x7f0a0ca0;

  public static final int tv_ch = 0x7f0a0ca1;

  public static final int tv_ch_phonetic = 0x7f0a0ca2;

  public static final int tv_change_user = 0x7f0a0ca3;

  public static final int tv_check_ble = 0x7f0a0ca4;

  public static final int tv_check_detail = 0x7f0a0ca5;

  public static final int tv_check_firmware = 0x7f0a0ca6;

  public static final int tv_check_login = 0x7f0a0ca7;

  public static final int tv_check_password_error = 0x7f0a0ca8;

  /**
   * Shares its ending with tv_bind_device_count (0x7f0a0c88) but sorts under its own prefix, 33
   * places later at 0x7f0a0ca9. Names with a common ending are spread through the class by where
   * they start, not grouped together.
   */
  public static final int tv_child_bind_device_count = 0x7f0a0ca9;

  public static final int tv_child_count = 0x7f0a0caa;

  public static final int tv_child_count_suffix = 0x7f0a0cab;

  public static final int tv_child_info_notice = 0x7f0a0cac;

  public static final int tv_child_name = 0x7f0a0cad;

  public static final int tv_choose_grade = 0x7f0a0cae;

  public static final int tv_choose_grade_label = 0x7f0a0caf;

  public static final int tv_choose_grade_note = 0x7f0a0cb0;

  public static final int tv_choose_score = 0x7f0a0cb1;

  public static final int tv_choose_score_label = 0x7f0a0cb2;

  public static final int tv_choose_score_note = 0x7f0a0cb3;

  public static final int tv_circle = 0x7f0a0cb4;

  public static final int tv_clean_cuid = 0x7f0a0cb5;

  public static final int tv_clean_vocabulary = 0x7f0a0cb6;

  public static final int tv_clean_wrong_book = 0x7f0a0cb7;

  public static final int tv_clear_location_info = 0x7f0a0cb8;

  public static final int tv_close_text = 0x7f0a0cb9;

  public static final int tv_cnt = 0x7f0a0cba;

  public static final int tv_color_cold = 0x7f0a0cbb;

  public static final int tv_color_warm = 0x7f0a0cbc;

  public static final int tv_commit_upload = 0x7f0a0cbd;

  public static final int tv_companion_badge = 0x7f0a0cbe;

  public static final int tv_companion_name = 0x7f0a0cbf;

  public static final int tv_companion_task = 0x7f0a0cc0;

  public static final int tv_compare_yesterday = 0x7f0a0cc1;

  public static final int tv_concentration_push_content = 0x7f0a0cc2;

  public static final int tv_concentration_push_content_desc = 0x7f0a0cc3;

  /**
   * Each field is a constant expression, so it can be used as a case label in a switch. Because no
   * two values here repeat, a switch over any mix of these fields compiles without a
   * duplicate-label error.
   */
  public static final int tv_confirm = 0x7f0a0cc4;

  public static final int tv_confirm_send_share = 0x7f0a0cc5;

  public static final int tv_confirm_title = 0x7f0a0cc6;

  public static final int tv_connect = 0x7f0a0cc7;

  public static final int tv_connect_status = 0x7f0a0cc8;

  public static final int tv_connecting_tip = 0x7f0a0cc9;

  public static final int tv_contact_owner = 0x7f0a0cca;

  public static final int tv_contact_phone = 0x7f0a0ccb;

  public static final int tv_contact_role_name = 0x7f0a0ccc;

  public static final int tv_contact_role_name_and_phone = 0x7f0a0ccd;

  public static final int tv_content = 0x7f0a0cce;

  public static final int tv_content_hint = 0x7f0a0ccf;

  /**
   * The digit in a name does not predict its value. tv_content_line3 is only one above
   * tv_content_line1, at 0x7f0a0cd1 against 0x7f0a0cd0. Code must refer to these by name rather
   * than by arithmetic on the suffix.
   */
  public static final int tv_content_line1 = 0x7f0a0cd0;

  public static final int tv_content_line3 = 0x7f0a0cd1;

  public static final int tv_content_phone = 0x7f0a0cd2;

  public static final int tv_continue = 0x7f0a0cd3;

  public static final int tv_continue_playing = 0x7f0a0cd4;

  public static final int tv_continue_practice_1 = 0x7f0a0cd5;

  public static final int tv_continue_practice_2 = 0x7f0a0cd6;

  public static final int tv_continue_practice_count = 0x7f0a0cd7;

  public static final int tv_control_child_info = 0x7f0a0cd8;

  public static final int tv_control_name = 0x7f0a0cd9;

  public static final int tv_control_notice = 0x7f0a0cda;

  public static final int tv_copy = 0x7f0a0cdb;

  public static final int tv_correct = 0x7f0a0cdc;

  public static final int tv_correct_number = 0x7f0a0cdd;

  public static final int tv_correct_search_allow_show = 0x7f0a0cde;

  public static final int tv_correction_index = 0x7f0a0cdf;

  /**
   * Opens a three-part group: the base name, then _label, then _unit, at 0x7f0a0ce0, 0ce1 and
   * 0ce2. The group holds together only because no other name falls between them in character
   * order.
   */
  public static final int tv_correction_rate = 0x7f0a0ce0;

  public static final int tv_correction_rate_label = 0x7f0a0ce1;

  public static final int tv_correction_rate_unit = 0x7f0a0ce2;

  public static final int tv_count = 0x7f0a0ce3;

  public static final int tv_course_name = 0x7f0a0ce4;

  public static final int tv_crash = 0x7f0a0ce5;

  public static final int tv_create = 0x7f0a0ce6;

  public static final int tv_crop = 0x7f0a0ce7;

  public static final int tv_cuid = 0x7f0a0ce8;

  public static final int tv_cur_local_routeinfo = 0x7f0a0ce9;

  public static final int tv_cur_route_url = 0x7f0a0cea;

  public static final int tv_current_desc = 0x7f0a0ceb;

  public static final int tv_current_estimated_time = 0x7f0a0cec;

  public static final int tv_current_hour = 0x7f0a0ced;

  public static final int tv_current_minute = 0x7f0a0cee;

  public static final int tv_current_pattern = 0x7f0a0cef;

  public static final int tv_current_pattern_label = 0x7f0a0cf0;

  public static final int tv_current_phone = 0x7f0a0cf1;

  public static final int tv_current_phone_desc = 0x7f0a0cf2;

  public static final int tv_current_position = 0x7f0a0cf3;

  public static final int tv_current_position_and_duration = 0x7f0a0cf4;

  public static final int tv_current_power = 0x7f0a0cf5;

  public static final int tv_current_version = 0x7f0a0cf6;

  public static final int tv_date = 0x7f0a0cf7;

  /**
   * Starts seven fields, tv_date_0 to tv_date_6, holding 0x7f0a0cf8 to 0x7f0a0cfe. Here suffix and
   * value line up: tv_date_0 + 4 = 0x7f0a0cfc, which is tv_date_4. That holds only because single
   * digits sort in numeric order. A name such as tv_date_10 would sort between tv_date_1 and
   * tv_date_2, and keeping the ascending order would then break that link.
   */
  public static final int tv_date_0 = 0x7f0a0cf8;

  public static final int tv_date_1 = 0x7f0a0cf9;

  public static final int tv_date_2 = 0x7f0a0cfa;

  public static final int tv_date_3 = 0x7f0a0cfb;

  public static final int tv_date_4 = 0x7f0a0cfc;

  public static final int tv_date_5 = 0x7f0a0cfd;

  public static final int tv_date_6 = 0x7f0a0cfe;

  public static final int tv_day_date = 0x7f0a0cff;

  public static final int tv_day_name = 0x7f0a0d00;

  public static final int tv_days = 0x7f0a0d01;

  public static final int tv_de_noise_hint = 0x7f0a0d02;

  public static final int tv_de_noise_status = 0x7f0a0d03;

  /**
   * Six fields starting here run off, on, transparent, each with subtitle before title, purely
   * from character order. That places each pair at adjacent values: 0x7f0a0d04/05, 0d06/07 and
   * 0d08/09.
   */
  public static final int tv_de_noise_status_off_subtitle = 0x7f0a0d04;

  public static final int tv_de_noise_status_off_title = 0x7f0a0d05;

  public static final int tv_de_noise_status_on_subtitle = 0x7f0a0d06;

  public static final int tv_de_noise_status_on_title = 0x7f0a0d07;

  public static final int tv_de_noise_status_transparent_subtitle = 0x7f0a0d08;

  public static final int tv_de_noise_status_transparent_title = 0x7f0a0d09;

  public static final int tv_del = 0x7f0a0d0a;

  public static final int tv_delay_time = 0x7f0a0d0b;

  public static final int tv_delay_time_desc = 0x7f0a0d0c;

  public static final int tv_delete = 0x7f0a0d0d;

  public static final int tv_delete_vocabulary_list = 0x7f0a0d0e;

  public static final int tv_delete_wrong_book_question_list = 0x7f0a0d0f;

  public static final int tv_desc = 0x7f0a0d10;

  public static final int tv_desc_1 = 0x7f0a0d11;

  public static final int tv_desc_2 = 0x7f0a0d12;

  public static final int tv_description = 0x7f0a0d13;

  /**
   * Digits (0x30 to 0x39) sort below both uppercase letters and the underscore. So tv_description0
   * directly follows tv_description, and the digit-suffixed names come before any tv_description_
   * name would.
   */
  public static final int tv_description0 = 0x7f0a0d14;

  public static final int tv_description1 = 0x7f0a0d15;

  public static final int tv_description2 = 0x7f0a0d16;

  public static final int tv_description3 = 0x7f0a0d17;

  public static final int tv_desk_info1 = 0x7f0a0d18;

  public static final int tv_desk_info2 = 0x7f0a0d19;

  public static final int tv_desk_pie_count = 0x7f0a0d1a;

  public static final int tv_desk_pie_line = 0x7f0a0d1b;

  public static final int tv_desk_pie_percent = 0x7f0a0d1c;

  public static final int tv_desk_pie_title = 0x7f0a0d1d;

  public static final int tv_desk_score = 0x7f0a0d1e;

  public static final int tv_desk_setting = 0x7f0a0d1f;

  public static final int tv_desk_sit = 0x7f0a0d20;

  public static final int tv_desk_title = 0x7f0a0d21;

  public static final int tv_desk_trophy_message = 0x7f0a0d22;

  public static final int tv_develop_helper = 0x7f0a0d23;

  public static final int tv_developer = 0x7f0a0d24;

  public static final int tv_developer_desc = 0x7f0a0d25;

  /**
   * Camel-case names such as this and tv_deviceName sort ahead of every tv_device_ name, so
   * near-identical names end up apart in value. tv_deviceName is 0x7f0a0d27 while tv_device_name
   * is 0x7f0a0d33, twelve higher. They are separate constants and one cannot stand in for the
   * other.
   */
  public static final int tv_deviceInfo = 0x7f0a0d26;

  public static final int tv_deviceName = 0x7f0a0d27;

  public static final int tv_device_add = 0x7f0a0d28;

  public static final int tv_device_battery = 0x7f0a0d29;

  public static final int tv_device_count = 0x7f0a0d2a;

  public static final int tv_device_count_suffix = 0x7f0a0d2b;

  public static final int tv_device_desc = 0x7f0a0d2c;

  public static final int tv_device_dialog_name = 0x7f0a0d2d;

  public static final int tv_device_expire = 0x7f0a0d2e;

  public static final int tv_device_image = 0x7f0a0d2f;

  public static final int tv_device_info = 0x7f0a0d30;

  public static final int tv_device_manager = 0x7f0a0d31;

  public static final int tv_device_message = 0x7f0a0d32;

  public static final int tv_device_name = 0x7f0a0d33;

  public static final int tv_device_name_desc = 0x7f0a0d34;

  public static final int tv_device_name_white = 0x7f0a0d35;

  public static final int tv_device_pay = 0x7f0a0d36;

  public static final int tv_device_sn = 0x7f0a0d37;

  public static final int tv_device_status = 0x7f0a0d38;

  public static final int tv_device_title = 0x7f0a0d39;

  public static final int tv_device_version = 0x7f0a0d3a;

  public static final int tv_device_vip_service = 0x7f0a0d3b;

  public static final int tv_dialog_dismiss = 0x7f0a0d3c;

  public static final int tv_dialog_mange = 0x7f0a0d3d;

  public static final int tv_dialog_title = 0x7f0a0d3e;

  /**
   * Editing a literal here leaves every class compiled against the old number still holding it
   * until that class is recompiled. Changing a value to one already used in this class would give
   * two names the same number and break the one-to-one mapping from value to name.
   */
  public static final int tv_dictionary_text = 0x7f0a0d3f;

  public static final int tv_did = 0x7f0a0d40;

  public static final int tv_disconnect = 0x7f0a0d41;

  public static final int tv_download_cancel = 0x7f0a0d42;

  public static final int tv_download_firmware = 0x7f0a0d43;

  public static final int tv_download_hint_0 = 0x7f0a0d44;

  public static final int tv_download_hint_1 = 0x7f0a0d45;

  public static final int tv_download_percent = 0x7f0a0d46;

  public static final int tv_download_size = 0x7f0a0d47;

  public static final int tv_download_sure = 0x7f0a0d48;

  public static final int tv_drop_video_close_mode_checkbox = 0x7f0a0d49;

  public static final int tv_drop_video_hint = 0x7f0a0d4a;

  public static final int tv_drop_video_mode_checkbox = 0x7f0a0d4b;

  public static final int tv_drop_video_title = 0x7f0a0d4c;

  public static final int tv_ds_close_mode_checkbox = 0x7f0a0d4d;

  public static final int tv_ds_hint = 0x7f0a0d4e;

  public static final int tv_ds_mode_checkbox = 0x7f0a0d4f;

  public static final int tv_ds_title = 0x7f0a0d50;

  public static final int tv_due_time = 0x7f0a0d51;

  public static final int tv_duration = 0x7f0a0d52;

  public static final int tv_each_day_available_time = 0x7f0a0d53;

  public static final int tv_each_day_time_desc = 0x7f0a0d54;

  public static final int tv_each_day_total_time = 0x7f0a0d55;

  public static final int tv_edit = 0x7f0a0d56;

  public static final int tv_enable = 0x7f0a0d57;

  public static final int tv_enable_rwcp = 0x7f0a0d58;

  public static final int tv_enable_upgrade = 0x7f0a0d59;

  public static final int tv_end_time = 0x7f0a0d5a;

  public static final int tv_end_time_desc = 0x7f0a0d5b;

  public static final int tv_eng = 0x7f0a0d5c;

  public static final int tv_english_tts = 0x7f0a0d5d;

  public static final int tv_english_tts_1 = 0x7f0a0d5e;

  public static final int tv_english_tts_2 = 0x7f0a0d5f;

  public static final int tv_english_word = 0x7f0a0d60;

  public static final int tv_equipment = 0x7f0a0d61;

  public static final int tv_error = 0x7f0a0d62;

  public static final int tv_every_day_use_segment_time = 0x7f0a0d63;

  public static final int tv_every_day_use_time_desc = 0x7f0a0d64;

  public static final int tv_every_day_use_time_set = 0x7f0a0d65;

  public static final int tv_every_day_use_total_time = 0x7f0a0d66;

  public static final int tv_every_day_use_total_time_head = 0x7f0a0d67;

  public static final int tv_everyday = 0x7f0a0d68;

  public static final int tv_exam_num = 0x7f0a0d69;

  public static final int tv_example_hint = 0x7f0a0d6a;

  public static final int tv_expand_title = 0x7f0a0d6b;

  /**
   * Differs from the next field only by an underscore, yet the two hold different values,
   * 0x7f0a0d6c and 0x7f0a0d6d. A value looked up under one name never matches the other.
   */
  public static final int tv_expander_view = 0x7f0a0d6c;

  public static final int tv_expanderview = 0x7f0a0d6d;

  public static final int tv_expire = 0x7f0a0d6e;

  public static final int tv_explain = 0x7f0a0d6f;

  public static final int tv_explain_content = 0x7f0a0d70;

  public static final int tv_explain_hint = 0x7f0a0d71;

  public static final int tv_explain_text = 0x7f0a0d72;

  public static final int tv_explains = 0x7f0a0d73;

  public static final int tv_explains_hint = 0x7f0a0d74;

  public static final int tv_eye = 0x7f0a0d75;

  public static final int tv_eye_hint = 0x7f0a0d76;

  public static final int tv_eye_remind_set_duration = 0x7f0a0d77;

  public static final int tv_eye_remind_set_duration_title = 0x7f0a0d78;

  public static final int tv_eye_remind_switch_desc = 0x7f0a0d79;

  public static final int tv_eye_remind_switch_title = 0x7f0a0d7a;

  public static final int tv_eyes_statistics_title = 0x7f0a0d7b;

  public static final int tv_eyes_time_1 = 0x7f0a0d7c;

  public static final int tv_eyes_time_2 = 0x7f0a0d7d;

  public static final int tv_fail_error = 0x7f0a0d7e;

  public static final int tv_fail_retry = 0x7f0a0d7f;

  public static final int tv_fake_number = 0x7f0a0d80;

  public static final int tv_feature_content = 0x7f0a0d81;

  public static final int tv_feature_title = 0x7f0a0d82;

  public static final int tv_feed_back = 0x7f0a0d83;

  public static final int tv_feed_back_content = 0x7f0a0d84;

  public static final int tv_feed_back_id = 0x7f0a0d85;

  public static final int tv_feed_back_time = 0x7f0a0d86;

  public static final int tv_feed_back_type = 0x7f0a0d87;

  public static final int tv_file = 0x7f0a0d88;

  public static final int tv_file_path = 0x7f0a0d89;

  public static final int tv_find_tips = 0x7f0a0d8a;

  /**
   * Repeats the base, _label, _unit pattern seen under tv_correction_rate, here at 0x7f0a0d8b,
   * 0d8c and 0d8d. Since _label sorts before _unit, the label sits one above the base and the unit
   * two above in this run.
   */
  public static final int tv_finish_rate = 0x7f0a0d8b;

  public static final int tv_finish_rate_label = 0x7f0a0d8c;

  public static final int tv_finish_rate_unit = 0x7f0a0d8d;

  public static final int tv_firmware_updating = 0x7f0a0d8e;

  public static final int tv_firmware_upgrading_title = 0x7f0a0d8f;

  public static final int tv_firmware_version = 0x7f0a0d90;

  public static final int tv_float_states = 0x7f0a0d91;

  public static final int tv_flow_service_status = 0x7f0a0d92;

  public static final int tv_flower_count_desc = 0x7f0a0d93;

  public static final int tv_flush_tips = 0x7f0a0d94;

  public static final int tv_focus_score = 0x7f0a0d95;

  public static final int tv_forbidden_desc = 0x7f0a0d96;

  public static final int tv_forbidden_find = 0x7f0a0d97;

  public static final int tv_forbidden_title = 0x7f0a0d98;

  public static final int tv_forbidden_viewpoint = 0x7f0a0d99;

  public static final int tv_forbidden_web = 0x7f0a0d9a;

  public static final int tv_force_updateroute = 0x7f0a0d9b;

  public static final int tv_forget_password = 0x7f0a0d9c;

  public static final int tv_friday = 0x7f0a0d9d;

  public static final int tv_from = 0x7f0a0d9e;

  public static final int tv_from_album = 0x7f0a0d9f;

  public static final int tv_from_child_name = 0x7f0a0da0;

  public static final int tv_from_device_name = 0x7f0a0da1;

  public static final int tv_from_version = 0x7f0a0da2;

  public static final int tv_fun_intro = 0x7f0a0da3;

  public static final int tv_func_content_ctrl_desc = 0x7f0a0da4;

  public static final int tv_func_content_ctrl_title = 0x7f0a0da5;

  public static final int tv_gender = 0x7f0a0da6;

  public static final int tv_gender_label = 0x7f0a0da7;

  public static final int tv_glossary_book = 0x7f0a0da8;

  public static final int tv_go2setting = 0x7f0a0da9;

  public static final int tv_goto_detail = 0x7f0a0daa;

  public static final int tv_grade = 0x7f0a0dab;

  public static final int tv_grade_label = 0x7f0a0dac;

  public static final int tv_grade_tag = 0x7f0a0dad;

  public static final int tv_grade_title = 0x7f0a0dae;

  public static final int tv_guess_like_app_title = 0x7f0a0daf;

  public static final int tv_guide = 0x7f0a0db0;

  public static final int tv_guide_hint = 0x7f0a0db1;

  public static final int tv_handshake = 0x7f0a0db2;

  public static final int tv_hangup = 0x7f0a0db3;

  public static final int tv_has_correct = 0x7f0a0db4;

  public static final int tv_has_current_version = 0x7f0a0db5;

  public static final int tv_have_update = 0x7f0a0db6;

  public static final int tv_header_title = 0x7f0a0db7;

  public static final int tv_help = 0x7f0a0db8;

  public static final int tv_help_0 = 0x7f0a0db9;

  public static final int tv_help_1 = 0x7f0a0dba;

  public static final int tv_help_center = 0x7f0a0dbb;

  public static final int tv_high_risk_tag = 0x7f0a0dbc;

  /**
   * Three fields, levels 1 to 3, hold 0x7f0a0dbd to 0x7f0a0dbf. Single-digit suffixes keep
   * character order and numeric order the same, so here level n is tv_high_school_level_1 + (n -
   * 1).
   */
  public static final int tv_high_school_level_1 = 0x7f0a0dbd;

  public static final int tv_high_school_level_2 = 0x7f0a0dbe;

  public static final int tv_high_school_level_3 = 0x7f0a0dbf;

  public static final int tv_hint = 0x7f0a0dc0;

  /**
   * Sorts before tv_hint_content and tv_hint_str because uppercase S (0x53) is below underscore.
   * tv_hintStr and tv_hint_str differ by two, 0x7f0a0dc1 against 0x7f0a0dc3, and are separate
   * constants.
   */
  public static final int tv_hintStr = 0x7f0a0dc1;

  public static final int tv_hint_content = 0x7f0a0dc2;

  public static final int tv_hint_str = 0x7f0a0dc3;

  public static final int tv_history = 0x7f0a0dc4;

  public static final int tv_homework_count = 0x7f0a0dc5;

  public static final int tv_homework_mode = 0x7f0a0dc6;

  public static final int tv_homework_summary = 0x7f0a0dc7;

  public static final int tv_hot = 0x7f0a0dc8;

  public static final int tv_hour = 0x7f0a0dc9;

  public static final int tv_hw_info_1 = 0x7f0a0dca;

  public static final int tv_hw_info_2 = 0x7f0a0dcb;

  public static final int tv_hw_title_1 = 0x7f0a0dcc;

  public static final int tv_hw_title_2 = 0x7f0a0dcd;

  public static final int tv_hybrid_content = 0x7f0a0dce;

  public static final int tv_i_know = 0x7f0a0dcf;

  public static final int tv_icp_no = 0x7f0a0dd0;

  public static final int tv_icp_number = 0x7f0a0dd1;

  public static final int tv_ignore = 0x7f0a0dd2;

  public static final int tv_image = 0x7f0a0dd3;

  public static final int tv_image_num = 0x7f0a0dd4;

  public static final int tv_immediately_renewal = 0x7f0a0dd5;

  public static final int tv_imp = 0x7f0a0dd6;

  public static final int tv_import = 0x7f0a0dd7;

  public static final int tv_import_count = 0x7f0a0dd8;

  public static final int tv_in_camera = 0x7f0a0dd9;

  public static final int tv_in_duration = 0x7f0a0dda;

  public static final int tv_in_loudspeaker = 0x7f0a0ddb;

  public static final int tv_in_microphone = 0x7f0a0ddc;

  public static final int tv_index = 0x7f0a0ddd;

  public static final int tv_index_place_holder = 0x7f0a0dde;

  public static final int tv_indoor = 0x7f0a0ddf;

  public static final int tv_indulge_mode = 0x7f0a0de0;

  public static final int tv_indulge_mode_hint = 0x7f0a0de1;

  public static final int tv_indulge_mode_weekend = 0x7f0a0de2;

  public static final int tv_indulge_mode_workday = 0x7f0a0de3;

  public static final int tv_indulge_once = 0x7f0a0de4;

  public static final int tv_indulge_once_hint = 0x7f0a0de5;

  public static final int tv_indulge_once_once_time = 0x7f0a0de6;

  public static final int tv_indulge_once_sleep_time = 0x7f0a0de7;

  public static final int tv_ink_header_title = 0x7f0a0de8;

  public static final int tv_inner_develop_helper = 0x7f0a0de9;

  public static final int tv_input_hint = 0x7f0a0dea;

  public static final int tv_input_password_hint = 0x7f0a0deb;

  /**
   * Ten fields, keys 0 to 9, hold 0x7f0a0dec to 0x7f0a0df5 in suffix order. So here key n equals
   * tv_input_password_key_0 + n; for key 7 that is 0x7f0a0dec + 7 = 0x7f0a0df3. With one digit per
   * suffix, character order and numeric order agree, which keeps this run in step.
   */
  public static final int tv_input_password_key_0 = 0x7f0a0dec;

  public static final int tv_input_password_key_1 = 0x7f0a0ded;

  public static final int tv_input_password_key_2 = 0x7f0a0dee;

  public static final int tv_input_password_key_3 = 0x7f0a0def;

  public static final int tv_input_password_key_4 = 0x7f0a0df0;

  public static final int tv_input_password_key_5 = 0x7f0a0df1;

  public static final int tv_input_password_key_6 = 0x7f0a0df2;

  public static final int tv_input_password_key_7 = 0x7f0a0df3;

  public static final int tv_input_password_key_8 = 0x7f0a0df4;

  public static final int tv_input_password_key_9 = 0x7f0a0df5;

  public static final int tv_install = 0x7f0a0df6;

  public static final int tv_instruction = 0x7f0a0df7;

  public static final int tv_instruction_desc = 0x7f0a0df8;

  public static final int tv_instructions = 0x7f0a0df9;

  public static final int tv_intelli_correct = 0x7f0a0dfa;

  public static final int tv_introduce = 0x7f0a0dfb;

  public static final int tv_introduction_video = 0x7f0a0dfc;

  public static final int tv_introductions = 0x7f0a0dfd;

  public static final int tv_item = 0x7f0a0dfe;

  public static final int tv_java_crash = 0x7f0a0dff;

  public static final int tv_join_now = 0x7f0a0e00;

  public static final int tv_know = 0x7f0a0e01;

  public static final int tv_known = 0x7f0a0e02;

  public static final int tv_label = 0x7f0a0e03;

  public static final int tv_label_associate_mmj = 0x7f0a0e04;

  public static final int tv_label_associate_zyb = 0x7f0a0e05;

  /**
   * Order follows spelling, not any ranking the words suggest. high, middle, preschool and primary
   * sit at 0x7f0a0e06 to 0x7f0a0e09. Comparing these values gives only their alphabetical order.
   */
  public static final int tv_label_high_school = 0x7f0a0e06;

  public static final int tv_label_middle_school = 0x7f0a0e07;

  public static final int tv_label_preschool = 0x7f0a0e08;

  public static final int tv_label_primary_school = 0x7f0a0e09;

  public static final int tv_lamp_check_word = 0x7f0a0e0a;

  public static final int tv_lamp_light_state = 0x7f0a0e0b;

  public static final int tv_lamp_listen = 0x7f0a0e0c;

  public static final int tv_lamp_night_light = 0x7f0a0e0d;

  public static final int tv_lamp_screen_state = 0x7f0a0e0e;

  public static final int tv_le_state = 0x7f0a0e0f;

  public static final int tv_leave_message = 0x7f0a0e10;

  public static final int tv_leave_message_desc = 0x7f0a0e11;

  public static final int tv_left = 0x7f0a0e12;

  /**
   * tv_left_time and tv_left_time_hint sit one apart at 0x7f0a0e13 and 0x7f0a0e14. The shorter
   * name is a prefix of the longer, so it comes first, and tv_left_title follows them because i is
   * below t once the shared letters run out.
   */
  public static final int tv_left_time = 0x7f0a0e13;

  public static final int tv_left_time_hint = 0x7f0a0e14;

  public static final int tv_left_title = 0x7f0a0e15;

  public static final int tv_line = 0x7f0a0e16;

  /**
   * Sorts after tv_line because the shorter name is a prefix of this one. It also sorts ahead of
   * tv_line_1 since digit 0 is below digit 1, with _left before _right by letter.
   */
  public static final int tv_line_0_left = 0x7f0a0e17;

  public static final int tv_line_0_right = 0x7f0a0e18;

  /**
   * Highest value, 0x7f0a0e19, or 2131365401 in decimal. From 0x7f0a0c5c that is 445 steps of one,
   * which matches 446 fields. Under the same one-step rule, a field placed after this one in name
   * order would take 0x7f0a0e1a.
   */
  public static final int tv_line_1 = 0x7f0a0e19;
}
