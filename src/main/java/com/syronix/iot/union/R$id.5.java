/*
 * Holds integer identifiers, one public static final int per name, each marked @IdRes so lint can
 * check that the value is used only where an id resource is expected. The class has no behavior
 * and no mutable state: callers read a constant such as R$id.tv_uid and pass it to whatever lookup
 * takes an id. The names run in character-code order, so capitals and digits sort before the
 * underscore and lowercase letters sort after it. The values climb by exactly one from each name
 * to the next. Every value is a literal, so javac treats these as compile-time constants and
 * copies them into the classes that use them.
 */
package com.syronix.iot.union;

import androidx.annotation.IdRes;

/**
 * Being final, having only static members and a private constructor, the class cannot be
 * subclassed or instantiated from outside and serves purely as a namespace. Because the constants
 * are constant expressions, they can label switch cases. No two values here are equal, so a switch
 * built only from these ids never has duplicate labels.
 */
public final class R$id {
  @IdRes
  public static final int tv_today_select = 0x7f0a0fcf;

  @IdRes
  public static final int tv_today_step = 0x7f0a0fd0;

  @IdRes
  public static final int tv_today_step_desc = 0x7f0a0fd1;

  @IdRes
  public static final int tv_top_secret_training_title = 0x7f0a0fd2;

  @IdRes
  public static final int tv_torchStatusTips = 0x7f0a0fd3;

  @IdRes
  public static final int tv_total_count = 0x7f0a0fd4;

  @IdRes
  public static final int tv_total_distance_text = 0x7f0a0fd5;

  @IdRes
  public static final int tv_total_hint_str = 0x7f0a0fd6;

  @IdRes
  public static final int tv_total_num_des = 0x7f0a0fd7;

  @IdRes
  public static final int tv_total_num_value = 0x7f0a0fd8;

  @IdRes
  public static final int tv_total_study_record_date = 0x7f0a0fd9;

  @IdRes
  public static final int tv_total_study_record_relative_label = 0x7f0a0fda;

  @IdRes
  public static final int tv_total_study_record_time = 0x7f0a0fdb;

  @IdRes
  public static final int tv_total_time_des = 0x7f0a0fdc;

  @IdRes
  public static final int tv_total_time_desc = 0x7f0a0fdd;

  @IdRes
  public static final int tv_total_time_minute_value = 0x7f0a0fde;

  @IdRes
  public static final int tv_total_time_text = 0x7f0a0fdf;

  @IdRes
  public static final int tv_trans = 0x7f0a0fe0;

  @IdRes
  public static final int tv_trans_hint = 0x7f0a0fe1;

  @IdRes
  public static final int tv_transfer_share = 0x7f0a0fe2;

  @IdRes
  public static final int tv_transfer_share_hint = 0x7f0a0fe3;

  @IdRes
  public static final int tv_transform_type = 0x7f0a0fe4;

  @IdRes
  public static final int tv_transform_word = 0x7f0a0fe5;

  @IdRes
  public static final int tv_transparent = 0x7f0a0fe6;

  @IdRes
  public static final int tv_tuesday = 0x7f0a0fe7;

  @IdRes
  public static final int tv_turn_on = 0x7f0a0fe8;

  @IdRes
  public static final int tv_type1_content = 0x7f0a0fe9;

  @IdRes
  public static final int tv_type1_title = 0x7f0a0fea;

  @IdRes
  public static final int tv_uid = 0x7f0a0feb;

  /**
   * tv_unBind (0x7f0a0fec) and tv_unbind (0x7f0a0fef) differ only in case, yet they are separate
   * constants with separate values. Uppercase 'B' (0x42) sorts before lowercase 'b' (0x62), which
   * places tv_unBind, tv_unRead and tv_unRegisterNotification ahead of tv_unbind.
   */
  @IdRes
  public static final int tv_unBind = 0x7f0a0fec;

  @IdRes
  public static final int tv_unRead = 0x7f0a0fed;

  @IdRes
  public static final int tv_unRegisterNotification = 0x7f0a0fee;

  @IdRes
  public static final int tv_unbind = 0x7f0a0fef;

  @IdRes
  public static final int tv_unbind_child = 0x7f0a0ff0;

  @IdRes
  public static final int tv_unbind_desc = 0x7f0a0ff1;

  @IdRes
  public static final int tv_unbind_device_hint = 0x7f0a0ff2;

  @IdRes
  public static final int tv_unbind_pad = 0x7f0a0ff3;

  @IdRes
  public static final int tv_unenable = 0x7f0a0ff4;

  @IdRes
  public static final int tv_unified_background_text = 0x7f0a0ff5;

  @IdRes
  public static final int tv_unlock = 0x7f0a0ff6;

  @IdRes
  public static final int tv_unlock_desc = 0x7f0a0ff7;

  @IdRes
  public static final int tv_up_auto_close = 0x7f0a0ff8;

  @IdRes
  public static final int tv_update_close = 0x7f0a0ff9;

  @IdRes
  public static final int tv_update_date = 0x7f0a0ffa;

