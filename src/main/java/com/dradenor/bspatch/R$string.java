/*
 * Maps each name to a fixed int, with no behaviour beyond storing the constants; callers use the
 * numbers as opaque keys. Values rise strictly in declaration order from 2131951618 to 2131953389
 * with many gaps, and this range lies above R$layout and R$plurals and below R$xml, so a value
 * alone tells which of these four classes it belongs to. As compile-time constants they are
 * inlined into the classes that refer to them, so a changed value needs those classes recompiled.
 */
package com.dradenor.bspatch;

public final class R$string {
  /**
   * Private so no instance can be made from outside; every member is static.
   */
  private R$string() {}

  /**
   * Opens a run of 27 consecutive values, 2131951618 through 2131951644.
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
   * Jumps 676 above 2131951644, the widest gap in this class.
   */
  public static final int appbar_scrolling_view_behavior = 2131952320;

  public static final int bottom_sheet_behavior = 2131952367;

  /**
   * Follows a gap of 29 from 2131952367; this constant and the next three form a consecutive run
   * ending at 2131952399.
   */
  public static final int character_counter_content_description = 2131952396;

  public static final int character_counter_overflowed_content_description = 2131952397;

  public static final int character_counter_pattern = 2131952398;

  public static final int chip_text = 2131952399;

  /**
   * Skips three numbers after 2131952399, so 2131952400 through 2131952402 are unnamed.
   */
  public static final int clear_text_end_icon_content_description = 2131952403;

  /**
   * From here adjacent pairs appear (2131952461 and 2131952462, 2131952492 and 2131952493,
   * 2131952496 and 2131952497), each pair separated from the next by a larger gap.
   */
  public static final int common_download_error = 2131952461;

  public static final int common_downloading = 2131952462;

  public static final int common_list_pull_load_more = 2131952492;

  public static final int common_list_pull_no_has_more = 2131952493;

  public static final int common_loading_no_login_msg = 2131952496;

  public static final int common_loading_no_login_msg_sub = 2131952497;

  public static final int common_network_error = 2131952505;

  public static final int common_no_network = 2131952512;

  public static final int common_resource_loading_error_msg_sub = 2131952556;

  /**
   * Four consecutive values, 2131952657 through 2131952660, follow a gap of 101 from 2131952556.
   */
  public static final int content_answer_deleted = 2131952657;

  public static final int content_deleted_user = 2131952658;

  public static final int content_question_system_deleted = 2131952659;

  public static final int content_system_deleted = 2131952660;

  public static final int download_none_wifi_prompt = 2131952732;

  public static final int empty_inside = 2131952736;

  public static final int error_icon_content_description = 2131952742;

  public static final int exposed_dropdown_menu_content_description = 2131952803;

  public static final int fab_transformation_scrim_behavior = 2131952813;

  public static final int fab_transformation_sheet_behavior = 2131952814;

  public static final int hide_bottom_view_on_scroll_behavior = 2131952847;

  public static final int homework_evaluation_no_market = 2131952856;

  public static final int icon_content_description = 2131952868;

  public static final int live_download_photo_error_sd = 2131952910;

  public static final int live_download_photo_yet_exist_or_download_success_hint = 2131952911;

  /**
   * 2131953013 is 102 above the previous 2131952911; the next constant is 2131953014, and the one
   * after that skips 2131953015.
   */
  public static final int mtrl_badge_numberless_content_description = 2131953013;

  public static final int mtrl_chip_close_icon_content_description = 2131953014;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131953016;

  /**
   * Starts the longest consecutive run in this class, 33 values from 2131953017 through
   * 2131953049.
   */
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

  public static final int n_minitue_ago = 2131953048;

  public static final int n_second_ago = 2131953049;

  /**
   * Nine above 2131953049, then 82 up to the next constant, 2131953140, which begins five
   * consecutive values through 2131953144.
   */
  public static final int network_is_broken = 2131953058;

  public static final int password_toggle_content_description = 2131953140;

  public static final int path_password_eye = 2131953141;

  public static final int path_password_eye_mask_strike_through = 2131953142;

  public static final int path_password_eye_mask_visible = 2131953143;

  public static final int path_password_strike_through = 2131953144;

  public static final int search_menu_title = 2131953239;

  public static final int status_bar_notification_info_overflow = 2131953279;

  /**
   * The last three values, 2131953387 to 2131953389, are consecutive; 2131953389 is the largest
   * here and still below every constant in R$xml.
   */
  public static final int user_activity_unlogin_login_button = 2131953387;

  public static final int user_dialog_cancel = 2131953388;

  public static final int user_dialog_confirm = 2131953389;
}
