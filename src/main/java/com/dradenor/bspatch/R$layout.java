/*
 * Holds a fixed table of int constants, one per name, with no methods or state beyond them;
 * callers read them statically and pass the numbers on as opaque keys. The values rise strictly in
 * declaration order from 2131558401 to 2131559408 but skip numbers in many places, so no code may
 * compute one constant from another by adding an offset. Because each field is a compile-time
 * constant, javac copies its value into every class that refers to it, so a number edited here
 * reaches those callers only after they are recompiled too.
 */
package com.dradenor.bspatch;

public final class R$layout {
  /**
   * Being private, the sole constructor stops code outside this class from creating an instance,
   * which leaves static access as the only way to use the constants.
   */
  private R$layout() {}

  /**
   * First value of the run 2131558401 through 2131558428, where each following constant is exactly
   * one higher than the last, 28 values in all.
   */
  public static final int abc_action_bar_title_item = 2131558401;

  public static final int abc_action_bar_up_container = 2131558402;

  public static final int abc_action_menu_item_layout = 2131558403;

  public static final int abc_action_menu_layout = 2131558404;

  public static final int abc_action_mode_bar = 2131558405;

  public static final int abc_action_mode_close_item_material = 2131558406;

  public static final int abc_activity_chooser_view = 2131558407;

  public static final int abc_activity_chooser_view_list_item = 2131558408;

  public static final int abc_alert_dialog_button_bar_material = 2131558409;

  public static final int abc_alert_dialog_material = 2131558410;

  public static final int abc_alert_dialog_title_material = 2131558411;

  public static final int abc_cascading_menu_item_layout = 2131558412;

  public static final int abc_dialog_title_material = 2131558413;

  public static final int abc_expanded_menu_layout = 2131558414;

  public static final int abc_list_menu_item_checkbox = 2131558415;

  public static final int abc_list_menu_item_icon = 2131558416;

  public static final int abc_list_menu_item_layout = 2131558417;

  public static final int abc_list_menu_item_radio = 2131558418;

  public static final int abc_popup_menu_header_item_layout = 2131558419;

  public static final int abc_popup_menu_item_layout = 2131558420;

  public static final int abc_screen_content_include = 2131558421;

  public static final int abc_screen_simple = 2131558422;

  public static final int abc_screen_simple_overlay_action_mode = 2131558423;

  public static final int abc_screen_toolbar = 2131558424;

  public static final int abc_search_dropdown_item_icons_2line = 2131558425;

  public static final int abc_search_view = 2131558426;

  public static final int abc_select_dialog_material = 2131558427;

  public static final int abc_tooltip = 2131558428;

  /**
   * Jumps from 2131558428 to 2131558492, a gap of 64, so the 63 numbers in between are not named
   * in this class and a lookup by value for any of them finds no field here.
   */
  public static final int base_layout = 2131558492;

  /**
   * Starts a run of eight consecutive values, 2131558502 through 2131558509, after a step of ten
   * from the previous constant.
   */
  public static final int common_alert_dialog_custom = 2131558502;

  public static final int common_alert_dialog_progress = 2131558503;

  public static final int common_alert_dialog_select = 2131558504;

  public static final int common_alert_dialog_select_item = 2131558505;

  public static final int common_alert_dialog_select_item_multichoice = 2131558506;

  public static final int common_alert_dialog_select_item_singlechoice = 2131558507;

  public static final int common_alert_dialog_select_nonavi_item = 2131558508;

  public static final int common_alert_dialog_waiting = 2131558509;

  /**
   * Resumes at 2131558511, leaving 2131558510 unnamed; the following run climbs by one at a time
   * up to 2131558526.
   */
  public static final int common_layout_listview_deleted = 2131558511;

  public static final int common_layout_listview_empty = 2131558512;

  public static final int common_layout_listview_error = 2131558513;

  public static final int common_layout_listview_header_empty = 2131558514;

  public static final int common_layout_listview_loading = 2131558515;

  public static final int common_layout_listview_no_login = 2131558516;

  public static final int common_layout_listview_no_network = 2131558517;

  public static final int common_layout_load_error_retry = 2131558518;

  public static final int common_listview_layout = 2131558519;

  public static final int common_listview_vw_footer = 2131558520;

  public static final int common_listview_vw_update_bar = 2131558521;

  public static final int common_listview_vw_update_bar_1 = 2131558522;

  public static final int common_notification = 2131558523;

  public static final int common_progress_dialog = 2131558524;

  public static final int common_recyclerview_layout = 2131558525;

  public static final int common_title_bar = 2131558526;

  /**
   * Steps by two here and again at the next constant (2131558526 to 2131558528 to 2131558530), so
   * 2131558527 and 2131558529 are unnamed.
   */
  public static final int common_title_bar_old = 2131558528;

  public static final int common_transient_toast = 2131558530;

  /**
   * Jump of 24 from 2131558530; the sixteen values that follow are consecutive through 2131558569.
   */
  public static final int custom_dialog = 2131558554;