  @IdRes
  public static final int tv_update_des = 0x7f0a0ffb;

  @IdRes
  public static final int tv_update_hint = 0x7f0a0ffc;

  @IdRes
  public static final int tv_update_ok = 0x7f0a0ffd;

  @IdRes
  public static final int tv_update_progress = 0x7f0a0ffe;

  /**
   * tv_update_time at 0x7f0a0fff and tv_update_title at 0x7f0a1000 show the step carrying across a
   * hex digit boundary. The sequence is plain integer increment, so no gap or jump appears there.
   */
  @IdRes
  public static final int tv_update_time = 0x7f0a0fff;

  @IdRes
  public static final int tv_update_title = 0x7f0a1000;

  @IdRes
  public static final int tv_update_version = 0x7f0a1001;

  @IdRes
  public static final int tv_updateroute = 0x7f0a1002;

  @IdRes
  public static final int tv_upgrade_firmware = 0x7f0a1003;

  /**
   * The digit suffixes follow the same ordering rule, so tv_upgrade_hint_0 (0x7f0a1004) comes
   * before tv_upgrade_hint_1 (0x7f0a1005).
   */
  @IdRes
  public static final int tv_upgrade_hint_0 = 0x7f0a1004;

  @IdRes
  public static final int tv_upgrade_hint_1 = 0x7f0a1005;

  @IdRes
  public static final int tv_upgrade_state = 0x7f0a1006;

  @IdRes
  public static final int tv_upgrading_des = 0x7f0a1007;

  @IdRes
  public static final int tv_upload = 0x7f0a1008;

  @IdRes
  public static final int tv_url = 0x7f0a1009;

  @IdRes
  public static final int tv_usage = 0x7f0a100a;

  @IdRes
  public static final int tv_use_restrictions = 0x7f0a100b;

  @IdRes
  public static final int tv_use_time = 0x7f0a100c;

  @IdRes
  public static final int tv_use_time_desc = 0x7f0a100d;

  @IdRes
  public static final int tv_user_agreement_content = 0x7f0a100e;

  @IdRes
  public static final int tv_user_name = 0x7f0a100f;

  @IdRes
  public static final int tv_version = 0x7f0a1010;

  @IdRes
  public static final int tv_version_desc = 0x7f0a1011;

  @IdRes
  public static final int tv_video_call = 0x7f0a1012;

  @IdRes
  public static final int tv_video_call_close = 0x7f0a1013;

  @IdRes
  public static final int tv_video_content = 0x7f0a1014;

  @IdRes
  public static final int tv_video_info = 0x7f0a1015;

  @IdRes
  public static final int tv_video_orientation = 0x7f0a1016;

  @IdRes
  public static final int tv_video_time = 0x7f0a1017;

  @IdRes
  public static final int tv_video_vip = 0x7f0a1018;

  @IdRes
  public static final int tv_view = 0x7f0a1019;

  @IdRes
  public static final int tv_view_all = 0x7f0a101a;

  @IdRes
  public static final int tv_view_concentration_report = 0x7f0a101b;

  @IdRes
  public static final int tv_view_install_record = 0x7f0a101c;

  @IdRes
  public static final int tv_view_location = 0x7f0a101d;

  @IdRes
  public static final int tv_view_more = 0x7f0a101e;

  @IdRes
  public static final int tv_vip_buy = 0x7f0a101f;

  @IdRes
  public static final int tv_vip_content = 0x7f0a1020;

  @IdRes
  public static final int tv_vip_day = 0x7f0a1021;

  @IdRes
  public static final int tv_vip_expire = 0x7f0a1022;

  @IdRes
  public static final int tv_vip_privilege = 0x7f0a1023;

  @IdRes
  public static final int tv_vip_state = 0x7f0a1024;

  @IdRes
  public static final int tv_vip_title = 0x7f0a1025;

  @IdRes
  public static final int tv_vip_title_text = 0x7f0a1026;

  @IdRes
  public static final int tv_vocabulary = 0x7f0a1027;

  @IdRes
  public static final int tv_vocabulary_date = 0x7f0a1028;

  @IdRes
  public static final int tv_voice = 0x7f0a1029;

  @IdRes
  public static final int tv_voice_name = 0x7f0a102a;

  @IdRes
  public static final int tv_wait_download_apply = 0x7f0a102b;

  @IdRes
  public static final int tv_watch_contact = 0x7f0a102c;

  @IdRes
  public static final int tv_watch_location = 0x7f0a102d;

  /**
   * tv_watch_play_sound (0x7f0a102e) and watch_play_sound (0x7f0a114c) are distinct ids despite
   * the shared wording, so a lookup by one never matches a view registered under the other.
   */
  @IdRes
  public static final int tv_watch_play_sound = 0x7f0a102e;

  @IdRes
  public static final int tv_wednesday = 0x7f0a102f;

  @IdRes
  public static final int tv_week = 0x7f0a1030;

  @IdRes
  public static final int tv_weekday_time_desc = 0x7f0a1031;

