/*
 * Maps string names to fixed int constants that callers read by field name. The class has no state
 * or behaviour beyond static final ints and a private constructor, so reading a field is the only
 * operation. Every value begins with 0x7f13, and the values rise strictly in declaration order
 * with large gaps between name groups. As a result no value is shared, and none can be computed
 * from its neighbour.
 */
package com.syronix.iot.union.mod.image;

/**
 * Final and non-instantiable. Because the fields are compile-time constants, readers compiled
 * against them carry copies of the values, and a value change takes effect only after those
 * readers are rebuilt. The constants can also serve as case labels in a switch on an int id.
 */
public final class R$string {
    /**
     * The abc_ run is consecutive: 27 fields stepping by one from 0x7f130002 to 0x7f13001c. No
     * field here takes 0x7f130000 or 0x7f130001.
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
     * The values jump from 0x7f13001c to 0x7f1302c0, then again to 0x7f1302ef on the next line, so
     * ids here are sparse and must be looked up by name.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f1302c0;
    public static final int bottom_sheet_behavior = 0x7f1302ef;
    public static final int bottomsheet_action_expand_halfway = 0x7f1302f0;
    /**
     * These three step by one, 0x7f13030c to 0x7f13030e, and chip_text takes 0x7f13030f, but the
     * next field skips to 0x7f130313.
     */
    public static final int character_counter_content_description = 0x7f13030c;
    public static final int character_counter_overflowed_content_description = 0x7f13030d;
    public static final int character_counter_pattern = 0x7f13030e;
    public static final int chip_text = 0x7f13030f;
    public static final int clear_text_end_icon_content_description = 0x7f130313;
    /**
     * Large jumps between single entries follow: 0x7f130313, 0x7f130466, 0x7f1304a3, 0x7f1304ad.
     * Order by value still matches declaration order.
     */
    public static final int error_icon_content_description = 0x7f130466;
    public static final int exposed_dropdown_menu_content_description = 0x7f1304a3;
    public static final int fab_transformation_scrim_behavior = 0x7f1304ad;
    public static final int fab_transformation_sheet_behavior = 0x7f1304ae;
    public static final int hello_blank_fragment = 0x7f1304cd;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1304cf;
    public static final int icon_content_description = 0x7f1304e4;
    public static final int item_view_role_description = 0x7f130506;
    /**
     * Shares its name with a field of R$layout whose value is 0x7f0d0377, while here it is
     * 0x7f130551. Since both are plain int, a reference qualified with the wrong class yields a
     * value of the wrong kind without any compile error.
     */
    public static final int material_clock_display_divider = 0x7f130551;
    public static final int material_clock_toggle_content_description = 0x7f130552;
    public static final int material_hour_selection = 0x7f130553;
    public static final int material_hour_suffix = 0x7f130554;
    public static final int material_minute_selection = 0x7f130555;
    public static final int material_minute_suffix = 0x7f130556;
    public static final int material_slider_range_end = 0x7f130557;
    public static final int material_slider_range_start = 0x7f130558;
    public static final int material_timepicker_am = 0x7f130559;
    public static final int material_timepicker_clock_mode_description = 0x7f13055a;
    public static final int material_timepicker_hour = 0x7f13055b;
    public static final int material_timepicker_minute = 0x7f13055c;
    public static final int material_timepicker_pm = 0x7f13055d;
    public static final int material_timepicker_select_time = 0x7f13055e;
    public static final int material_timepicker_text_input_mode_description = 0x7f13055f;
    /**
     * The mtrl_ block runs without gaps for 35 fields, from 0x7f130575 to 0x7f130597.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f130575;
    public static final int mtrl_chip_close_icon_content_description = 0x7f130576;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f130577;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f130578;
    public static final int mtrl_picker_a11y_next_month = 0x7f130579;
    public static final int mtrl_picker_a11y_prev_month = 0x7f13057a;
    public static final int mtrl_picker_announce_current_selection = 0x7f13057b;
    public static final int mtrl_picker_cancel = 0x7f13057c;
    public static final int mtrl_picker_confirm = 0x7f13057d;
    public static final int mtrl_picker_date_header_selected = 0x7f13057e;
    public static final int mtrl_picker_date_header_title = 0x7f13057f;
    public static final int mtrl_picker_date_header_unselected = 0x7f130580;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f130581;
    public static final int mtrl_picker_invalid_format = 0x7f130582;
    public static final int mtrl_picker_invalid_format_example = 0x7f130583;
    public static final int mtrl_picker_invalid_format_use = 0x7f130584;
    public static final int mtrl_picker_invalid_range = 0x7f130585;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f130586;
    public static final int mtrl_picker_out_of_range = 0x7f130587;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f130588;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f130589;
    public static final int mtrl_picker_range_header_selected = 0x7f13058a;
    public static final int mtrl_picker_range_header_title = 0x7f13058b;
    public static final int mtrl_picker_range_header_unselected = 0x7f13058c;
    public static final int mtrl_picker_save = 0x7f13058d;
    public static final int mtrl_picker_text_input_date_hint = 0x7f13058e;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f13058f;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130590;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f130591;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f130592;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f130593;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f130594;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f130595;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f130596;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f130597;
    /**
     * After the jump to 0x7f1305f4, the password_ and path_ fields are consecutive through
     * 0x7f1305f8.
     */
    public static final int password_toggle_content_description = 0x7f1305f4;
    public static final int path_password_eye = 0x7f1305f5;
    public static final int path_password_eye_mask_strike_through = 0x7f1305f6;
    public static final int path_password_eye_mask_visible = 0x7f1305f7;
    public static final int path_password_strike_through = 0x7f1305f8;
    /**
     * The last two values, 0x7f130657 and 0x7f13067f, are the largest in the class. The difference
     * between them is 0x28 (40), another gap with no field.
     */
    public static final int search_menu_title = 0x7f130657;
    public static final int status_bar_notification_info_overflow = 0x7f13067f;

    /**
     * Private and empty, so the class is never instantiated and exists only to hold the static
     * fields.
     */
    private R$string() {
    }
}
