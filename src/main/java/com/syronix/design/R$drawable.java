/*
 * Defines a fixed table of int identifiers, one public static final field per name, all in the
 * 0x7f08xxxx range that Android uses for app resource IDs (a package byte, a type byte, then a
 * 16-bit entry index). Most fields get their value right in the declaration, which makes them
 * compile-time constants that other classes copy in as literals. The rest are declared blank and
 * filled in by the static initializer at the bottom, so code that reads those fetches the value at
 * run time, after the class has initialized. The class holds nothing beyond these values and
 * cannot be instantiated or subclassed.
 */
package com.syronix.design;

/**
 * Being final means no subclass can declare same-named fields that hide these, so a reference such
 * as R$drawable.abc_vector_test always resolves to the field declared here.
 */
public final class R$drawable {
    /**
     * A field given a literal in its declaration is a constant variable, so code in other classes
     * that names it has 0x7f080027 compiled into it directly. Changing the number here therefore
     * does not reach those classes until they are recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080027;
    public static final int abc_action_bar_item_background_material = 0x7f080028;
    public static final int abc_btn_borderless_material = 0x7f080029;
    /**
     * Treat each value as an opaque handle: compare it or pass it on, but never do arithmetic on
     * it. For example, this field is 0x7f08002a, and adding one gives 0x7f08002b, which no field
     * in this class holds; the next name, abc_btn_check_to_on_mtrl_000, jumps to 0x7f08002c.
     */
    public static final int abc_btn_check_material = 0x7f08002a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002d;
    public static final int abc_btn_colored_material = 0x7f08002e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08002f;
    public static final int abc_btn_radio_material = 0x7f080030;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080032;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080033;
    /**
     * Numeric suffixes in a name have no bearing on the value. Here _00001 and _00012 sit on the
     * neighbouring IDs 0x7f080034 and 0x7f080035, so a suffix cannot be turned into an ID by
     * adding it to a base.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080034;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080035;
    public static final int abc_cab_background_internal_bg = 0x7f080036;
    public static final int abc_cab_background_top_material = 0x7f080037;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080038;
    public static final int abc_control_background_material = 0x7f080039;
    public static final int abc_dialog_material_background = 0x7f08003a;
    public static final int abc_edit_text_material = 0x7f08003b;
    public static final int abc_ic_ab_back_material = 0x7f08003c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003d;
    public static final int abc_ic_clear_material = 0x7f08003e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08003f;
    public static final int abc_ic_go_search_api_material = 0x7f080040;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080041;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080042;
    public static final int abc_ic_menu_overflow_material = 0x7f080043;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080044;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080045;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080046;
    public static final int abc_ic_search_api_material = 0x7f080047;
    public static final int abc_ic_voice_search_api_material = 0x7f080048;
    public static final int abc_item_background_holo_dark = 0x7f080049;
    public static final int abc_item_background_holo_light = 0x7f08004a;
    public static final int abc_list_divider_material = 0x7f08004b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08004c;
    public static final int abc_list_focused_holo = 0x7f08004d;
    public static final int abc_list_longpressed_holo = 0x7f08004e;
    public static final int abc_list_pressed_holo_dark = 0x7f08004f;
    public static final int abc_list_pressed_holo_light = 0x7f080050;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080051;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080052;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080053;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080054;
    public static final int abc_list_selector_holo_dark = 0x7f080055;
    public static final int abc_list_selector_holo_light = 0x7f080056;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080057;
    public static final int abc_popup_background_mtrl_mult = 0x7f080058;
    public static final int abc_ratingbar_indicator_material = 0x7f080059;
    public static final int abc_ratingbar_material = 0x7f08005a;
    public static final int abc_ratingbar_small_material = 0x7f08005b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08005f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080060;
    public static final int abc_seekbar_thumb_material = 0x7f080061;
    public static final int abc_seekbar_tick_mark_material = 0x7f080062;
    public static final int abc_seekbar_track_material = 0x7f080063;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080064;
    public static final int abc_spinner_textfield_background_material = 0x7f080065;
    public static final int abc_switch_thumb_material = 0x7f080068;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080069;
    public static final int abc_tab_indicator_material = 0x7f08006a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006b;
    public static final int abc_text_cursor_material = 0x7f08006c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080070;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080071;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080072;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080073;
    public static final int abc_textfield_search_material = 0x7f080074;
    public static final int abc_vector_test = 0x7f080075;
    public static final int avd_hide_password = 0x7f080079;
    public static final int avd_show_password = 0x7f08007a;
    /**
     * Neighbouring names can be far apart in value: bg_03 is 0x7f080084, while the next field is
     * 0x7f08016e, a gap of 0xea entries. Code must not assume that a span of IDs between two
     * fields covers only names listed here.
     */
    public static final int bg_03 = 0x7f080084;
    public static final int c10_1 = 0x7f08016e;
    public static final int c10_2 = 0x7f08016f;
    public static final int c10_3 = 0x7f080170;
    public static final int c10_4 = 0x7f080171;
    public static final int c10_5 = 0x7f080172;
    public static final int c10_6 = 0x7f080173;
    public static final int c10_7 = 0x7f080174;
    public static final int c10_8 = 0x7f080175;
    public static final int c10_9 = 0x7f080176;
    /**
     * Declared without a value, so this is not a compile-time constant. The static block gives it
     * 0x7f080177, which slots between c10_9 at 0x7f080176 and c3_2 at 0x7f080178, so the run of
     * values stays unbroken even though the field is set at run time.
     */
    public static final int c3_1;
    public static final int c3_2 = 0x7f080178;
    public static final int common_alert_dialog_shape_fill_box = 0x7f080189;
    public static final int common_alert_waiting_anim_black = 0x7f08018a;
    public static final int common_alert_waiting_anim_white = 0x7f08018b;
    public static final int common_alter_dialog_button_pbt_normal = 0x7f08018c;
    public static final int common_alter_dialog_button_pbt_pressed = 0x7f08018d;
    public static final int common_alter_dialog_button_selector_pbt = 0x7f08018e;
    public static final int common_alter_dialog_selector_nbt = 0x7f08018f;
    public static final int common_alter_dialog_selector_pbt = 0x7f080190;
    public static final int common_gray_arrow_icon_right_normal = 0x7f080191;
    public static final int common_gray_arrow_icon_right_pressed = 0x7f080192;
    /**
     * In this group the sorted names and the IDs line up: icon_1 to icon_3 take 0x7f080194 to
     * 0x7f080196, and the refresh icons 1 to 6 take 0x7f080198 to 0x7f08019d. That holds only
     * because single-digit suffixes sort in numeric order; compare the loading_shadow_55_ block
     * further down.
     */
    public static final int common_listview_pull_down_anim = 0x7f080193;
    public static final int common_listview_pull_down_icon_1 = 0x7f080194;
    public static final int common_listview_pull_down_icon_2 = 0x7f080195;
    public static final int common_listview_pull_down_icon_3 = 0x7f080196;
    public static final int common_listview_refresh_anim = 0x7f080197;
    public static final int common_listview_refresh_icon_1 = 0x7f080198;
    public static final int common_listview_refresh_icon_2 = 0x7f080199;
    public static final int common_listview_refresh_icon_3 = 0x7f08019a;
    public static final int common_listview_refresh_icon_4 = 0x7f08019b;
    public static final int common_listview_refresh_icon_5 = 0x7f08019c;
    public static final int common_listview_refresh_icon_6 = 0x7f08019d;
    public static final int common_loading_no_login_show = 0x7f08019e;
    public static final int common_loading_progressbar_anim_drawable = 0x7f08019f;
    public static final int common_loading_spinner_black = 0x7f0801a0;
    public static final int common_new_blue_bt_normal = 0x7f0801a1;
    public static final int common_new_blue_bt_pressed = 0x7f0801a2;
    public static final int common_selector_gray_arrow_icon_right = 0x7f0801a3;
    public static final int common_selector_right_top_bt = 0x7f0801a4;
    public static final int common_shape_titlebar_bg = 0x7f0801a5;
    public static final int common_share_dialog_more_icon = 0x7f0801a6;
    public static final int common_share_dialog_qq_icon2 = 0x7f0801a7;
    public static final int common_share_dialog_qq_zone_icon2 = 0x7f0801a8;
    public static final int common_share_dialog_result_feedback_icon2 = 0x7f0801a9;
    public static final int common_share_dialog_search_collect_no_icon2 = 0x7f0801aa;
    public static final int common_share_dialog_sina_weibo_icon2 = 0x7f0801ab;
    public static final int common_share_dialog_ugc_icon = 0x7f0801ac;
    public static final int common_share_dialog_wechat_circle_icon2 = 0x7f0801ad;
    public static final int common_share_dialog_wechat_friends_icon2 = 0x7f0801ae;
    public static final int common_toast_background = 0x7f0801af;
    public static final int common_toast_frame = 0x7f0801b0;
    public static final int common_transition_placeholder = 0x7f0801b1;
    /**
     * A blank final: its value 0x7f0801b2 arrives in the static block, and any read made before
     * that block finishes would see the default 0. Java requires each blank static final to be
     * assigned exactly once by the end of static initialization. Dropping its line in the static
     * block, or assigning it a second time, stops compilation.
     */
    public static final int common_ui_dialog_bottom_sheet_shape_t_round;
    public static final int common_ui_dialog_bottom_sheet_share_shape_t_round = 0x7f0801b3;
    public static final int common_ui_dialog_edit_text_shape = 0x7f0801b4;
    public static final int common_ui_dialog_image_text_close = 0x7f0801b5;
    public static final int common_ui_dialog_image_text_close_pressed = 0x7f0801b6;
    public static final int common_ui_dialog_image_text_close_selector = 0x7f0801b7;
    public static final int common_ui_edit_bg = 0x7f0801b8;
    public static final int common_ui_icon_search = 0x7f0801b9;
    public static final int common_ui_menu_radius_bg = 0x7f0801ba;
    public static final int common_ui_operation_icon_close = 0x7f0801bb;
    public static final int common_ui_picker_list_item_selector = 0x7f0801bc;
    public static final int common_ui_region_picker_bg_round = 0x7f0801bd;
    public static final int common_ui_titlebar_blue_shape_corner14 = 0x7f0801be;
    public static final int common_ui_titlebar_btn_unread_dot = 0x7f0801bf;
    /**
     * Its static-block value, 0x7f0801c0, falls between the literals 0x7f0801bf above and
     * 0x7f0801c1 below. Moving a field from one kind of declaration to the other therefore changes
     * when callers read it, but shifts no neighbour's number.
     */
    public static final int common_ui_titlebar_button_bg;
    public static final int common_ui_titlebar_gray_shape_corner14 = 0x7f0801c1;
    public static final int common_ui_titlebar_left_tab_bg = 0x7f0801c2;
    public static final int common_ui_titlebar_line_template_shadow = 0x7f0801c3;
    public static final int common_ui_titlebar_right_tab_bg = 0x7f0801c4;
    /**
     * The two neighbouring fields differ in kind. This one is set when the class initializes, to
     * 0x7f0801c5. The one below is the literal 0x7f0801c6, which is compiled into callers. Both
     * must keep distinct numbers, since code comparing IDs with == cannot tell apart two fields
     * that share a value.
     */
    public static final int common_ui_titlebar_search_shape_corner;
    public static final int common_ui_titlebar_search_shape_corner35 = 0x7f0801c6;
    public static final int common_ui_titlebar_tab_blue_trans_round_5 = 0x7f0801c7;
    public static final int common_ui_titlebar_tab_index_num_bg = 0x7f0801c8;
    public static final int common_uxc_placeholder_loading;
    public static final int common_waiting_animation_rotation_black = 0x7f0801ca;
    public static final int common_waiting_animation_rotation_white = 0x7f0801cb;
    public static final int design_bottom_navigation_item_background = 0x7f0801fe;
    public static final int design_fab_background = 0x7f0801ff;
    public static final int design_ic_visibility = 0x7f080200;
    public static final int design_ic_visibility_off = 0x7f080201;
    public static final int design_password_eye = 0x7f080202;
    public static final int design_snackbar_background = 0x7f080203;
    public static final int ic_launcher = 0x7f080379;
    public static final int ic_mtrl_chip_checked_black = 0x7f0803b6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0803b7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0803b8;
    public static final int icon_arrow_right = 0x7f080499;
    public static final int icon_check1_n = 0x7f0804ad;
    public static final int icon_check1_n_d = 0x7f0804ae;
    public static final int icon_check1_s = 0x7f0804af;
    public static final int icon_check1_s_d = 0x7f0804b0;
    public static final int icon_check2_n = 0x7f0804b1;
    public static final int icon_check2_s = 0x7f0804b2;
    /**
     * icon_jiantou and icon_jiantou_s are both blank here and take 0x7f0804f7 and 0x7f0804f8 from
     * the static block. icon_kf_black, two lines down, is a literal at 0x7f0804fa, so only it is
     * inlined into callers.
     */
    public static final int icon_jiantou;
    public static final int icon_jiantou_s;
    public static final int icon_kf_black = 0x7f0804fa;
    public static final int icon_location;
    public static final int icon_nav_big_search;
    public static final int icon_nav_box_search;
    public static final int icon_nav_search_delete_dark = 0x7f08051e;
    public static final int icon_nav_search_delete_dark_hover = 0x7f08051f;
    public static final int icon_nav_search_delete_light = 0x7f080520;
    public static final int icon_nav_search_delete_light_hover = 0x7f080521;
    public static final int icon_picker_delete = 0x7f080523;
    public static final int icon_radio_n = 0x7f080525;
    public static final int icon_radio_n_d = 0x7f080526;
    public static final int icon_radio_s = 0x7f080527;
    public static final int icon_xznj = 0x7f080568;
    public static final int img_picker_basic = 0x7f080569;
    public static final int img_shadow;
    public static final int j_1 = 0x7f0805a5;
    public static final int j_2 = 0x7f0805a6;
    public static final int live_container_course_table_icon = 0x7f0805a8;
    public static final int live_search_icon = 0x7f0805a9;
    /**
     * These names sort as text, not as numbers, and the IDs follow that text order. _00001 is
     * 0x7f0805aa, then _000010 to _000019 take 0x7f0805ab to 0x7f0805b4, and only then does _00002
     * get 0x7f0805b5. Code that wants the order 1, 2, 3 must name each field rather than step up
     * from _00001 by one.
     */
    public static final int loading_shadow_55_00001 = 0x7f0805aa;
    public static final int loading_shadow_55_000010 = 0x7f0805ab;
    public static final int loading_shadow_55_000011 = 0x7f0805ac;
    public static final int loading_shadow_55_000012 = 0x7f0805ad;
    public static final int loading_shadow_55_000013 = 0x7f0805ae;
    public static final int loading_shadow_55_000014 = 0x7f0805af;
    public static final int loading_shadow_55_000015 = 0x7f0805b0;
    public static final int loading_shadow_55_000016 = 0x7f0805b1;
    public static final int loading_shadow_55_000017 = 0x7f0805b2;
    public static final int loading_shadow_55_000018 = 0x7f0805b3;
    public static final int loading_shadow_55_000019 = 0x7f0805b4;
    /**
     * Worked position: 0x7f0805b5 minus 0x7f0805aa is 11. So this entry sits eleven places after
     * _00001, because the ten two-digit names _000010 to _000019 sort in between.
     */
    public static final int loading_shadow_55_00002 = 0x7f0805b5;
    public static final int loading_shadow_55_000020 = 0x7f0805b6;
    public static final int loading_shadow_55_000021 = 0x7f0805b7;
    public static final int loading_shadow_55_000022 = 0x7f0805b8;
    public static final int loading_shadow_55_000023 = 0x7f0805b9;
    public static final int loading_shadow_55_000024 = 0x7f0805ba;
    public static final int loading_shadow_55_000025 = 0x7f0805bb;
    public static final int loading_shadow_55_000026 = 0x7f0805bc;
    public static final int loading_shadow_55_000027 = 0x7f0805bd;
    public static final int loading_shadow_55_000028 = 0x7f0805be;
    public static final int loading_shadow_55_000029 = 0x7f0805bf;
    public static final int loading_shadow_55_00003 = 0x7f0805c0;
    public static final int loading_shadow_55_000030 = 0x7f0805c1;
    public static final int loading_shadow_55_000031 = 0x7f0805c2;
    public static final int loading_shadow_55_000032 = 0x7f0805c3;
    public static final int loading_shadow_55_000033 = 0x7f0805c4;
    public static final int loading_shadow_55_000034 = 0x7f0805c5;
    public static final int loading_shadow_55_000035 = 0x7f0805c6;
    public static final int loading_shadow_55_000036 = 0x7f0805c7;
    public static final int loading_shadow_55_000037 = 0x7f0805c8;
    public static final int loading_shadow_55_000038 = 0x7f0805c9;
    public static final int loading_shadow_55_000039 = 0x7f0805ca;
    public static final int loading_shadow_55_00004 = 0x7f0805cb;
    public static final int loading_shadow_55_000040 = 0x7f0805cc;
    public static final int loading_shadow_55_000041 = 0x7f0805cd;
    public static final int loading_shadow_55_000042 = 0x7f0805ce;
    public static final int loading_shadow_55_000043 = 0x7f0805cf;
    public static final int loading_shadow_55_000044 = 0x7f0805d0;
    public static final int loading_shadow_55_000045 = 0x7f0805d1;
    /**
     * The single-digit names _00005 to _00009 come last, at 0x7f0805d2 to 0x7f0805d6, right after
     * _000045 at 0x7f0805d1. The block as a whole spans 0x7f0805aa to 0x7f0805d6, which is 0x2c
     * plus one, or 45 values for 45 names, with no holes.
     */
    public static final int loading_shadow_55_00005 = 0x7f0805d2;
    public static final int loading_shadow_55_00006 = 0x7f0805d3;
    public static final int loading_shadow_55_00007 = 0x7f0805d4;
    public static final int loading_shadow_55_00008 = 0x7f0805d5;
    public static final int loading_shadow_55_00009 = 0x7f0805d6;
    public static final int mtrl_tabs_default_indicator = 0x7f0805ee;
    /**
     * In the nav_icon_ group, nine blank finals are interleaved with literal constants:
     * answer_card, delete_left, jiantou, more, people, return, share, shopping and subscribe. Once
     * the static block fills them, the whole group climbs one entry at a time from 0x7f0805f4 up
     * to nav_icon_voice at 0x7f080615.
     */
    public static final int nav_icon_answer_card;
    public static final int nav_icon_calendar = 0x7f0805f5;
    public static final int nav_icon_collection_list = 0x7f0805f6;
    public static final int nav_icon_collection_star = 0x7f0805f7;
    public static final int nav_icon_collection_star_s = 0x7f0805f8;
    public static final int nav_icon_composition_search_close_icon = 0x7f0805f9;
    public static final int nav_icon_delete = 0x7f0805fa;
    public static final int nav_icon_delete_left;
    public static final int nav_icon_delete_small = 0x7f0805fc;
    public static final int nav_icon_directory = 0x7f0805fd;
    public static final int nav_icon_download = 0x7f0805fe;
    public static final int nav_icon_dressup = 0x7f0805ff;
    public static final int nav_icon_edit = 0x7f080600;
    public static final int nav_icon_errorbook = 0x7f080601;
    public static final int nav_icon_gift = 0x7f080602;
    public static final int nav_icon_help = 0x7f080603;
    public static final int nav_icon_history_list = 0x7f080604;
    public static final int nav_icon_jiantou;
    public static final int nav_icon_more;
    public static final int nav_icon_news = 0x7f080607;
    public static final int nav_icon_order = 0x7f080608;
    public static final int nav_icon_people;
    public static final int nav_icon_photogtraph = 0x7f08060a;
    public static final int nav_icon_return;
    public static final int nav_icon_rotate = 0x7f08060c;
    public static final int nav_icon_search = 0x7f08060d;
    public static final int nav_icon_setting = 0x7f08060e;
    public static final int nav_icon_share;
    public static final int nav_icon_shopping;
    public static final int nav_icon_sign_in = 0x7f080611;
    public static final int nav_icon_subscribe;
    public static final int nav_icon_task_center = 0x7f080613;
    public static final int nav_icon_time = 0x7f080614;
    public static final int nav_icon_voice = 0x7f080615;
    public static final int navigation_empty_icon = 0x7f080616;
    public static final int new_common_title_selector_left_button_bg = 0x7f080617;
    public static final int notification_action_background = 0x7f080618;
    public static final int notification_bg = 0x7f080619;
    public static final int notification_bg_low = 0x7f08061a;
    public static final int notification_bg_low_normal = 0x7f08061b;
    public static final int notification_bg_low_pressed = 0x7f08061c;
    public static final int notification_bg_normal = 0x7f08061d;
    public static final int notification_bg_normal_pressed = 0x7f08061e;
    public static final int notification_icon_background = 0x7f08061f;
    public static final int notification_template_icon_bg = 0x7f080620;
    public static final int notification_template_icon_low_bg = 0x7f080621;
    public static final int notification_tile_bg = 0x7f080622;
    public static final int notify_panel_notification_icon_bg = 0x7f080623;
    public static final int scancode_main_search_et_bg = 0x7f08066e;
    public static final int scrape_card_close_normal = 0x7f080682;
    public static final int scrape_card_close_pressed = 0x7f080683;
    public static final int scrape_card_close_selector = 0x7f080684;
    /**
     * A switch over these IDs could use any of the skin_common_ literals below as case labels, but
     * not this field. A blank final assigned in a static block is not a constant expression, so
     * such code has to compare against 0x7f0806a8 with an if instead.
     */
    public static final int skin_common_alert_dialog_shape_t_round;
    public static final int skin_common_alert_waiting_anim = 0x7f0806a9;
    public static final int skin_common_alter_dialog_nbt_normal = 0x7f0806aa;
    public static final int skin_common_alter_dialog_nbt_pressed = 0x7f0806ab;
    public static final int skin_common_alter_dialog_pbt_normal = 0x7f0806ac;
    public static final int skin_common_alter_dialog_pbt_pressed = 0x7f0806ad;
    public static final int skin_common_alter_dialog_selector_nbt = 0x7f0806ae;
    public static final int skin_common_alter_dialog_selector_pbt = 0x7f0806af;
    public static final int skin_common_confirm_button_bg = 0x7f0806b0;
    public static final int skin_common_confirm_button_bg_disable = 0x7f0806b1;
    public static final int skin_common_confirm_button_bg_normal = 0x7f0806b2;
    public static final int skin_common_image_fabulous = 0x7f0806b3;
    public static final int skin_common_loading_empty_show = 0x7f0806b4;
    public static final int skin_common_loading_error_show = 0x7f0806b5;
    public static final int skin_common_new_blue_bt_normal = 0x7f0806b6;
    public static final int skin_common_new_blue_bt_pressed = 0x7f0806b7;
    public static final int skin_common_selector_right_top_bt = 0x7f0806b8;
    public static final int skin_common_selector_text_color = 0x7f0806b9;
    public static final int skin_common_waiting_animation_rotation = 0x7f0806ba;
    public static final int skin_disconnected_search_uncertain = 0x7f0806bb;
    public static final int skin_network_broken = 0x7f0806bc;
    /**
     * Sharing a suffix with a nav_icon_ field does not mean sharing its value.
     * skin_tint_nav_icon_dressup is 0x7f0806bd, while nav_icon_dressup is 0x7f0805ff, so code that
     * switches between the two must pick the field by name, not derive one from the other.
     */
    public static final int skin_tint_nav_icon_dressup = 0x7f0806bd;
    public static final int skin_tint_nav_icon_gift = 0x7f0806be;
    public static final int skin_tint_nav_icon_history_list = 0x7f0806bf;
    public static final int skin_tint_nav_icon_news = 0x7f0806c0;
    public static final int skin_tint_nav_icon_voice = 0x7f0806c1;
    public static final int skin_titlebar_title_left_button_bg_normal = 0x7f0806c2;
    public static final int skin_titlebar_title_left_button_bg_pressed = 0x7f0806c3;
    public static final int skin_titlebar_title_selector_left_button_bg = 0x7f0806c4;
    public static final int skin_unified_background_map = 0x7f0806c5;
    public static final int skin_user_content_deleted = 0x7f0806c6;
    public static final int skin_user_content_forbided = 0x7f0806c7;
    public static final int tooltip_frame_dark = 0x7f0806ef;
    public static final int tooltip_frame_light = 0x7f0806f0;
    public static final int user_vip_opened_status = 0x7f080706;
    public static final int user_xb_icon = 0x7f080707;
    public static final int uxc_72_default_jg_icon = 0x7f080708;
    public static final int uxc_avatar_default_circle_shape = 0x7f080709;
    public static final int uxc_badge_oval_point_bg = 0x7f08070a;
    public static final int uxc_badge_rect_list_text_bg = 0x7f08070b;
    public static final int uxc_badge_rect_num_bg = 0x7f08070c;
    public static final int uxc_badge_rect_text_bg = 0x7f08070d;
    public static final int uxc_bar_arrows_down = 0x7f08070e;
    public static final int uxc_bar_arrows_top = 0x7f08070f;
    public static final int uxc_button_selector_choose_a = 0x7f080710;
    public static final int uxc_button_selector_choose_b = 0x7f080711;
    public static final int uxc_button_selector_choose_c = 0x7f080712;
    /**
     * Letter suffixes do not map to fixed offsets. function_a to function_g take 0x7f080713 to
     * 0x7f080719, but function_r lands at 0x7f08071c, after function_load_a and function_load_b,
     * because the names sort character by character.
     */
    public static final int uxc_button_selector_function_a = 0x7f080713;
    public static final int uxc_button_selector_function_b = 0x7f080714;
    public static final int uxc_button_selector_function_c = 0x7f080715;
    public static final int uxc_button_selector_function_d = 0x7f080716;
    public static final int uxc_button_selector_function_e = 0x7f080717;
    public static final int uxc_button_selector_function_f = 0x7f080718;
    public static final int uxc_button_selector_function_g = 0x7f080719;
    public static final int uxc_button_selector_function_load_a = 0x7f08071a;
    public static final int uxc_button_selector_function_load_b = 0x7f08071b;
    public static final int uxc_button_selector_function_r = 0x7f08071c;
    public static final int uxc_button_selector_help_a = 0x7f08071d;
    public static final int uxc_button_selector_help_b = 0x7f08071e;
    public static final int uxc_button_selector_k_a = 0x7f08071f;
    public static final int uxc_button_selector_k_b = 0x7f080720;
    public static final int uxc_button_selector_l_a = 0x7f080721;
    public static final int uxc_button_selector_l_b = 0x7f080722;
    public static final int uxc_button_selector_mall_a = 0x7f080723;
    public static final int uxc_button_selector_mall_b = 0x7f080724;
    public static final int uxc_button_selector_mall_c = 0x7f080725;
    public static final int uxc_button_selector_n_a = 0x7f080726;
    public static final int uxc_button_selector_n_b = 0x7f080727;
    public static final int uxc_button_selector_pay_a = 0x7f080728;
    public static final int uxc_button_selector_pay_b = 0x7f080729;
    public static final int uxc_button_selector_pay_c = 0x7f08072a;
    public static final int uxc_button_selector_q_a = 0x7f08072b;
    public static final int uxc_button_selector_q_b = 0x7f08072c;
    public static final int uxc_button_selector_r_a = 0x7f08072d;
    public static final int uxc_button_selector_r_b = 0x7f08072e;
    public static final int uxc_button_selector_vip_a = 0x7f08072f;
    public static final int uxc_button_selector_vip_b = 0x7f080730;
    public static final int uxc_button_selector_vip_c = 0x7f080731;
    public static final int uxc_button_selector_warning_a = 0x7f080732;
    public static final int uxc_button_selector_warning_b = 0x7f080733;
    public static final int uxc_card_arrow_right = 0x7f080734;
    /**
     * All eight uxc_card_bar_item_ fields are blank finals. The static block assigns them
     * 0x7f080735 to 0x7f08073c in the same order as they are declared here, so their sorted names
     * and values still agree.
     */
    public static final int uxc_card_bar_item_collect;
    public static final int uxc_card_bar_item_collect_ed;
    public static final int uxc_card_bar_item_collect_ed_v2;
    public static final int uxc_card_bar_item_collect_v2;
    public static final int uxc_card_bar_item_dianzan_ed;
    public static final int uxc_card_bar_item_dianzan_ed_v2;
    public static final int uxc_card_bar_item_dianzan_n;
    public static final int uxc_card_bar_item_dianzan_n_v2;
    public static final int uxc_card_classical_choice_list_item = 0x7f08073d;
    public static final int uxc_card_follow_add = 0x7f08073e;
    public static final int uxc_card_follow_add_v2 = 0x7f08073f;
    /**
     * The _v2 variant is a separate ID, one entry away here (0x7f080740 and 0x7f080741). Yet
     * uxc_card_bar_item_collect at 0x7f080735 has its _v2 at 0x7f080738, so a variant has to be
     * chosen by naming its field, never by adding an offset.
     */
    public static final int uxc_card_follow_normal_bg;
    public static final int uxc_card_follow_normal_bg_v2;
    public static final int uxc_card_head_stroke_ring_bg = 0x7f080742;
    public static final int uxc_card_hot_comment_bg = 0x7f080743;
    public static final int uxc_card_hot_comment_bg_v2 = 0x7f080744;
    public static final int uxc_card_item_comment = 0x7f080745;
    public static final int uxc_card_item_comment_v2 = 0x7f080746;
    public static final int uxc_card_item_hot_dianzan_small;
    public static final int uxc_card_item_hot_dianzan_small_ed;
    public static final int uxc_card_item_hot_icon = 0x7f080749;
    public static final int uxc_card_item_like_icon = 0x7f08074a;
    public static final int uxc_card_landlord_icon;
    public static final int uxc_card_pgc_small_video = 0x7f08074c;
    public static final int uxc_card_share_lianjie;
    public static final int uxc_card_small_auth_level = 0x7f08074e;
    public static final int uxc_card_video_icon = 0x7f08074f;
    public static final int uxc_card_video_icon_v2 = 0x7f080750;
    public static final int uxc_card_video_shade_bottom_v2 = 0x7f080751;
    public static final int uxc_card_video_shade_top_v2 = 0x7f080752;
    public static final int uxc_card_video_time_bg = 0x7f080753;
    public static final int uxc_common_title_bottom_shape;
    public static final int uxc_dialog_list_item_bg = 0x7f080755;
    public static final int uxc_empty_content_null;
    public static final int uxc_empty_equipment_error = 0x7f080757;
    public static final int uxc_empty_load_error = 0x7f080758;
    public static final int uxc_empty_message_null = 0x7f080759;
    public static final int uxc_empty_network_error = 0x7f08075a;
    public static final int uxc_follow_progressbar_rectangle_v2 = 0x7f08075b;
    public static final int uxc_follow_progressbar_v2 = 0x7f08075c;
    public static final int uxc_guide_tips_bg_a = 0x7f08075d;
    public static final int uxc_icon_check_selector = 0x7f08075e;
    public static final int uxc_icon_check_two_selector = 0x7f08075f;
    public static final int uxc_icon_radio_selector = 0x7f080760;
    public static final int uxc_img_default_avatar = 0x7f080761;
    public static final int uxc_menu_bg_shape_round = 0x7f080762;
    public static final int uxc_notice_bar_close;
    public static final int uxc_notice_bar_jump;
    public static final int uxc_notice_bar_notice;
    public static final int uxc_notice_bar_warning;
    public static final int uxc_placeholder_loading_72px = 0x7f080767;
    public static final int uxc_placeholder_loading_80px = 0x7f080768;
    public static final int uxc_placeholder_loading_ring = 0x7f080769;
    public static final int uxc_search_delete_dark_selector;
    public static final int uxc_search_delete_light_selector;
    public static final int uxc_skeleton_discover_head_bg = 0x7f08076c;
    public static final int uxc_spin_loading_rect_animlist;
    public static final int uxc_spin_loaing_circle = 0x7f08076e;
    /**
     * Off and open are blank (0x7f08076f and 0x7f080770), while the selector below is the literal
     * 0x7f080771. A switch needing all three can use only the selector as a case label and must
     * test the other two with if comparisons.
     */
    public static final int uxc_switch_button_bg_off;
    public static final int uxc_switch_button_bg_open;
    public static final int uxc_switch_button_bg_selector = 0x7f080771;
    public static final int uxc_switch_cursor = 0x7f080772;
    public static final int uxc_tab_button_shape_bg = 0x7f080773;
    public static final int uxc_tab_normall_indicator_shape_bg = 0x7f080774;
    public static final int uxc_titlebar_search_shape_corner_black;
    public static final int uxc_toast_error;
    public static final int uxc_toast_right;
    public static final int uxc_toast_warning;
    public static final int uxc_video_time_icon_v2 = 0x7f080779;