  @IdRes
  public static final int tv_weekday_total_time = 0x7f0a1032;

  @IdRes
  public static final int tv_weekday_use_time_1 = 0x7f0a1033;

  @IdRes
  public static final int tv_weekday_use_time_2 = 0x7f0a1034;

  @IdRes
  public static final int tv_weekday_use_time_3 = 0x7f0a1035;

  @IdRes
  public static final int tv_weekend_days = 0x7f0a1036;

  @IdRes
  public static final int tv_weekend_time_desc = 0x7f0a1037;

  @IdRes
  public static final int tv_weekend_total_time = 0x7f0a1038;

  @IdRes
  public static final int tv_weekend_use_time_1 = 0x7f0a1039;

  @IdRes
  public static final int tv_weekend_use_time_2 = 0x7f0a103a;

  @IdRes
  public static final int tv_weekend_use_time_3 = 0x7f0a103b;

  @IdRes
  public static final int tv_which_days_of_week = 0x7f0a103c;

  @IdRes
  public static final int tv_wifi_auth_code = 0x7f0a103d;

  @IdRes
  public static final int tv_wifi_list_sub_title = 0x7f0a103e;

  @IdRes
  public static final int tv_wifi_name_title = 0x7f0a103f;

  @IdRes
  public static final int tv_wifi_ssid = 0x7f0a1040;

  @IdRes
  public static final int tv_wlan_auto_update = 0x7f0a1041;

  @IdRes
  public static final int tv_word = 0x7f0a1042;

  @IdRes
  public static final int tv_word_content_size = 0x7f0a1043;

  @IdRes
  public static final int tv_word_detail_list_size = 0x7f0a1044;

  @IdRes
  public static final int tv_word_explain = 0x7f0a1045;

  @IdRes
  public static final int tv_word_meaning = 0x7f0a1046;

  @IdRes
  public static final int tv_word_tag = 0x7f0a1047;

  @IdRes
  public static final int tv_word_title_size = 0x7f0a1048;

  @IdRes
  public static final int tv_word_tts = 0x7f0a1049;

  @IdRes
  public static final int tv_work_days = 0x7f0a104a;

  @IdRes
  public static final int tv_wrong_book_question_date = 0x7f0a104b;

  @IdRes
  public static final int tv_wrong_number = 0x7f0a104c;

  @IdRes
  public static final int tv_yesterday = 0x7f0a104d;

  @IdRes
  public static final int tv_yesterday_select = 0x7f0a104e;

  @IdRes
  public static final int tv_yesterday_step_desc = 0x7f0a104f;

  @IdRes
  public static final int tv_zyb_transform_result = 0x7f0a1050;

  @IdRes
  public static final int tv_zyb_transform_submit = 0x7f0a1051;

  /**
   * twenty follows tv_zyb_transform_submit because 'w' sorts after 'v' at the second character.
   * Its value, 0x7f0a1052, is one more than 0x7f0a1051.
   */
  @IdRes
  public static final int twenty = 0x7f0a1052;

  /**
   * tyTabLayout comes before ty_load_more_load_complete_view because uppercase 'T' (0x54) sorts
   * before '_' (0x5f). The order compares character codes and is not case-insensitive.
   */
  @IdRes
  public static final int tyTabLayout = 0x7f0a1053;

  @IdRes
  public static final int ty_load_more_load_complete_view = 0x7f0a1054;

  @IdRes
  public static final int ty_load_more_load_end_view = 0x7f0a1055;

  @IdRes
  public static final int ty_load_more_load_fail_view = 0x7f0a1056;

  @IdRes
  public static final int ty_load_more_loading_view = 0x7f0a1057;

  @IdRes
  public static final int ty_loading_progress = 0x7f0a1058;

  @IdRes
  public static final int ty_loading_text = 0x7f0a1059;

  @IdRes
  public static final int ty_recycler_view_list = 0x7f0a105a;

  @IdRes
  public static final int ty_tv_prompt = 0x7f0a105b;

  /**
   * type1 precedes type1_auth_share because a name that is a prefix of another sorts first.
   * type1_auth_share precedes type2 because '1' (0x31) is less than '2' (0x32).
   */
  @IdRes
  public static final int type1 = 0x7f0a105c;

  @IdRes
  public static final int type1_auth_share = 0x7f0a105d;

  @IdRes
  public static final int type2 = 0x7f0a105e;

  @IdRes
  public static final int type3 = 0x7f0a105f;

  @IdRes
  public static final int type4 = 0x7f0a1060;

  @IdRes
  public static final int typeGroup = 0x7f0a1061;

  @IdRes
  public static final int typeHorizontalScrollView = 0x7f0a1062;

  @IdRes
  public static final int type_pic = 0x7f0a1063;

  @IdRes
  public static final int ucrop = 0x7f0a1064;

  @IdRes
  public static final int ucrop_frame = 0x7f0a1065;

  @IdRes
  public static final int ucrop_photobox = 0x7f0a1066;

  @IdRes
  public static final int ucv_picture = 0x7f0a1067;

