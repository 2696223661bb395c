/*
 * Holds a fixed table of int constants, one per layout name, that other code reads by field name
 * instead of by literal value. Nothing is computed at run time. The class holds no state beyond
 * these static final fields and cannot be instantiated, so a caller reading a field is the only
 * interaction. Every value shares the upper 16 bits 0x7f0d. The lower half rises in declaration
 * order but skips ranges, so the values are not a dense index.
 */
package com.syronix.iot.union.mod.image;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * and serves purely as a namespace for constants. Each field is a compile-time constant
 * expression, so Java copies its value into any class that reads it when that class is compiled. A
 * changed value here reaches those readers only after they are recompiled too.
 */
public final class R$layout {
    /**
     * The abc_ entries form the one run here without gaps: 28 fields stepping by one from
     * 0x7f0d0001 to 0x7f0d001c.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0001;
    public static final int abc_action_bar_up_container = 0x7f0d0002;
    public static final int abc_action_menu_item_layout = 0x7f0d0003;
    public static final int abc_action_menu_layout = 0x7f0d0004;
    public static final int abc_action_mode_bar = 0x7f0d0005;
    public static final int abc_action_mode_close_item_material = 0x7f0d0006;
    public static final int abc_activity_chooser_view = 0x7f0d0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0009;
    public static final int abc_alert_dialog_material = 0x7f0d000a;
    public static final int abc_alert_dialog_title_material = 0x7f0d000b;
    public static final int abc_cascading_menu_item_layout = 0x7f0d000c;
    public static final int abc_dialog_title_material = 0x7f0d000d;
    public static final int abc_expanded_menu_layout = 0x7f0d000e;
    public static final int abc_list_menu_item_checkbox = 0x7f0d000f;
    public static final int abc_list_menu_item_icon = 0x7f0d0010;
    public static final int abc_list_menu_item_layout = 0x7f0d0011;
    public static final int abc_list_menu_item_radio = 0x7f0d0012;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0013;
    public static final int abc_popup_menu_item_layout = 0x7f0d0014;
    public static final int abc_screen_content_include = 0x7f0d0015;
    public static final int abc_screen_simple = 0x7f0d0016;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0017;
    public static final int abc_screen_toolbar = 0x7f0d0018;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0019;
    public static final int abc_search_view = 0x7f0d001a;
    public static final int abc_select_dialog_material = 0x7f0d001b;
    public static final int abc_tooltip = 0x7f0d001c;
    /**
     * The sequence jumps here from 0x7f0d001c to 0x7f0d009a, a difference of 0x7e (126). Nothing
     * may assume that adjacent fields hold adjacent values or derive one id from another by
     * arithmetic.
     */
    public static final int custom_dialog = 0x7f0d009a;
    public static final int design_bottom_navigation_item = 0x7f0d009b;
    public static final int design_bottom_sheet_dialog = 0x7f0d009c;
    public static final int design_layout_snackbar = 0x7f0d009d;
    public static final int design_layout_snackbar_include = 0x7f0d009e;
    public static final int design_layout_tab_icon = 0x7f0d009f;
    public static final int design_layout_tab_text = 0x7f0d00a0;
    public static final int design_menu_item_action_area = 0x7f0d00a1;
    public static final int design_navigation_item = 0x7f0d00a2;
    public static final int design_navigation_item_header = 0x7f0d00a3;
    public static final int design_navigation_item_separator = 0x7f0d00a4;
    public static final int design_navigation_item_subheader = 0x7f0d00a5;
    public static final int design_navigation_menu = 0x7f0d00a6;
    public static final int design_navigation_menu_item = 0x7f0d00a7;
    public static final int design_text_input_end_icon = 0x7f0d00a8;
    public static final int design_text_input_start_icon = 0x7f0d00a9;
    /**
     * Another jump, from 0x7f0d00a9 to 0x7f0d0375. Values still only increase, so sorting the
     * fields by value keeps declaration order, but no field of this class falls in the skipped
     * range.
     */
    public static final int material_chip_input_combo = 0x7f0d0375;
    public static final int material_clock_display = 0x7f0d0376;
    /**
     * The same field name exists in R$string with the value 0x7f130551. The two are unrelated ints
     * in different classes, so callers must qualify the name with this class to get the layout
     * value 0x7f0d0377.
     */
    public static final int material_clock_display_divider = 0x7f0d0377;
    public static final int material_clock_period_toggle = 0x7f0d0378;
    public static final int material_clock_period_toggle_land = 0x7f0d0379;
    public static final int material_clockface_textview = 0x7f0d037a;
    public static final int material_clockface_view = 0x7f0d037b;
    public static final int material_radial_view_group = 0x7f0d037c;
    public static final int material_textinput_timepicker = 0x7f0d037d;
    public static final int material_time_chip = 0x7f0d037e;
    public static final int material_time_input = 0x7f0d037f;
    public static final int material_timepicker = 0x7f0d0380;
    public static final int material_timepicker_dialog = 0x7f0d0381;
    public static final int material_timepicker_textinput_display = 0x7f0d0382;
    public static final int mtrl_alert_dialog = 0x7f0d0383;
    public static final int mtrl_alert_dialog_actions = 0x7f0d0384;
    public static final int mtrl_alert_dialog_title = 0x7f0d0385;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d0386;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0387;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0388;
    public static final int mtrl_calendar_day = 0x7f0d0389;
    public static final int mtrl_calendar_day_of_week = 0x7f0d038a;
    public static final int mtrl_calendar_days_of_week = 0x7f0d038b;
    public static final int mtrl_calendar_horizontal = 0x7f0d038c;
    public static final int mtrl_calendar_month = 0x7f0d038d;
    public static final int mtrl_calendar_month_labeled = 0x7f0d038e;
    public static final int mtrl_calendar_month_navigation = 0x7f0d038f;
    public static final int mtrl_calendar_months = 0x7f0d0390;
    public static final int mtrl_calendar_vertical = 0x7f0d0391;
    public static final int mtrl_calendar_year = 0x7f0d0392;
    public static final int mtrl_layout_snackbar = 0x7f0d0393;
    public static final int mtrl_layout_snackbar_include = 0x7f0d0394;
    public static final int mtrl_picker_actions = 0x7f0d0395;
    public static final int mtrl_picker_dialog = 0x7f0d0396;
    public static final int mtrl_picker_fullscreen = 0x7f0d0397;
    public static final int mtrl_picker_header_dialog = 0x7f0d0398;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d0399;
    public static final int mtrl_picker_header_selection_text = 0x7f0d039a;
    public static final int mtrl_picker_header_title_text = 0x7f0d039b;
    public static final int mtrl_picker_header_toggle = 0x7f0d039c;
    public static final int mtrl_picker_text_input_date = 0x7f0d039d;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d039e;
    public static final int notification_action = 0x7f0d03a3;
    public static final int notification_action_tombstone = 0x7f0d03a4;
    /**
     * Skips from 0x7f0d03a4 to 0x7f0d03ab here, and again from 0x7f0d03ac to 0x7f0d03b0 two lines
     * below, so the notification_ group is not contiguous either.
     */
    public static final int notification_template_custom_big = 0x7f0d03ab;
    public static final int notification_template_icon_group = 0x7f0d03ac;
    public static final int notification_template_part_chronometer = 0x7f0d03b0;
    public static final int notification_template_part_time = 0x7f0d03b1;
    public static final int select_dialog_item_material = 0x7f0d03cb;
    public static final int select_dialog_multichoice_material = 0x7f0d03cc;
    public static final int select_dialog_singlechoice_material = 0x7f0d03cd;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d03ce;
    public static final int test_action_chip = 0x7f0d03cf;
    public static final int test_chip_zero_corner_radius = 0x7f0d03d0;
    public static final int test_design_checkbox = 0x7f0d03d1;
    public static final int test_design_radiobutton = 0x7f0d03d2;
    public static final int test_reflow_chipgroup = 0x7f0d03d3;
    /**
     * The test_ fields are ordinary public constants like the rest. The step from
     * test_reflow_chipgroup at 0x7f0d03d3 to test_toolbar at 0x7f0d03d5 skips one value.
     */
    public static final int test_toolbar = 0x7f0d03d5;
    public static final int test_toolbar_custom_background = 0x7f0d03d6;
    public static final int test_toolbar_elevation = 0x7f0d03d7;
    public static final int test_toolbar_surface = 0x7f0d03d8;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d03d9;
    public static final int text_view_with_line_height_from_layout = 0x7f0d03da;
    public static final int text_view_with_line_height_from_style = 0x7f0d03db;
    public static final int text_view_with_theme_line_height = 0x7f0d03dc;
    /**
     * The largest value in the class is 0x7f0d03dd. No field repeats a value, so each int maps
     * back to exactly one name here.
     */
    public static final int text_view_without_line_height = 0x7f0d03dd;

    /**
     * Private and empty, so no instance is ever created; all access goes through the static
     * fields.
     */
    private R$layout() {
    }
}