    static {
        // Runs once, when the class is initialized. For these fields that happens on the first
        // read of any blank final in this block, not at startup, because reads of the literal
        // constants above compile to the numbers themselves and do not trigger initialization. No
        // statement here reads another field, so the order of assignments does not affect the
        // results.
        c3_1 = 0x7f080177;
        common_ui_dialog_bottom_sheet_shape_t_round = 0x7f0801b2;
        common_ui_titlebar_button_bg = 0x7f0801c0;
        common_ui_titlebar_search_shape_corner = 0x7f0801c5;
        common_uxc_placeholder_loading = 0x7f0801c9;
        icon_jiantou = 0x7f0804f7;
        icon_jiantou_s = 0x7f0804f8;
        icon_location = 0x7f080505;
        icon_nav_big_search = 0x7f08051c;
        icon_nav_box_search = 0x7f08051d;
        img_shadow = 0x7f08056a;
        nav_icon_answer_card = 0x7f0805f4;
        nav_icon_delete_left = 0x7f0805fb;
        nav_icon_jiantou = 0x7f080605;
        nav_icon_more = 0x7f080606;
        nav_icon_people = 0x7f080609;
        nav_icon_return = 0x7f08060b;
        nav_icon_share = 0x7f08060f;
        nav_icon_shopping = 0x7f080610;
        nav_icon_subscribe = 0x7f080612;
        // Each line here must match, by name, a blank declaration above. Assigning a field whose
        // declaration already carries a literal, or one not declared in this class, fails to
        // compile, because a final field cannot be assigned twice and an undeclared name does not
        // resolve.
        skin_common_alert_dialog_shape_t_round = 0x7f0806a8;
        uxc_card_bar_item_collect = 0x7f080735;
        uxc_card_bar_item_collect_ed = 0x7f080736;
        uxc_card_bar_item_collect_ed_v2 = 0x7f080737;
        uxc_card_bar_item_collect_v2 = 0x7f080738;
        uxc_card_bar_item_dianzan_ed = 0x7f080739;
        uxc_card_bar_item_dianzan_ed_v2 = 0x7f08073a;
        uxc_card_bar_item_dianzan_n = 0x7f08073b;
        uxc_card_bar_item_dianzan_n_v2 = 0x7f08073c;
        uxc_card_follow_normal_bg = 0x7f080740;
        uxc_card_follow_normal_bg_v2 = 0x7f080741;
        uxc_card_item_hot_dianzan_small = 0x7f080747;
        uxc_card_item_hot_dianzan_small_ed = 0x7f080748;
        uxc_card_landlord_icon = 0x7f08074b;
        uxc_card_share_lianjie = 0x7f08074d;
        uxc_common_title_bottom_shape = 0x7f080754;
        uxc_empty_content_null = 0x7f080756;
        uxc_notice_bar_close = 0x7f080763;
        uxc_notice_bar_jump = 0x7f080764;
        uxc_notice_bar_notice = 0x7f080765;
        uxc_notice_bar_warning = 0x7f080766;
        uxc_search_delete_dark_selector = 0x7f08076a;
        uxc_search_delete_light_selector = 0x7f08076b;
        uxc_spin_loading_rect_animlist = 0x7f08076d;
        uxc_switch_button_bg_off = 0x7f08076f;
        uxc_switch_button_bg_open = 0x7f080770;
        uxc_titlebar_search_shape_corner_black = 0x7f080775;
        // The three toast IDs take 0x7f080776 to 0x7f080778 in a row. The closing literal field,
        // uxc_video_time_icon_v2, continues at 0x7f080779, the largest value in the class.
        uxc_toast_error = 0x7f080776;
        uxc_toast_right = 0x7f080777;
        uxc_toast_warning = 0x7f080778;
    }

    /**
     * Private and empty, so outside code cannot create an instance except through reflection.
     * Every field is static, so an instance would carry no data anyway.
     */
    private R$drawable() {
    }
}