  @IdRes
  public static final int unbi_notice_content = 0x7f0a1068;

  @IdRes
  public static final int unbi_notice_icon = 0x7f0a1069;

  @IdRes
  public static final int unbi_notice_operate = 0x7f0a106a;

  @IdRes
  public static final int unbind_tv = 0x7f0a106b;

  @IdRes
  public static final int unchecked = 0x7f0a106c;

  @IdRes
  public static final int uniform = 0x7f0a106d;

  @IdRes
  public static final int unlabeled = 0x7f0a106e;

  @IdRes
  public static final int up = 0x7f0a106f;

  @IdRes
  public static final int updateUserProfileFragment = 0x7f0a1070;

  @IdRes
  public static final int uploadFab = 0x7f0a1071;

  @IdRes
  public static final int uploadList = 0x7f0a1072;

  @IdRes
  public static final int upload_container = 0x7f0a1073;

  /**
   * useLogo, use_pisearch, use_sport and userProfileFragment fall in this order because, at the
   * fourth character, 'L' (0x4c) is less than '_' (0x5f), which is less than 'r' (0x72).
   */
  @IdRes
  public static final int useLogo = 0x7f0a1074;

  @IdRes
  public static final int use_pisearch = 0x7f0a1075;

  @IdRes
  public static final int use_sport = 0x7f0a1076;

  @IdRes
  public static final int userProfileFragment = 0x7f0a1077;

  @IdRes
  public static final int user_bt_unlogin = 0x7f0a1078;

  @IdRes
  public static final int user_grade = 0x7f0a1079;

  @IdRes
  public static final int user_head_icon = 0x7f0a107a;

  @IdRes
  public static final int user_head_tag_bg = 0x7f0a107b;

  @IdRes
  public static final int user_head_tag_rl = 0x7f0a107c;

  @IdRes
  public static final int user_head_tag_tv = 0x7f0a107d;

  @IdRes
  public static final int user_name = 0x7f0a107e;

  @IdRes
  public static final int user_public_time = 0x7f0a107f;

  @IdRes
  public static final int user_publish_image_ll = 0x7f0a1080;

  @IdRes
  public static final int user_school = 0x7f0a1081;

  @IdRes
  public static final int user_vip_icon = 0x7f0a1082;

  @IdRes
  public static final int user_xb_icon = 0x7f0a1083;

  @IdRes
  public static final int uslv_loading_iv = 0x7f0a1084;

  @IdRes
  public static final int util_tips_icon = 0x7f0a1085;

  @IdRes
  public static final int util_tips_txt = 0x7f0a1086;

  @IdRes
  public static final int uxc_button = 0x7f0a1087;

  @IdRes
  public static final int uxc_card = 0x7f0a1088;

  @IdRes
  public static final int uxc_card_shade = 0x7f0a1089;

  @IdRes
  public static final int uxc_card_tag_ll = 0x7f0a108a;

  @IdRes
  public static final int uxc_colors = 0x7f0a108b;

  @IdRes
  public static final int uxc_container = 0x7f0a108c;

  @IdRes
  public static final int uxc_cursor = 0x7f0a108d;

  @IdRes
  public static final int uxc_date = 0x7f0a108e;

  @IdRes
  public static final int uxc_dialog = 0x7f0a108f;

  @IdRes
  public static final int uxc_empty = 0x7f0a1090;

  @IdRes
  public static final int uxc_fillet = 0x7f0a1091;

  @IdRes
  public static final int uxc_guide = 0x7f0a1092;

  @IdRes
  public static final int uxc_item_collect = 0x7f0a1093;

  @IdRes
  public static final int uxc_item_comment = 0x7f0a1094;

  @IdRes
  public static final int uxc_item_comment_lly = 0x7f0a1095;

  @IdRes
  public static final int uxc_item_like = 0x7f0a1096;

  @IdRes
  public static final int uxc_list = 0x7f0a1097;

  @IdRes
  public static final int uxc_loading_icon = 0x7f0a1098;

  @IdRes
  public static final int uxc_loading_msg_fl = 0x7f0a1099;

  @IdRes
  public static final int uxc_lunar = 0x7f0a109a;

  @IdRes
  public static final int uxc_menu = 0x7f0a109b;

  @IdRes
  public static final int uxc_menu_pop = 0x7f0a109c;

  @IdRes
  public static final int uxc_more_menu = 0x7f0a109d;

  @IdRes
  public static final int uxc_more_menu1 = 0x7f0a109e;

  @IdRes
  public static final int uxc_more_menu2 = 0x7f0a109f;

  @IdRes
  public static final int uxc_more_menu3 = 0x7f0a10a0;

  @IdRes
  public static final int uxc_notice = 0x7f0a10a1;

  @IdRes
  public static final int uxc_picker = 0x7f0a10a2;

  @IdRes
  public static final int uxc_red_dot = 0x7f0a10a3;

  @IdRes
  public static final int uxc_region = 0x7f0a10a4;

  @IdRes
  public static final int uxc_resource = 0x7f0a10a5;