  public static final int design_bottom_navigation_item = 2131558555;

  public static final int design_bottom_sheet_dialog = 2131558556;

  public static final int design_layout_snackbar = 2131558557;

  public static final int design_layout_snackbar_include = 2131558558;

  public static final int design_layout_tab_icon = 2131558559;

  public static final int design_layout_tab_text = 2131558560;

  public static final int design_menu_item_action_area = 2131558561;

  public static final int design_navigation_item = 2131558562;

  public static final int design_navigation_item_header = 2131558563;

  public static final int design_navigation_item_separator = 2131558564;

  public static final int design_navigation_item_subheader = 2131558565;

  public static final int design_navigation_menu = 2131558566;

  public static final int design_navigation_menu_item = 2131558567;

  public static final int design_text_input_end_icon = 2131558568;

  public static final int design_text_input_start_icon = 2131558569;

  /**
   * The largest gap in the class: from 2131558569 up to 2131559299 is 730, leaving 729 numbers
   * unnamed in between.
   */
  public static final int mtrl_alert_dialog = 2131559299;

  public static final int mtrl_alert_dialog_actions = 2131559300;

  public static final int mtrl_alert_dialog_title = 2131559301;

  public static final int mtrl_alert_select_dialog_item = 2131559302;

  public static final int mtrl_alert_select_dialog_multichoice = 2131559303;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131559304;

  public static final int mtrl_calendar_day = 2131559305;

  public static final int mtrl_calendar_day_of_week = 2131559306;

  public static final int mtrl_calendar_days_of_week = 2131559307;

  public static final int mtrl_calendar_horizontal = 2131559308;

  public static final int mtrl_calendar_month = 2131559309;

  public static final int mtrl_calendar_month_labeled = 2131559310;

  public static final int mtrl_calendar_month_navigation = 2131559311;

  public static final int mtrl_calendar_months = 2131559312;

  public static final int mtrl_calendar_vertical = 2131559313;

  public static final int mtrl_calendar_year = 2131559314;

  public static final int mtrl_layout_snackbar = 2131559315;

  public static final int mtrl_layout_snackbar_include = 2131559316;

  public static final int mtrl_picker_actions = 2131559317;

  public static final int mtrl_picker_dialog = 2131559318;

  public static final int mtrl_picker_fullscreen = 2131559319;

  public static final int mtrl_picker_header_dialog = 2131559320;

  public static final int mtrl_picker_header_fullscreen = 2131559321;

  public static final int mtrl_picker_header_selection_text = 2131559322;

  public static final int mtrl_picker_header_title_text = 2131559323;

  public static final int mtrl_picker_header_toggle = 2131559324;

  public static final int mtrl_picker_text_input_date = 2131559325;

  public static final int mtrl_picker_text_input_date_range = 2131559326;

  /**
   * Skips 2131559327 after the consecutive run of 28 values from 2131559299 through 2131559326.
   */
  public static final int no_skin_common_alert_dialog_select_item = 2131559328;

  public static final int no_skin_common_alert_dialog_select_item_singlechoice = 2131559329;

  public static final int no_skin_common_alert_dialog_select_nonavi_item = 2131559330;

  public static final int notification_action = 2131559331;

  public static final int notification_action_tombstone = 2131559332;

  /**
   * 2131559332 to 2131559339 skips six numbers, then 2131559340 to 2131559344 skips three more, so
   * even neighbouring declarations here differ by more than one.
   */
  public static final int notification_template_custom_big = 2131559339;

  public static final int notification_template_icon_group = 2131559340;

  public static final int notification_template_part_chronometer = 2131559344;

  public static final int notification_template_part_time = 2131559345;

  public static final int select_dialog_item_material = 2131559371;

  public static final int select_dialog_multichoice_material = 2131559372;

  public static final int select_dialog_singlechoice_material = 2131559373;

  public static final int support_simple_spinner_dropdown_item = 2131559374;

  /**
   * From here the values rise by two three times (2131559375, 2131559377, 2131559379, 2131559381)
   * before going back to steps of one.
   */
  public static final int test_action_chip = 2131559375;

  public static final int test_design_checkbox = 2131559377;

  public static final int test_reflow_chipgroup = 2131559379;

  public static final int test_toolbar = 2131559381;

  public static final int test_toolbar_custom_background = 2131559382;

  public static final int test_toolbar_elevation = 2131559383;

  public static final int test_toolbar_surface = 2131559384;

  public static final int text_view_with_line_height_from_appearance = 2131559385;

  public static final int text_view_with_line_height_from_layout = 2131559386;

  public static final int text_view_with_line_height_from_style = 2131559387;

  public static final int text_view_with_theme_line_height = 2131559388;

  public static final int text_view_without_line_height = 2131559389;

  /**
   * Last and largest value in the class, 2131559408, which is 19 above the previous 2131559389; it
   * stays below the single constant in R$plurals, 2131820546, and below every constant in R$string
   * and R$xml, so no number here collides with theirs.
   */
  public static final int unified_background_map_layout = 2131559408;
}
