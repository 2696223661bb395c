/*
 * Gives a fixed int identifier to each named drawable, as public static final fields on a final
 * class that cannot be instantiated. Every field but one has a constant initializer, so javac
 * copies its value into each class that reads it, and those reads never load this class.
 * hybrid_web_page_right_share is the one exception: it is set in the static block, so reading it
 * loads this class and runs that block first. Through uxc_video_time_icon_v2 the values rise in
 * the same order as the names sort as strings, and the last four fields stand outside that order.
 */
package com.syronix.plugin;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so callers can only read its static fields. Because the constant fields are
 * inlined, changing a value here reaches another class only when that class is recompiled; a stale
 * class file keeps the old number.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the file. Each later field in the ascending block is strictly
     * larger than the one before it, so no two fields share a value. The steps are not always 1,
     * so an id cannot be derived from a neighbour by arithmetic.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230759;
    public static final int abc_action_bar_item_background_material = 2131230760;
    public static final int abc_btn_borderless_material = 2131230761;
    public static final int abc_btn_check_material = 2131230762;
    public static final int abc_btn_check_material_anim = 2131230763;
    /**
     * The 000 and 015 suffixes are not offsets from a base value. This field is 2131230764 and the
     * 015 field is 2131230765, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230764;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230765;
    public static final int abc_btn_colored_material = 2131230766;
    public static final int abc_btn_default_mtrl_shape = 2131230767;
    public static final int abc_btn_radio_material = 2131230768;
    public static final int abc_btn_radio_material_anim = 2131230769;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230770;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230771;
    /**
     * The same holds here: the 00001 and 00012 fields sit at 2131230772 and 2131230773, adjacent
     * values despite the larger gap in their suffixes.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230772;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230773;
    public static final int abc_cab_background_internal_bg = 2131230774;
    public static final int abc_cab_background_top_material = 2131230775;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230776;
    public static final int abc_control_background_material = 2131230777;
    public static final int abc_dialog_material_background = 2131230778;
    public static final int abc_edit_text_material = 2131230779;
    public static final int abc_ic_ab_back_material = 2131230780;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230781;
    public static final int abc_ic_clear_material = 2131230782;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230783;
    public static final int abc_ic_go_search_api_material = 2131230784;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230785;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230786;
    public static final int abc_ic_menu_overflow_material = 2131230787;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230788;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230789;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230790;
    public static final int abc_ic_search_api_material = 2131230791;
    public static final int abc_ic_voice_search_api_material = 2131230792;
    public static final int abc_item_background_holo_dark = 2131230793;
    public static final int abc_item_background_holo_light = 2131230794;
    public static final int abc_list_divider_material = 2131230795;
    public static final int abc_list_divider_mtrl_alpha = 2131230796;
    public static final int abc_list_focused_holo = 2131230797;
    public static final int abc_list_longpressed_holo = 2131230798;
    public static final int abc_list_pressed_holo_dark = 2131230799;
    public static final int abc_list_pressed_holo_light = 2131230800;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230801;
    public static final int abc_list_selector_background_transition_holo_light = 2131230802;
    public static final int abc_list_selector_disabled_holo_dark = 2131230803;
    public static final int abc_list_selector_disabled_holo_light = 2131230804;
    public static final int abc_list_selector_holo_dark = 2131230805;
    public static final int abc_list_selector_holo_light = 2131230806;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230807;
    public static final int abc_popup_background_mtrl_mult = 2131230808;
    public static final int abc_ratingbar_indicator_material = 2131230809;
    public static final int abc_ratingbar_material = 2131230810;
    public static final int abc_ratingbar_small_material = 2131230811;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230812;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230813;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230814;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230815;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230816;
    public static final int abc_seekbar_thumb_material = 2131230817;
    public static final int abc_seekbar_tick_mark_material = 2131230818;
    public static final int abc_seekbar_track_material = 2131230819;
    public static final int abc_spinner_mtrl_am_alpha = 2131230820;
    public static final int abc_spinner_textfield_background_material = 2131230821;
    /**
     * The value jumps from 2131230821 on the previous field to 2131230824, so 2131230822 and
     * 2131230823 are not named in this class. Code that walks ids by adding 1 would land on
     * numbers that have no field here.
     */
    public static final int abc_switch_thumb_material = 2131230824;
    public static final int abc_switch_track_mtrl_alpha = 2131230825;
    public static final int abc_tab_indicator_material = 2131230826;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230827;
    public static final int abc_text_cursor_material = 2131230828;
    /**
     * There is another hole before this field: abc_text_cursor_material is 2131230828, and
     * 2131230829 through 2131230831 are not named before this 2131230832.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230832;
    public static final int abc_textfield_default_mtrl_alpha = 2131230833;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_material = 2131230836;
    public static final int abc_vector_test = 2131230837;
    /**
     * 2131230838 through 2131230840 are not named, so the two avd fields start three values above
     * abc_vector_test.
     */
    public static final int avd_hide_password = 2131230841;
    public static final int avd_show_password = 2131230842;
    /**
     * The value rises 226 here, from 2131230842 to 2131231068. It is the widest step so far, with
     * no names between them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231068;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231069;
    public static final int btn_checkbox_unchecked_mtrl = 2131231070;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231071;
    public static final int btn_radio_off_mtrl = 2131231076;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231077;
    public static final int btn_radio_on_mtrl = 2131231078;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231079;
    /**
     * The nine c10 fields take the consecutive values 2131231086 to 2131231094, and c3_1 follows
     * at 2131231095. As strings "c10_" sorts before "c3_", so the c10 fields get the lower numbers
     * even though 10 is larger than 3.
     */
    public static final int c10_1 = 2131231086;
    public static final int c10_2 = 2131231087;
    public static final int c10_3 = 2131231088;
    public static final int c10_4 = 2131231089;
    public static final int c10_5 = 2131231090;
    public static final int c10_6 = 2131231091;
    public static final int c10_7 = 2131231092;
    public static final int c10_8 = 2131231093;
    public static final int c10_9 = 2131231094;
    public static final int c3_1 = 2131231095;
    public static final int c3_2 = 2131231096;
    /**
     * 2131231097 through 2131231112 are not named, so this field starts 17 above c3_2.
     */
    public static final int common_alert_dialog_shape_fill_box = 2131231113;
    public static final int common_alert_waiting_anim_black = 2131231114;
    public static final int common_alert_waiting_anim_white = 2131231115;
    public static final int common_alter_dialog_button_pbt_normal = 2131231116;
    public static final int common_alter_dialog_button_pbt_pressed = 2131231117;
    public static final int common_alter_dialog_button_selector_pbt = 2131231118;
    public static final int common_alter_dialog_selector_nbt = 2131231119;
    public static final int common_alter_dialog_selector_pbt = 2131231120;
    public static final int common_gray_arrow_icon_right_normal = 2131231121;
    public static final int common_gray_arrow_icon_right_pressed = 2131231122;
    /**
     * The anim field is 2131231123 and pull_down_icon_1 to _3 follow at 2131231124 to 2131231126.
     * With single-digit suffixes, string order and numeric order agree, so icon_n equals
     * 2131231123 plus n.
     */
    public static final int common_listview_pull_down_anim = 2131231123;
    public static final int common_listview_pull_down_icon_1 = 2131231124;
    public static final int common_listview_pull_down_icon_2 = 2131231125;
    public static final int common_listview_pull_down_icon_3 = 2131231126;
    /**
     * The same pattern holds for refresh: the anim field is 2131231127 and icon_1 through icon_6
     * are 2131231128 through 2131231133. For example, icon_6 is 2131231127 plus 6.
     */
    public static final int common_listview_refresh_anim = 2131231127;
    public static final int common_listview_refresh_icon_1 = 2131231128;
    public static final int common_listview_refresh_icon_2 = 2131231129;
    public static final int common_listview_refresh_icon_3 = 2131231130;
    public static final int common_listview_refresh_icon_4 = 2131231131;
    public static final int common_listview_refresh_icon_5 = 2131231132;
    public static final int common_listview_refresh_icon_6 = 2131231133;
    public static final int common_loading_no_login_show = 2131231134;
    public static final int common_loading_progressbar_anim_drawable = 2131231135;
    public static final int common_loading_spinner_black = 2131231136;
    public static final int common_new_blue_bt_normal = 2131231137;
    public static final int common_new_blue_bt_pressed = 2131231138;
    public static final int common_selector_gray_arrow_icon_right = 2131231139;
    public static final int common_selector_right_top_bt = 2131231140;
    public static final int common_shape_titlebar_bg = 2131231141;
    public static final int common_share_dialog_more_icon = 2131231142;
    public static final int common_share_dialog_qq_icon2 = 2131231143;
    public static final int common_share_dialog_qq_zone_icon2 = 2131231144;
    public static final int common_share_dialog_result_feedback_icon2 = 2131231145;
    public static final int common_share_dialog_search_collect_no_icon2 = 2131231146;
    public static final int common_share_dialog_sina_weibo_icon2 = 2131231147;
    public static final int common_share_dialog_ugc_icon = 2131231148;
    public static final int common_share_dialog_wechat_circle_icon2 = 2131231149;
    public static final int common_share_dialog_wechat_friends_icon2 = 2131231150;
    public static final int common_toast_background = 2131231151;
    public static final int common_toast_frame = 2131231152;
    public static final int common_transition_placeholder = 2131231153;
    public static final int common_ui_dialog_bottom_sheet_shape_t_round = 2131231154;
    public static final int common_ui_dialog_bottom_sheet_share_shape_t_round = 2131231155;
    public static final int common_ui_dialog_edit_text_shape = 2131231156;
    public static final int common_ui_dialog_image_text_close = 2131231157;
    public static final int common_ui_dialog_image_text_close_pressed = 2131231158;
    public static final int common_ui_dialog_image_text_close_selector = 2131231159;
    public static final int common_ui_edit_bg = 2131231160;
    public static final int common_ui_icon_search = 2131231161;
    public static final int common_ui_menu_radius_bg = 2131231162;
    public static final int common_ui_operation_icon_close = 2131231163;
    public static final int common_ui_picker_list_item_selector = 2131231164;
    public static final int common_ui_region_picker_bg_round = 2131231165;
    public static final int common_ui_titlebar_blue_shape_corner14 = 2131231166;
    public static final int common_ui_titlebar_btn_unread_dot = 2131231167;
    public static final int common_ui_titlebar_button_bg = 2131231168;
    public static final int common_ui_titlebar_gray_shape_corner14 = 2131231169;
    public static final int common_ui_titlebar_left_tab_bg = 2131231170;
    public static final int common_ui_titlebar_line_template_shadow = 2131231171;
    public static final int common_ui_titlebar_right_tab_bg = 2131231172;
    public static final int common_ui_titlebar_search_shape_corner = 2131231173;
    public static final int common_ui_titlebar_search_shape_corner35 = 2131231174;
    public static final int common_ui_titlebar_tab_blue_trans_round_5 = 2131231175;
    public static final int common_ui_titlebar_tab_index_num_bg = 2131231176;
    public static final int common_uxc_placeholder_loading = 2131231177;
    public static final int common_waiting_animation_rotation_black = 2131231178;
    public static final int common_waiting_animation_rotation_white = 2131231179;
    /**
     * Frames with no zero padding sort as strings, so _010 through _015 come right after _01. Here
     * _01 is 2131231180, _010 is 2131231181 and _015 is 2131231186, which pushes _02 to
     * 2131231187, seven above _01 rather than one.
     */
    public static final int common_webview_pull_down_icon_01 = 2131231180;
    public static final int common_webview_pull_down_icon_010 = 2131231181;
    public static final int common_webview_pull_down_icon_011 = 2131231182;
    public static final int common_webview_pull_down_icon_012 = 2131231183;
    public static final int common_webview_pull_down_icon_013 = 2131231184;
    public static final int common_webview_pull_down_icon_014 = 2131231185;
    public static final int common_webview_pull_down_icon_015 = 2131231186;
    /**
     * From _02 through _09 the values run 2131231187 to 2131231194 one apart. Stepping from _01 by
     * adding 1 to the id yields the order 01, 010 to 015, 02 to 09, not 01 to 15.
     */
    public static final int common_webview_pull_down_icon_02 = 2131231187;
    public static final int common_webview_pull_down_icon_03 = 2131231188;
    public static final int common_webview_pull_down_icon_04 = 2131231189;
    public static final int common_webview_pull_down_icon_05 = 2131231190;
    public static final int common_webview_pull_down_icon_06 = 2131231191;
    public static final int common_webview_pull_down_icon_07 = 2131231192;
    public static final int common_webview_pull_down_icon_08 = 2131231193;
    public static final int common_webview_pull_down_icon_09 = 2131231194;
    /**
     * The refresh frames use two-digit suffixes, so string order matches numeric order. icon_01 is
     * 2131231196 and icon_20 is 2131231215, 19 apart across 20 fields that each sit one above the
     * last.
     */
    public static final int common_webview_refresh_anim = 2131231195;
    public static final int common_webview_refresh_icon_01 = 2131231196;
    public static final int common_webview_refresh_icon_02 = 2131231197;
    public static final int common_webview_refresh_icon_03 = 2131231198;
    public static final int common_webview_refresh_icon_04 = 2131231199;
    public static final int common_webview_refresh_icon_05 = 2131231200;
    public static final int common_webview_refresh_icon_06 = 2131231201;
    public static final int common_webview_refresh_icon_07 = 2131231202;
    public static final int common_webview_refresh_icon_08 = 2131231203;
    public static final int common_webview_refresh_icon_09 = 2131231204;
    public static final int common_webview_refresh_icon_10 = 2131231205;
    public static final int common_webview_refresh_icon_11 = 2131231206;
    public static final int common_webview_refresh_icon_12 = 2131231207;
    public static final int common_webview_refresh_icon_13 = 2131231208;
    public static final int common_webview_refresh_icon_14 = 2131231209;
    public static final int common_webview_refresh_icon_15 = 2131231210;
    public static final int common_webview_refresh_icon_16 = 2131231211;
    public static final int common_webview_refresh_icon_17 = 2131231212;
    public static final int common_webview_refresh_icon_18 = 2131231213;
    public static final int common_webview_refresh_icon_19 = 2131231214;
    public static final int common_webview_refresh_icon_20 = 2131231215;
    /**
     * 2131231216 through 2131231228 are not named, so this field is 14 above
     * common_webview_refresh_icon_20.
     */
    public static final int default_loading_anim_black = 2131231229;
    public static final int design_bottom_navigation_item_background = 2131231230;
    public static final int design_fab_background = 2131231231;
    public static final int design_ic_visibility = 2131231232;
    public static final int design_ic_visibility_off = 2131231233;
    public static final int design_password_eye = 2131231234;
    public static final int design_snackbar_background = 2131231235;
    /**
     * The value rises from 2131231235 to 2131231609 here. hybrid_web_page_right_share, declared
     * near the end, is 2131231323 and falls inside this gap.
     */
    public static final int ic_launcher = 2131231609;
    public static final int ic_mtrl_checked_circle = 2131231669;
    public static final int ic_mtrl_chip_checked_black = 2131231670;
    public static final int ic_mtrl_chip_checked_circle = 2131231671;
    public static final int ic_mtrl_chip_close_circle = 2131231672;
    /**
     * The step from ic_mtrl_chip_close_circle at 2131231672 to 2131231917 is another wide hole.
     * The check icons then run consecutively to 2131231922.
     */
    public static final int icon_check1_n = 2131231917;
    public static final int icon_check1_n_d = 2131231918;
    public static final int icon_check1_s = 2131231919;
    public static final int icon_check1_s_d = 2131231920;
    public static final int icon_check2_n = 2131231921;
    public static final int icon_check2_s = 2131231922;
    /**
     * This is 115 above icon_check2_s (2131231922). The fields declared after the ascending block
     * fill part of that span: 2131231983, 2131231984 and 2131232035.
     */
    public static final int icon_radio_n = 2131232037;
    public static final int icon_radio_n_d = 2131232038;
    public static final int icon_radio_s = 2131232039;
    public static final int img_picker_basic = 2131232105;
    public static final int live_container_course_table_icon = 2131232168;
    public static final int live_search_icon = 2131232169;
    /**
     * The 45 loading_shadow_55 fields take every value from 2131232170 to 2131232214 with no
     * holes, but in string order of their suffixes. So _00001 is 2131232170 and _000010 through
     * _000019 take 2131232171 through 2131232180.
     */
    public static final int loading_shadow_55_00001 = 2131232170;
    public static final int loading_shadow_55_000010 = 2131232171;
    public static final int loading_shadow_55_000011 = 2131232172;
    public static final int loading_shadow_55_000012 = 2131232173;
    public static final int loading_shadow_55_000013 = 2131232174;
    public static final int loading_shadow_55_000014 = 2131232175;
    public static final int loading_shadow_55_000015 = 2131232176;
    public static final int loading_shadow_55_000016 = 2131232177;
    public static final int loading_shadow_55_000017 = 2131232178;
    public static final int loading_shadow_55_000018 = 2131232179;
    public static final int loading_shadow_55_000019 = 2131232180;
    /**
     * Frame 00002 therefore sits at 2131232181, eleven above frame 00001. Frame 00003 sits at
     * 2131232192, after the ten 00002x fields.
     */
    public static final int loading_shadow_55_00002 = 2131232181;
    public static final int loading_shadow_55_000020 = 2131232182;
    public static final int loading_shadow_55_000021 = 2131232183;
    public static final int loading_shadow_55_000022 = 2131232184;
    public static final int loading_shadow_55_000023 = 2131232185;
    public static final int loading_shadow_55_000024 = 2131232186;
    public static final int loading_shadow_55_000025 = 2131232187;
    public static final int loading_shadow_55_000026 = 2131232188;
    public static final int loading_shadow_55_000027 = 2131232189;
    public static final int loading_shadow_55_000028 = 2131232190;
    public static final int loading_shadow_55_000029 = 2131232191;
    public static final int loading_shadow_55_00003 = 2131232192;
    public static final int loading_shadow_55_000030 = 2131232193;
    public static final int loading_shadow_55_000031 = 2131232194;
    public static final int loading_shadow_55_000032 = 2131232195;
    public static final int loading_shadow_55_000033 = 2131232196;
    public static final int loading_shadow_55_000034 = 2131232197;
    public static final int loading_shadow_55_000035 = 2131232198;
    public static final int loading_shadow_55_000036 = 2131232199;
    public static final int loading_shadow_55_000037 = 2131232200;
    public static final int loading_shadow_55_000038 = 2131232201;
    public static final int loading_shadow_55_000039 = 2131232202;
    /**
     * Frame 00004 is 2131232203, and _000040 through _000045 fill 2131232204 to 2131232209. From
     * _00005 on, no longer names share a prefix, so _00005 through _00009 run 2131232210 to
     * 2131232214.
     */
    public static final int loading_shadow_55_00004 = 2131232203;
    public static final int loading_shadow_55_000040 = 2131232204;
    public static final int loading_shadow_55_000041 = 2131232205;
    public static final int loading_shadow_55_000042 = 2131232206;
    public static final int loading_shadow_55_000043 = 2131232207;
    public static final int loading_shadow_55_000044 = 2131232208;
    public static final int loading_shadow_55_000045 = 2131232209;
    public static final int loading_shadow_55_00005 = 2131232210;
    public static final int loading_shadow_55_00006 = 2131232211;
    public static final int loading_shadow_55_00007 = 2131232212;
    public static final int loading_shadow_55_00008 = 2131232213;
    public static final int loading_shadow_55_00009 = 2131232214;
    /**
     * This is 16 above the last loading frame, 2131232214. The mtrl fields then run one apart up
     * to 2131232238.
     */
    public static final int mtrl_dialog_background = 2131232230;
    public static final int mtrl_dropdown_arrow = 2131232231;
    public static final int mtrl_ic_arrow_drop_down = 2131232232;
    public static final int mtrl_ic_arrow_drop_up = 2131232233;
    public static final int mtrl_ic_cancel = 2131232234;
    public static final int mtrl_ic_error = 2131232235;
    public static final int mtrl_popupmenu_background = 2131232236;
    public static final int mtrl_popupmenu_background_dark = 2131232237;
    public static final int mtrl_tabs_default_indicator = 2131232238;
    /**
     * The nav_icon values have holes: 2131232245, 2131232252, 2131232255, 2131232258, 2131232260,
     * 2131232263 and 2131232273 are not named. Neighbouring icons therefore cannot be reached by
     * fixed offsets.
     */
    public static final int nav_icon_answer_card = 2131232244;
    public static final int nav_icon_collection_list = 2131232246;
    public static final int nav_icon_collection_star = 2131232247;
    public static final int nav_icon_collection_star_s = 2131232248;
    public static final int nav_icon_composition_search_close_icon = 2131232249;
    public static final int nav_icon_delete = 2131232250;
    public static final int nav_icon_delete_left = 2131232251;
    public static final int nav_icon_directory = 2131232253;
    public static final int nav_icon_download = 2131232254;
    public static final int nav_icon_edit = 2131232256;
    public static final int nav_icon_errorbook = 2131232257;
    public static final int nav_icon_help = 2131232259;
    public static final int nav_icon_jiantou = 2131232261;
    public static final int nav_icon_more = 2131232262;
    public static final int nav_icon_order = 2131232264;
    public static final int nav_icon_people = 2131232265;
    public static final int nav_icon_photogtraph = 2131232266;
    public static final int nav_icon_return = 2131232267;
    public static final int nav_icon_rotate = 2131232268;
    public static final int nav_icon_search = 2131232269;
    public static final int nav_icon_setting = 2131232270;
    public static final int nav_icon_share = 2131232271;
    public static final int nav_icon_shopping = 2131232272;
    public static final int nav_icon_subscribe = 2131232274;
    /**
     * This follows nav_icon_subscribe at 2131232274, with 2131232275 to 2131232277 not named. The
     * values confirm that "nav_" sorts before "navi".
     */
    public static final int navigation_empty_icon = 2131232278;
    public static final int new_common_title_selector_left_button_bg = 2131232279;
    public static final int notification_action_background = 2131232280;
    public static final int notification_bg = 2131232281;
    public static final int notification_bg_low = 2131232282;
    public static final int notification_bg_low_normal = 2131232283;
    public static final int notification_bg_low_pressed = 2131232284;
    public static final int notification_bg_normal = 2131232285;
    public static final int notification_bg_normal_pressed = 2131232286;
    public static final int notification_icon_background = 2131232287;
    public static final int notification_template_icon_bg = 2131232288;
    public static final int notification_template_icon_low_bg = 2131232289;
    public static final int notification_tile_bg = 2131232290;
    public static final int notify_panel_notification_icon_bg = 2131232291;
    /**
     * The value rises from 2131232291 to 2131232322 here, so the ptr fields sit 31 above
     * notify_panel_notification_icon_bg.
     */
    public static final int ptr_rotate_arrow = 2131232322;
    public static final int ptr_rotate_arrow_up = 2131232323;
    public static final int scancode_main_search_et_bg = 2131232366;
    public static final int scrape_card_close_normal = 2131232386;
    public static final int scrape_card_close_pressed = 2131232387;
    public static final int scrape_card_close_selector = 2131232388;
    /**
     * The 32 skin fields run from 2131232424 to 2131232455 with every value used, each one above
     * the last.
     */
    public static final int skin_common_alert_dialog_shape_t_round = 2131232424;
    public static final int skin_common_alert_waiting_anim = 2131232425;
    public static final int skin_common_alter_dialog_nbt_normal = 2131232426;
    public static final int skin_common_alter_dialog_nbt_pressed = 2131232427;
    public static final int skin_common_alter_dialog_pbt_normal = 2131232428;
    public static final int skin_common_alter_dialog_pbt_pressed = 2131232429;
    public static final int skin_common_alter_dialog_selector_nbt = 2131232430;
    public static final int skin_common_alter_dialog_selector_pbt = 2131232431;
    public static final int skin_common_confirm_button_bg = 2131232432;
    public static final int skin_common_confirm_button_bg_disable = 2131232433;
    public static final int skin_common_confirm_button_bg_normal = 2131232434;
    public static final int skin_common_image_fabulous = 2131232435;
    public static final int skin_common_loading_empty_show = 2131232436;
    public static final int skin_common_loading_error_show = 2131232437;
    public static final int skin_common_new_blue_bt_normal = 2131232438;
    public static final int skin_common_new_blue_bt_pressed = 2131232439;
    public static final int skin_common_selector_right_top_bt = 2131232440;
    public static final int skin_common_selector_text_color = 2131232441;
    public static final int skin_common_waiting_animation_rotation = 2131232442;
    public static final int skin_disconnected_search_uncertain = 2131232443;
    public static final int skin_network_broken = 2131232444;
    public static final int skin_tint_nav_icon_dressup = 2131232445;
    public static final int skin_tint_nav_icon_gift = 2131232446;
    public static final int skin_tint_nav_icon_history_list = 2131232447;
    public static final int skin_tint_nav_icon_news = 2131232448;
    public static final int skin_tint_nav_icon_voice = 2131232449;
    public static final int skin_titlebar_title_left_button_bg_normal = 2131232450;
    public static final int skin_titlebar_title_left_button_bg_pressed = 2131232451;
    public static final int skin_titlebar_title_selector_left_button_bg = 2131232452;
    public static final int skin_unified_background_map = 2131232453;
    public static final int skin_user_content_deleted = 2131232454;
    public static final int skin_user_content_forbided = 2131232455;
    /**
     * test_custom_background is 2131232493. 2131232494 is not named, so the tooltip fields take
     * 2131232495 and 2131232496.
     */
    public static final int test_custom_background = 2131232493;
    public static final int tooltip_frame_dark = 2131232495;
    public static final int tooltip_frame_light = 2131232496;
    public static final int user_vip_opened_status = 2131232518;
    public static final int user_xb_icon = 2131232519;
    public static final int uxc_72_default_jg_icon = 2131232520;
    public static final int uxc_avatar_default_circle_shape = 2131232521;
    /**
     * The two badge fields are 2131232522 and 2131232524. 2131232523 is not named between them.
     */
    public static final int uxc_badge_oval_point_bg = 2131232522;
    public static final int uxc_badge_rect_num_bg = 2131232524;
    public static final int uxc_badge_rect_text_bg = 2131232525;
    public static final int uxc_bar_arrows_down = 2131232526;
    public static final int uxc_bar_arrows_top = 2131232527;
    public static final int uxc_button_selector_choose_a = 2131232528;
    public static final int uxc_button_selector_choose_b = 2131232529;
    public static final int uxc_button_selector_choose_c = 2131232530;
    public static final int uxc_button_selector_function_a = 2131232531;
    public static final int uxc_button_selector_function_b = 2131232532;
    public static final int uxc_button_selector_function_c = 2131232533;
    public static final int uxc_button_selector_function_d = 2131232534;
    public static final int uxc_button_selector_function_e = 2131232535;
    public static final int uxc_button_selector_function_f = 2131232536;
    public static final int uxc_button_selector_function_g = 2131232537;
    public static final int uxc_button_selector_function_load_a = 2131232538;
    public static final int uxc_button_selector_function_load_b = 2131232539;
    /**
     * Several uxc button values are not named: 2131232540, 2131232542 to 2131232546, 2131232550,
     * 2131232551, 2131232555 to 2131232558 and 2131232561. Adjacent fields can differ by more than
     * 1.
     */
    public static final int uxc_button_selector_help_a = 2131232541;
    public static final int uxc_button_selector_mall_a = 2131232547;
    public static final int uxc_button_selector_mall_b = 2131232548;
    public static final int uxc_button_selector_mall_c = 2131232549;
    public static final int uxc_button_selector_pay_a = 2131232552;
    public static final int uxc_button_selector_pay_b = 2131232553;
    public static final int uxc_button_selector_pay_c = 2131232554;
    public static final int uxc_button_selector_vip_a = 2131232559;
    public static final int uxc_button_selector_vip_b = 2131232560;
    public static final int uxc_button_selector_warning_a = 2131232562;
    public static final int uxc_card_arrow_right = 2131232564;
    public static final int uxc_card_bar_item_collect = 2131232565;
    public static final int uxc_card_bar_item_collect_ed = 2131232566;
    public static final int uxc_card_bar_item_collect_ed_v2 = 2131232567;
    public static final int uxc_card_bar_item_collect_v2 = 2131232568;
    public static final int uxc_card_bar_item_dianzan_ed = 2131232569;
    public static final int uxc_card_bar_item_dianzan_ed_v2 = 2131232570;
    public static final int uxc_card_bar_item_dianzan_n = 2131232571;
    public static final int uxc_card_bar_item_dianzan_n_v2 = 2131232572;
    public static final int uxc_card_classical_choice_list_item = 2131232573;
    public static final int uxc_card_follow_add = 2131232574;
    public static final int uxc_card_follow_add_v2 = 2131232575;
    public static final int uxc_card_follow_normal_bg = 2131232576;
    public static final int uxc_card_follow_normal_bg_v2 = 2131232577;
    public static final int uxc_card_head_stroke_ring_bg = 2131232578;
    public static final int uxc_card_hot_comment_bg = 2131232579;
    public static final int uxc_card_hot_comment_bg_v2 = 2131232580;
    public static final int uxc_card_item_comment = 2131232581;
    public static final int uxc_card_item_comment_v2 = 2131232582;
    public static final int uxc_card_item_hot_dianzan_small = 2131232583;
    public static final int uxc_card_item_hot_dianzan_small_ed = 2131232584;
    public static final int uxc_card_item_hot_icon = 2131232585;
    public static final int uxc_card_item_like_icon = 2131232586;
    public static final int uxc_card_landlord_icon = 2131232587;
    public static final int uxc_card_pgc_small_video = 2131232588;
    public static final int uxc_card_share_lianjie = 2131232589;
    public static final int uxc_card_small_auth_level = 2131232590;
    public static final int uxc_card_video_icon = 2131232591;
    public static final int uxc_card_video_icon_v2 = 2131232592;
    public static final int uxc_card_video_shade_bottom_v2 = 2131232593;
    public static final int uxc_card_video_shade_top_v2 = 2131232594;
    public static final int uxc_card_video_time_bg = 2131232595;
    /**
     * 2131232596 is not named, so the dialog item follows uxc_card_video_time_bg with a step of 2.
     */
    public static final int uxc_dialog_list_item_bg = 2131232597;
    public static final int uxc_empty_content_null = 2131232598;
    public static final int uxc_empty_equipment_error = 2131232599;
    public static final int uxc_empty_load_error = 2131232600;
    public static final int uxc_empty_message_null = 2131232601;
    public static final int uxc_empty_network_error = 2131232602;
    public static final int uxc_follow_progressbar_rectangle_v2 = 2131232603;
    public static final int uxc_follow_progressbar_v2 = 2131232604;
    public static final int uxc_guide_tips_bg_a = 2131232605;
    public static final int uxc_icon_check_selector = 2131232606;
    public static final int uxc_icon_check_two_selector = 2131232607;
    public static final int uxc_icon_radio_selector = 2131232608;
    public static final int uxc_img_default_avatar = 2131232609;
    public static final int uxc_menu_bg_shape_round = 2131232610;
    public static final int uxc_notice_bar_close = 2131232611;
    public static final int uxc_notice_bar_jump = 2131232612;
    public static final int uxc_notice_bar_notice = 2131232613;
    public static final int uxc_notice_bar_warning = 2131232614;
    public static final int uxc_placeholder_loading_72px = 2131232615;
    public static final int uxc_placeholder_loading_80px = 2131232616;
    public static final int uxc_placeholder_loading_ring = 2131232617;
    /**
     * 2131232618 and 2131232619 are not named before this field, and 2131232623 through 2131232629
     * are not named before uxc_toast_error.
     */
    public static final int uxc_skeleton_discover_head_bg = 2131232620;
    public static final int uxc_spin_loading_rect_animlist = 2131232621;
    public static final int uxc_spin_loaing_circle = 2131232622;
    public static final int uxc_toast_error = 2131232630;
    public static final int uxc_toast_right = 2131232631;
    public static final int uxc_toast_warning = 2131232632;
    /**
     * At 2131232633 this is the highest value in the ascending block and in the whole class. The
     * four fields after it all hold lower numbers.
     */
    public static final int uxc_video_time_icon_v2 = 2131232633;
    // Assigned in the static initializer, so it is not a compile-time constant.
    public static final int hybrid_web_page_right_share;
    /**
     * These two are ordinary constants even though they are declared after the blank final. Their
     * position has no effect because javac inlines them, and 2131231983 and 2131231984 fall
     * between icon_check2_s and icon_radio_n.
     */
    public static final int icon_hybrid_web_right_share_normal = 2131231983;
    public static final int icon_hybrid_web_right_share_pressed = 2131231984;
    /**
     * 2131232035 is two below icon_radio_n's 2131232037, and 2131232036 is not named anywhere in
     * this class.
     */
    public static final int icon_picker_delete = 2131232035;

    static {
        // A blank final field must be assigned exactly once by the end of static initialization.
        // Deleting this line, or assigning the field a second time, is a compile error.
        hybrid_web_page_right_share = 2131231323;
    }

    /**
     * Declaring this private constructor stops Java from adding a default public one. As a result
     * no code outside this class can create an instance.
     */
    private R$drawable() {
    }
}