  @IdRes
  public static final int uxc_single_menu = 0x7f0a10a6;

  @IdRes
  public static final int uxc_skeleton = 0x7f0a10a7;

  @IdRes
  public static final int uxc_spin = 0x7f0a10a8;

  @IdRes
  public static final int uxc_tab_bar = 0x7f0a10a9;

  @IdRes
  public static final int uxc_tag = 0x7f0a10aa;

  @IdRes
  public static final int uxc_text = 0x7f0a10ab;

  @IdRes
  public static final int uxc_time = 0x7f0a10ac;

  @IdRes
  public static final int uxc_titlebar = 0x7f0a10ad;

  @IdRes
  public static final int uxc_toast = 0x7f0a10ae;

  @IdRes
  public static final int uxc_toast_fl = 0x7f0a10af;

  @IdRes
  public static final int uxc_toast_message = 0x7f0a10b0;

  @IdRes
  public static final int uxc_user_publish_bar_fl = 0x7f0a10b1;

  @IdRes
  public static final int uxc_user_publish_bar_ll = 0x7f0a10b2;

  @IdRes
  public static final int uxc_user_publish_hot_fl = 0x7f0a10b3;

  @IdRes
  public static final int uxc_util_tag_bg = 0x7f0a10b4;

  @IdRes
  public static final int v_baseplate_header = 0x7f0a10b5;

  @IdRes
  public static final int v_behaviour_end = 0x7f0a10b6;

  @IdRes
  public static final int v_bg_indulge_mode_weekend = 0x7f0a10b7;

  @IdRes
  public static final int v_bg_indulge_mode_workday = 0x7f0a10b8;

  @IdRes
  public static final int v_bg_indulge_once_once_time = 0x7f0a10b9;

  @IdRes
  public static final int v_bg_indulge_once_sleep_time = 0x7f0a10ba;

  @IdRes
  public static final int v_choose_grade_bg = 0x7f0a10bb;

  @IdRes
  public static final int v_choose_score_bg = 0x7f0a10bc;

  @IdRes
  public static final int v_control_device_volume = 0x7f0a10bd;

  @IdRes
  public static final int v_control_screen_brightness = 0x7f0a10be;

  @IdRes
  public static final int v_guide_overlay = 0x7f0a10bf;

  @IdRes
  public static final int v_hLine = 0x7f0a10c0;

  @IdRes
  public static final int v_hLineBg = 0x7f0a10c1;

  /**
   * v_line (0x7f0a10c2) sorts before v_line1 through v_line8 (0x7f0a10c3 to 0x7f0a10ca) as their
   * prefix. It is also a different id from view_line (0x7f0a110e), even though the two names read
   * alike.
   */
  @IdRes
  public static final int v_line = 0x7f0a10c2;

  @IdRes
  public static final int v_line1 = 0x7f0a10c3;

  @IdRes
  public static final int v_line2 = 0x7f0a10c4;

  @IdRes
  public static final int v_line3 = 0x7f0a10c5;

  @IdRes
  public static final int v_line4 = 0x7f0a10c6;

  @IdRes
  public static final int v_line5 = 0x7f0a10c7;

  @IdRes
  public static final int v_line6 = 0x7f0a10c8;

  @IdRes
  public static final int v_line7 = 0x7f0a10c9;

  @IdRes
  public static final int v_line8 = 0x7f0a10ca;

  @IdRes
  public static final int v_percent_0 = 0x7f0a10cb;

  @IdRes
  public static final int v_percent_1 = 0x7f0a10cc;

  @IdRes
  public static final int v_percent_2 = 0x7f0a10cd;

  @IdRes
  public static final int v_percent_3 = 0x7f0a10ce;

  @IdRes
  public static final int v_percent_4 = 0x7f0a10cf;

  @IdRes
  public static final int v_percent_5 = 0x7f0a10d0;

  @IdRes
  public static final int v_percent_6 = 0x7f0a10d1;

  @IdRes
  public static final int v_place_holder = 0x7f0a10d2;

  @IdRes
  public static final int v_place_holder_2 = 0x7f0a10d3;

  @IdRes
  public static final int v_sit_posture_gray_line = 0x7f0a10d4;

  @IdRes
  public static final int v_spacer = 0x7f0a10d5;

  @IdRes
  public static final int v_split_line = 0x7f0a10d6;

  @IdRes
  public static final int v_split_line_eye = 0x7f0a10d7;

  @IdRes
  public static final int v_split_line_horizontal = 0x7f0a10d8;

  @IdRes
  public static final int v_split_line_left = 0x7f0a10d9;

  @IdRes
  public static final int v_split_line_modify_password = 0x7f0a10da;

  @IdRes
  public static final int v_split_line_often_online = 0x7f0a10db;

  @IdRes
  public static final int v_split_line_proximity = 0x7f0a10dc;

  @IdRes
  public static final int v_split_line_read_mode = 0x7f0a10dd;

  @IdRes
  public static final int v_split_line_reverse = 0x7f0a10de;

  @IdRes
  public static final int v_split_line_right = 0x7f0a10df;

  @IdRes
  public static final int v_split_line_shake = 0x7f0a10e0;

  @IdRes
  public static final int v_split_line_top = 0x7f0a10e1;

  @IdRes
  public static final int v_split_line_vertical = 0x7f0a10e2;

  @IdRes
  public static final int v_split_nickname = 0x7f0a10e3;

  @IdRes
  public static final int v_split_parental_identity = 0x7f0a10e4;

  @IdRes
  public static final int v_split_recommend_app = 0x7f0a10e5;

  @IdRes
  public static final int v_usage_card = 0x7f0a10e6;

  @IdRes
  public static final int v_vline1 = 0x7f0a10e7;

  @IdRes
  public static final int v_vline2 = 0x7f0a10e8;

  @IdRes
  public static final int verificationCodeFragment = 0x7f0a10e9;

  @IdRes
  public static final int version_container = 0x7f0a10ea;

  @IdRes
  public static final int version_point_btn = 0x7f0a10eb;

  @IdRes
  public static final int vertical = 0x7f0a10ec;

  @IdRes
  public static final int video_bg = 0x7f0a10ed;

  @IdRes
  public static final int video_call_view = 0x7f0a10ee;

  @IdRes
  public static final int video_decoder_gl_surface_view = 0x7f0a10ef;

  @IdRes
  public static final int video_icon = 0x7f0a10f0;

  @IdRes
  public static final int video_icon_iv = 0x7f0a10f1;

  @IdRes
  public static final int video_receive_view = 0x7f0a10f2;

  @IdRes
  public static final int video_rl = 0x7f0a10f3;

  @IdRes
  public static final int video_send_view = 0x7f0a10f4;

  @IdRes
  public static final int video_time = 0x7f0a10f5;

  /**
   * viewLine, viewPager and viewStorage sit before view_accuracy_rate because uppercase letters
   * sort before '_'.
   */
  @IdRes
  public static final int viewLine = 0x7f0a10f6;

  @IdRes
  public static final int viewPager = 0x7f0a10f7;

  @IdRes
  public static final int viewStorage = 0x7f0a10f8;

  @IdRes
  public static final int view_accuracy_rate = 0x7f0a10f9;

  @IdRes
  public static final int view_appbar = 0x7f0a10fa;

  @IdRes
  public static final int view_behaviour = 0x7f0a10fb;

  @IdRes
  public static final int view_behaviour_bg = 0x7f0a10fc;

  @IdRes
  public static final int view_bg_vip_color = 0x7f0a10fd;

  @IdRes
  public static final int view_bottom = 0x7f0a10fe;

  @IdRes
  public static final int view_change_child = 0x7f0a10ff;

  @IdRes
  public static final int view_container = 0x7f0a1100;

  @IdRes
  public static final int view_control = 0x7f0a1101;

  @IdRes
  public static final int view_correction_rate = 0x7f0a1102;

  @IdRes
  public static final int view_ctrl_sample_generation = 0x7f0a1103;

  @IdRes
  public static final int view_dash_bottom = 0x7f0a1104;

  @IdRes
  public static final int view_dash_top = 0x7f0a1105;

  @IdRes
  public static final int view_desk_introduction_item = 0x7f0a1106;

  @IdRes
  public static final int view_desk_introduction_video_item = 0x7f0a1107;

  @IdRes
  public static final int view_drag_video = 0x7f0a1108;

  @IdRes
  public static final int view_ds = 0x7f0a1109;

  @IdRes
  public static final int view_finish_rate = 0x7f0a110a;

  @IdRes
  public static final int view_heavy_drawable = 0x7f0a110b;

  @IdRes
  public static final int view_hometitle = 0x7f0a110c;

  @IdRes
  public static final int view_left_line = 0x7f0a110d;

  @IdRes
  public static final int view_line = 0x7f0a110e;

  @IdRes
  public static final int view_middle = 0x7f0a110f;

  @IdRes
  public static final int view_middle_line = 0x7f0a1110;

  @IdRes
  public static final int view_nick_b_hint = 0x7f0a1111;

  @IdRes
  public static final int view_offset_helper = 0x7f0a1112;

  @IdRes
  public static final int view_oval = 0x7f0a1113;

  @IdRes
  public static final int view_overlay = 0x7f0a1114;

  /**
   * view_pager (0x7f0a1115) and viewPager (0x7f0a10f7) are separate ids, as is vp_pager
   * (0x7f0a113a), so code must use the exact constant that the view was given.
   */
  @IdRes
  public static final int view_pager = 0x7f0a1115;

  @IdRes
  public static final int view_pager_indicator_name = 0x7f0a1116;

  @IdRes
  public static final int view_pending_to_correct_count = 0x7f0a1117;

  @IdRes
  public static final int view_practice_count = 0x7f0a1118;

  @IdRes
  public static final int view_reached = 0x7f0a1119;

  @IdRes
  public static final int view_right_line = 0x7f0a111a;

  @IdRes
  public static final int view_select = 0x7f0a111b;

  @IdRes
  public static final int view_skin_attr_extra_info = 0x7f0a111c;

  @IdRes
  public static final int view_statusBar = 0x7f0a111d;

  @IdRes
  public static final int view_svip_line = 0x7f0a111e;

  @IdRes
  public static final int view_tab = 0x7f0a111f;

  @IdRes
  public static final int view_top = 0x7f0a1120;

  @IdRes
  public static final int view_top_status_bar = 0x7f0a1121;

  @IdRes
  public static final int view_tree_lifecycle_owner = 0x7f0a1122;

  @IdRes
  public static final int view_tree_saved_state_registry_owner = 0x7f0a1123;

  @IdRes
  public static final int view_tree_view_model_store_owner = 0x7f0a1124;

  @IdRes
  public static final int view_unreached = 0x7f0a1125;

  @IdRes
  public static final int view_use_skin = 0x7f0a1126;

  @IdRes
  public static final int view_word_line = 0x7f0a1127;

  /**
   * viewfinderView follows view_word_line because lowercase 'f' (0x66) sorts after '_' (0x5f).
   * That is why it lands outside the view_ block, at 0x7f0a1128.
   */
  @IdRes
  public static final int viewfinderView = 0x7f0a1128;

  @IdRes
  public static final int vipHeadExplainChildView = 0x7f0a1129;

  @IdRes
  public static final int vip_banner_pos = 0x7f0a112a;

  @IdRes
  public static final int vip_banner_total = 0x7f0a112b;

  @IdRes
  public static final int vip_bottom_view = 0x7f0a112c;

  @IdRes
  public static final int vip_container = 0x7f0a112d;

  @IdRes
  public static final int visible = 0x7f0a112e;

  @IdRes
  public static final int visible_removing_fragment_view_tag = 0x7f0a112f;

  @IdRes
  public static final int vocabularyFragment = 0x7f0a1130;

  @IdRes
  public static final int vocabularyResultPagerFragment = 0x7f0a1131;

  @IdRes
  public static final int voiceAssistantFragment = 0x7f0a1132;

  @IdRes
  public static final int vpImage = 0x7f0a1133;

  @IdRes
  public static final int vp_banner = 0x7f0a1134;

  @IdRes
  public static final int vp_correction_list = 0x7f0a1135;

  @IdRes
  public static final int vp_course = 0x7f0a1136;

  @IdRes
  public static final int vp_gallery = 0x7f0a1137;

  @IdRes
  public static final int vp_grade = 0x7f0a1138;

  @IdRes
  public static final int vp_home = 0x7f0a1139;

  @IdRes
  public static final int vp_pager = 0x7f0a113a;

  @IdRes
  public static final int vp_poem_detail = 0x7f0a113b;

  @IdRes
  public static final int vp_vocabulary_list = 0x7f0a113c;

  @IdRes
  public static final int vp_vocabulary_result_list = 0x7f0a113d;

  @IdRes
  public static final int vp_word_detail = 0x7f0a113e;

  @IdRes
  public static final int vp_wrong_book_question_list = 0x7f0a113f;

  @IdRes
  public static final int vpager_banner = 0x7f0a1140;

  @IdRes
  public static final int vs_select = 0x7f0a1141;

  @IdRes
  public static final int watchContactsFragment = 0x7f0a1142;

  @IdRes
  public static final int watchDeviceManagerFragment = 0x7f0a1143;

  @IdRes
  public static final int watchManagerFragment = 0x7f0a1144;

  @IdRes
  public static final int watch_child_iv = 0x7f0a1145;

  @IdRes
  public static final int watch_detail_container = 0x7f0a1146;

  @IdRes
  public static final int watch_detail_root_id = 0x7f0a1147;

  @IdRes
  public static final int watch_icon_iv = 0x7f0a1148;

  @IdRes
  public static final int watch_mode_tv = 0x7f0a1149;

  @IdRes
  public static final int watch_name_tv = 0x7f0a114a;

  @IdRes
  public static final int watch_phone_num_tv = 0x7f0a114b;

  @IdRes
  public static final int watch_play_sound = 0x7f0a114c;

  @IdRes
  public static final int watch_play_sound_location = 0x7f0a114d;

  @IdRes
  public static final int watch_sn_tv = 0x7f0a114e;

  @IdRes
  public static final int watch_version_tv = 0x7f0a114f;

  @IdRes
  public static final int water_nav_graph = 0x7f0a1150;

  @IdRes
  public static final int webview = 0x7f0a1151;

  @IdRes
  public static final int webview_root_layout = 0x7f0a1152;

  @IdRes
  public static final int weekday_time = 0x7f0a1153;

  @IdRes
  public static final int weekend_time = 0x7f0a1154;

  @IdRes
  public static final int wheel_picker_linkage_first_label = 0x7f0a1155;

  @IdRes
  public static final int wheel_picker_linkage_first_wheel = 0x7f0a1156;

  @IdRes
  public static final int wheel_picker_linkage_loading = 0x7f0a1157;

  @IdRes
  public static final int wheel_picker_linkage_second_label = 0x7f0a1158;

  @IdRes
  public static final int wheel_picker_linkage_second_wheel = 0x7f0a1159;

  @IdRes
  public static final int wheel_picker_linkage_third_label = 0x7f0a115a;

  @IdRes
  public static final int wheel_picker_linkage_third_wheel = 0x7f0a115b;

  @IdRes
  public static final int wheel_picker_time_hour_label = 0x7f0a115c;

  @IdRes
  public static final int wheel_picker_time_hour_wheel = 0x7f0a115d;

  @IdRes
  public static final int wheel_picker_time_meridiem_wheel = 0x7f0a115e;

  @IdRes
  public static final int wheel_picker_time_minute_label = 0x7f0a115f;

  @IdRes
  public static final int wheel_picker_time_minute_wheel = 0x7f0a1160;

  @IdRes
  public static final int wheel_picker_time_rl_hour = 0x7f0a1161;

  @IdRes
  public static final int wheel_picker_time_rl_minute = 0x7f0a1162;

  @IdRes
  public static final int wheel_picker_time_rl_second = 0x7f0a1163;

  @IdRes
  public static final int wheel_picker_time_second_label = 0x7f0a1164;

  @IdRes
  public static final int wheel_picker_time_second_wheel = 0x7f0a1165;

  @IdRes
  public static final int when_playing = 0x7f0a1166;

  @IdRes
  public static final int widget_error_tip_hybridwebview = 0x7f0a1167;

  @IdRes
  public static final int widget_error_tip_load_fail = 0x7f0a1168;

  @IdRes
  public static final int widget_error_tip_loading = 0x7f0a1169;

  @IdRes
  public static final int withText = 0x7f0a116a;

  @IdRes
  public static final int withinBounds = 0x7f0a116b;

  @IdRes
  public static final int wordDetailPagerFragment = 0x7f0a116c;

  @IdRes
  public static final int wordDetailStyleFragment = 0x7f0a116d;

  @IdRes
  public static final int wrap = 0x7f0a116e;

  @IdRes
  public static final int wrap_content = 0x7f0a116f;

  @IdRes
  public static final int wrapper_controls = 0x7f0a1170;

  @IdRes
  public static final int wrapper_reset_rotate = 0x7f0a1171;

  @IdRes
  public static final int wrapper_rotate_by_angle = 0x7f0a1172;

  @IdRes
  public static final int wrapper_states = 0x7f0a1173;

  @IdRes
  public static final int writingCaseDetailFragment = 0x7f0a1174;

  @IdRes
  public static final int writingCaseManagerFragment = 0x7f0a1175;

  @IdRes
  public static final int writingCaseV2FunDetailFragment = 0x7f0a1176;

  @IdRes
  public static final int writingCaseV2FunsFragment = 0x7f0a1177;

  @IdRes
  public static final int wrongBookDetailPreviewFragment = 0x7f0a1178;

  @IdRes
  public static final int wrongBookFragment = 0x7f0a1179;

  @IdRes
  public static final int wrongBookIndexFragment = 0x7f0a117a;

  @IdRes
  public static final int wrongBookQuestionDetailWebFragment = 0x7f0a117b;

  @IdRes
  public static final int wrongPaperFragment = 0x7f0a117c;

  @IdRes
  public static final int wrong_book_container = 0x7f0a117d;

  @IdRes
  public static final int wv_content = 0x7f0a117e;

  @IdRes
  public static final int wv_hanzi = 0x7f0a117f;

  @IdRes
  public static final int wv_reason_detail_correct_formula = 0x7f0a1180;

  @IdRes
  public static final int wv_search_detail_content = 0x7f0a1181;

  @IdRes
  public static final int wv_single_picker = 0x7f0a1182;

  @IdRes
  public static final int wv_voice_content = 0x7f0a1183;

  @IdRes
  public static final int year = 0x7f0a1184;

  @IdRes
  public static final int yearMonthDay = 0x7f0a1185;

  @IdRes
  public static final int yearMonthDayHourMinute = 0x7f0a1186;

  @IdRes
  public static final int year_month = 0x7f0a1187;

  @IdRes
  public static final int year_month_day = 0x7f0a1188;

  @IdRes
  public static final int zero_corner_chip = 0x7f0a1189;

  @IdRes
  public static final int zoom = 0x7f0a118a;

  @IdRes
  public static final int zoomImageView = 0x7f0a118b;

  @IdRes
  public static final int zoom_image = 0x7f0a118c;

  @IdRes
  public static final int zxing_barcode_surface = 0x7f0a118d;

  @IdRes
  public static final int zxing_viewfinder_view = 0x7f0a118e;

  /**
   * This is the last constant, 0x7f0a118f, which equals the first value plus 448. Under the same
   * one-step rule, a following entry would take 0x7f0a1190.
   */
  @IdRes
  public static final int zyb_net_img_id = 0x7f0a118f;

  private R$id() {}
}
