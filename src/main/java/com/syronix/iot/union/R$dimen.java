/*
 * Maps each named dimension resource of the app to an integer id, one constant per entry, for
 * callers to pass to android.content.res.Resources getters or to any API that takes a resource id.
 * Each value follows the platform id layout: the top byte 0x7f marks the app's own package, the
 * next byte 0x07 is this resource type, and the low 16 bits are the entry index. Indices rise by
 * one from 0 in the order the names appear, so an entry's index is its value minus 0x7f070000. No
 * code runs here, and the numbers only work while they match the resource table packaged with the
 * app.
 */
package com.syronix.iot.union;

/**
 * Final, with only a private constructor, so it acts as a namespace for constants and can be
 * neither created nor extended. Every field is a compile-time constant, so it can be used in
 * switch case labels and annotation arguments. Classes that read one hold the number itself, so
 * they must be rebuilt whenever a value here changes.
 */
public final class R$dimen {
  /**
   * Index 0, so this value is the type base itself, 2131165184 in decimal; any entry's decimal
   * value is that base plus its index. The uppercase F_ names come before every lowercase name
   * because uppercase letters have lower character codes.
   */
  public static final int F_Large = 0x7f070000;

  /**
   * Index 1. F_Max sits before F_Mini and F_Small because the names first differ at a, i and S;
   * the order follows spelling, not the sizes the entries hold.
   */
  public static final int F_Max = 0x7f070001;

  public static final int F_Mini = 0x7f070002;

  public static final int F_Small = 0x7f070003;

  /**
   * Index 4, because 0x7f070004 minus the base 0x7f070000 is 4. The abc_ run that starts here
   * leads the lowercase names only because a is the lowest letter.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070004;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f070005;

  /**
   * Index 6. Resources.getDimensionPixelSize with this id yields whole pixels for the current
   * display, while getDimension yields the unrounded float; a value declared as 10dp on a display
   * of density 2.5 gives 25.0f from getDimension and 25 from getDimensionPixelSize.
   */
  public static final int abc_action_bar_default_height_material = 0x7f070006;

  public static final int abc_action_bar_default_padding_end_material = 0x7f070007;

  public static final int abc_action_bar_default_padding_start_material = 0x7f070008;

  public static final int abc_action_bar_elevation_material = 0x7f070009;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000c;

  /**
   * Index 0x0d, which is 13. An id absent from the packaged table, or one carrying another
   * package's top byte, makes the Resources getters throw Resources.NotFoundException rather than
   * return zero.
   */
  public static final int abc_action_bar_stacked_max_height = 0x7f07000d;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000e;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070010;

  public static final int abc_action_button_min_height_material = 0x7f070011;

  public static final int abc_action_button_min_width_material = 0x7f070012;

  public static final int abc_action_button_min_width_overflow_material = 0x7f070013;

  /**
   * Index 0x14, which is 20. getDimensionPixelSize rounds to the nearest pixel while
   * getDimensionPixelOffset truncates, so a value that converts to 13.6 pixels gives 14 from the
   * first and 13 from the second.
   */
  public static final int abc_alert_dialog_button_bar_height = 0x7f070014;

  public static final int abc_alert_dialog_button_dimen = 0x7f070015;

  public static final int abc_button_inset_horizontal_material = 0x7f070016;

  public static final int abc_button_inset_vertical_material = 0x7f070017;

  public static final int abc_button_padding_horizontal_material = 0x7f070018;

  public static final int abc_button_padding_vertical_material = 0x7f070019;

  /**
   * Index 0x1a, which is 26. The id is the same under every configuration, while the value it
   * finds may differ by qualifiers such as smallest screen width. An id kept in a Bundle therefore
   * stays valid, but a pixel value kept from an earlier lookup may be stale after a configuration
   * change.
   */
  public static final int abc_cascading_menus_min_smallest_width = 0x7f07001a;

  public static final int abc_config_prefDialogWidth = 0x7f07001b;

  public static final int abc_control_corner_material = 0x7f07001c;

  public static final int abc_control_inset_material = 0x7f07001d;

  public static final int abc_control_padding_material = 0x7f07001e;

  /**
   * Index 0x1f, which is 31. A corner radius read with getDimension comes back as float pixels,
   * the unit GradientDrawable.setCornerRadius expects, so no further density scaling belongs
   * between the two calls.
   */
  public static final int abc_dialog_corner_radius_material = 0x7f07001f;

  public static final int abc_dialog_fixed_height_major = 0x7f070020;

  public static final int abc_dialog_fixed_height_minor = 0x7f070021;

  public static final int abc_dialog_fixed_width_major = 0x7f070022;

  public static final int abc_dialog_fixed_width_minor = 0x7f070023;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070024;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f070025;

  public static final int abc_dialog_min_width_major = 0x7f070026;

  public static final int abc_dialog_min_width_minor = 0x7f070027;

  public static final int abc_dialog_padding_material = 0x7f070028;

  public static final int abc_dialog_padding_top_material = 0x7f070029;

  public static final int abc_dialog_title_divider_material = 0x7f07002a;

  /**
   * Although the name says alpha, this id has the same type byte 0x07 as every entry here. The
   * Resources getter must match how the value is stored, because a mismatched getter such as
   * getDimension on a non-dimension value throws Resources.NotFoundException instead of
   * converting.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f07002b;

  public static final int abc_disabled_alpha_material_light = 0x7f07002c;

  /**
   * Index 0x2d, which is 45. Names compare letter by letter, so dialog comes before disabled
   * because a precedes s, and both come before dropdownitem because i precedes r.
   */
  public static final int abc_dropdownitem_icon_width = 0x7f07002d;

  public static final int abc_dropdownitem_text_padding_left = 0x7f07002e;

  public static final int abc_dropdownitem_text_padding_right = 0x7f07002f;

  public static final int abc_edit_text_inset_bottom_material = 0x7f070030;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f070031;

  public static final int abc_edit_text_inset_top_material = 0x7f070032;

  /**
   * Index 0x33, which is 51. A z or elevation value read with getDimension is already in pixels,
   * the unit that View.setTranslationZ and View.setElevation take.
   */
  public static final int abc_floating_window_z = 0x7f070033;

  public static final int abc_list_item_height_large_material = 0x7f070034;

  public static final int abc_list_item_height_material = 0x7f070035;

  public static final int abc_list_item_height_small_material = 0x7f070036;

  public static final int abc_list_item_padding_horizontal_material = 0x7f070037;

  public static final int abc_panel_menu_list_width = 0x7f070038;

  public static final int abc_progress_bar_height_material = 0x7f070039;

  public static final int abc_search_view_preferred_height = 0x7f07003a;

  public static final int abc_search_view_preferred_width = 0x7f07003b;

  public static final int abc_seekbar_track_background_height_material = 0x7f07003c;

  public static final int abc_seekbar_track_progress_height_material = 0x7f07003d;

  public static final int abc_select_dialog_padding_start_material = 0x7f07003e;

  public static final int abc_star_big = 0x7f07003f;

  public static final int abc_star_medium = 0x7f070040;

  public static final int abc_star_small = 0x7f070041;

  public static final int abc_switch_padding = 0x7f070042;

  /**
   * Index 0x43, which is 67. getDimension returns text sizes in pixels, so they belong in
   * TextView.setTextSize with TypedValue.COMPLEX_UNIT_PX. The one-argument setTextSize reads its
   * number as sp and would scale it a second time.
   */
  public static final int abc_text_size_body_1_material = 0x7f070043;

  public static final int abc_text_size_body_2_material = 0x7f070044;

  public static final int abc_text_size_button_material = 0x7f070045;

  public static final int abc_text_size_caption_material = 0x7f070046;

  public static final int abc_text_size_display_1_material = 0x7f070047;

  public static final int abc_text_size_display_2_material = 0x7f070048;

  public static final int abc_text_size_display_3_material = 0x7f070049;

  public static final int abc_text_size_display_4_material = 0x7f07004a;

  public static final int abc_text_size_headline_material = 0x7f07004b;

  public static final int abc_text_size_large_material = 0x7f07004c;

  public static final int abc_text_size_medium_material = 0x7f07004d;

  public static final int abc_text_size_menu_header_material = 0x7f07004e;

  public static final int abc_text_size_menu_material = 0x7f07004f;

  /**
   * Index 0x50, which is 80. A size stored in sp is scaled by the user's font scale as well as by
   * density when read, so the number returned can change when the font setting changes, even on
   * the same device.
   */
  public static final int abc_text_size_small_material = 0x7f070050;

  public static final int abc_text_size_subhead_material = 0x7f070051;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f070052;

  public static final int abc_text_size_title_material = 0x7f070053;

  public static final int abc_text_size_title_material_toolbar = 0x7f070054;

  /**
   * Index 0x55, which is 85, the first entry after the abc_ run. abc_ ends before action_ because
   * b has a lower character code than c.
   */
  public static final int action_bar_size = 0x7f070055;

  public static final int activity_horizontal_margin = 0x7f070056;

  public static final int activity_vertical_margin = 0x7f070057;

  public static final int ai_camera_crop_touch_area_line_length = 0x7f070058;

  public static final int appcompat_dialog_background_inset = 0x7f070059;

  /**
   * Index 0x5a, which is 90. The avatar_med entries that follow sort in the same order as the
   * numbers in their names because every one of those numbers has two digits. avatar_mini comes
   * after them because e precedes i.
   */
  public static final int avatar_max = 0x7f07005a;

  public static final int avatar_med24 = 0x7f07005b;

  public static final int avatar_med36 = 0x7f07005c;

  public static final int avatar_med40 = 0x7f07005d;

  public static final int avatar_med52 = 0x7f07005e;

  public static final int avatar_med60 = 0x7f07005f;

  public static final int avatar_mini = 0x7f070060;

  /**
   * Index 0x61, which is 97. The top byte 0x7f is below 0x80, so this and every other id here is a
   * positive int, and none can equal 0, the value the platform reserves for no resource.
   */
  public static final int back_view_size = 0x7f070061;

  public static final int bottom_interval_space = 0x7f070062;

  public static final int bottom_interval_title_h = 0x7f070063;

  public static final int bottom_interval_title_size_12 = 0x7f070064;

  /**
   * Index 0x65, which is 101. Resources.getValue with this id fills a TypedValue whose data packs
   * the number and its unit. TypedValue.complexToDimension then converts it with a given
   * DisplayMetrics, which lets code size for a display other than the current one.
   */
  public static final int call_button_size = 0x7f070065;

  public static final int cardview_compat_inset_shadow = 0x7f070066;

  public static final int cardview_default_elevation = 0x7f070067;

  public static final int cardview_default_radius = 0x7f070068;

  public static final int clock_face_margin_start = 0x7f070069;

  public static final int common_dialog_bn_corner_radius = 0x7f07006a;

  public static final int common_dialog_padding = 0x7f07006b;

  /**
   * Index 0x6c, which is 108. The entry with the added _1 on the next line is a separate resource
   * at 109, stored independently, so changing one value in the table leaves the other as it was.
   */
  public static final int common_listview_updatebar_height = 0x7f07006c;

  public static final int common_listview_updatebar_height_1 = 0x7f07006d;

  public static final int common_photo_crop_line_width = 0x7f07006e;

  public static final int common_photo_crop_select_width = 0x7f07006f;

  public static final int common_pop_layer_corner_radius = 0x7f070070;

  /**
   * Index 0x71, which is 113. The common_text_size_ group is ordered as strings, so it runs 14,
   * 15, 18 and so on up to 38 and then the n_ forms; with two-digit suffixes, string order and
   * numeric order agree.
   */
  public static final int common_text_size_14 = 0x7f070071;

  public static final int common_text_size_15 = 0x7f070072;

  public static final int common_text_size_18 = 0x7f070073;

  public static final int common_text_size_19 = 0x7f070074;

  public static final int common_text_size_20 = 0x7f070075;

  public static final int common_text_size_21 = 0x7f070076;

  public static final int common_text_size_23 = 0x7f070077;

  public static final int common_text_size_24 = 0x7f070078;

  public static final int common_text_size_38 = 0x7f070079;

  /**
   * Index 0x7a, which is 122. The n_ entries come after common_text_size_38 because the letter n
   * has a higher character code than any digit.
   */
  public static final int common_text_size_n_20 = 0x7f07007a;

  public static final int common_text_size_n_24 = 0x7f07007b;

  public static final int common_text_size_n_28 = 0x7f07007c;

  public static final int common_text_size_n_32 = 0x7f07007d;

  public static final int common_text_size_n_36 = 0x7f07007e;

  public static final int common_text_size_n_40 = 0x7f07007f;

  public static final int common_text_size_n_42 = 0x7f070080;

  public static final int common_text_size_n_46 = 0x7f070081;

  public static final int common_text_size_n_48 = 0x7f070082;

  /**
   * Index 0x83, which is 131. A Resources object is bound to one configuration, so reading the
   * same id through two Contexts with different configurations, for example different
   * orientations, can return different sizes.
   */
  public static final int common_title_bar_height = 0x7f070083;

  public static final int common_title_bar_line_height = 0x7f070084;

  public static final int common_ui_center_none_text_size_18 = 0x7f070085;

  public static final int common_ui_default_search_text_size = 0x7f070086;

  public static final int common_ui_dialog_big_height = 0x7f070087;

  /**
   * Index 0x88, which is 136. Code must use the name exactly as written, hight included; any other
   * spelling names no field and will not build.
   */
  public static final int common_ui_dialog_button_hight = 0x7f070088;

  public static final int common_ui_dialog_button_margin = 0x7f070089;

  public static final int common_ui_dialog_button_margin_top = 0x7f07008a;

  public static final int common_ui_dialog_button_width = 0x7f07008b;

  public static final int common_ui_dialog_close_icon_margin = 0x7f07008c;

  public static final int common_ui_dialog_edit_height = 0x7f07008d;

  public static final int common_ui_dialog_edit_margin = 0x7f07008e;

  /**
   * Index 0x8f, which is 143. This entry and common_ui_dialog_edit_pindding on the next line are
   * two distinct resources, 143 and 144, so writing one name in place of the other reads a
   * different value.
   */
  public static final int common_ui_dialog_edit_padding = 0x7f07008f;

  public static final int common_ui_dialog_edit_pindding = 0x7f070090;

  public static final int common_ui_dialog_icon_hight = 0x7f070091;

  public static final int common_ui_dialog_icon_padding = 0x7f070092;

  public static final int common_ui_dialog_icon_width = 0x7f070093;

  public static final int common_ui_dialog_image_round = 0x7f070094;

  public static final int common_ui_dialog_layout_button_margin = 0x7f070095;

  public static final int common_ui_dialog_layout_button_margin_bottom = 0x7f070096;

  public static final int common_ui_dialog_layout_margin = 0x7f070097;

  public static final int common_ui_dialog_layout_padding_bottom = 0x7f070098;

  public static final int common_ui_dialog_layout_padding_top = 0x7f070099;

  public static final int common_ui_dialog_margin = 0x7f07009a;

  public static final int common_ui_dialog_operation = 0x7f07009b;

  public static final int common_ui_dialog_operation_height = 0x7f07009c;

  public static final int common_ui_dialog_operation_margin = 0x7f07009d;

  /**
   * Index 0x9e, which is 158. The 12dp in the name is only part of the identifier. The id encodes
   * no unit, and the size returned is whatever the resource table holds for the current
   * configuration.
   */
  public static final int common_ui_dialog_pindding_12dp = 0x7f07009e;

  public static final int common_ui_dialog_share_height = 0x7f07009f;

  public static final int common_ui_dialog_share_margin = 0x7f0700a0;

  public static final int common_ui_dialog_share_view_button_top_margin = 0x7f0700a1;

  public static final int common_ui_dialog_share_view_item_size = 0x7f0700a2;

  public static final int common_ui_dialog_share_view_margin = 0x7f0700a3;

  public static final int common_ui_dialog_share_view_margin_bottom = 0x7f0700a4;

  public static final int common_ui_dialog_share_view_text_margin = 0x7f0700a5;

  public static final int common_ui_dialog_sheet_content_min_height = 0x7f0700a6;

  public static final int common_ui_dialog_sheet_margin = 0x7f0700a7;

  public static final int common_ui_dialog_sheet_max_height = 0x7f0700a8;

  public static final int common_ui_dialog_sheet_min_height = 0x7f0700a9;

  public static final int common_ui_dialog_title_margin_bottom = 0x7f0700aa;

  public static final int common_ui_dialog_width = 0x7f0700ab;

  public static final int common_ui_empty_view_margin_top = 0x7f0700ac;

  public static final int common_ui_picker_date_height = 0x7f0700ad;

  public static final int common_ui_picker_region_height = 0x7f0700ae;

  /**
   * Index 0xaf, which is 175. As a plain int the id can serve as a map key or switch label, and no
   * two constants here share a value, because each name has its own index.
   */
  public static final int common_ui_round_2dp = 0x7f0700af;

  public static final int common_ui_round_6dp = 0x7f0700b0;

  public static final int common_ui_text_size_15 = 0x7f0700b1;

  /**
   * Index 0xb2, which is 178. For any size under one pixel, such as 0.5dp at density 1.0,
   * getDimensionPixelOffset gives 0 and getDimensionPixelSize gives 1. That difference decides
   * whether a drawn line shows at all.
   */
  public static final int common_ui_titlebar_botton_line_heigh = 0x7f0700b2;

  public static final int common_ui_titlebar_button_heigh = 0x7f0700b3;

  public static final int common_ui_titlebar_button_text_size = 0x7f0700b4;

  public static final int common_ui_titlebar_button_width = 0x7f0700b5;

  public static final int common_ui_titlebar_default_heigh = 0x7f0700b6;

  public static final int common_ui_titlebar_default_width = 0x7f0700b7;

  public static final int common_ui_titlebar_icon_heigh = 0x7f0700b8;

  public static final int common_ui_titlebar_icon_width = 0x7f0700b9;

  public static final int common_ui_titlebar_layout_text_size = 0x7f0700ba;

  public static final int common_ui_titlebar_left_text_padding = 0x7f0700bb;

  public static final int common_ui_titlebar_search_height = 0x7f0700bc;

  public static final int common_ui_titlebar_second_padding = 0x7f0700bd;

  public static final int common_ui_titlebar_second_search_height = 0x7f0700be;

  public static final int common_ui_titlebar_sub_title_size = 0x7f0700bf;

  /**
   * Index 0xc0, which is 192. A margin read with getDimensionPixelSize fits the int fields of
   * ViewGroup.MarginLayoutParams directly; a value from getDimension would need a cast, and that
   * cast truncates rather than rounds.
   */
  public static final int companion_device_status_icon_margin_end = 0x7f0700c0;

  public static final int compat_button_inset_horizontal_material = 0x7f0700c1;

  public static final int compat_button_inset_vertical_material = 0x7f0700c2;

  public static final int compat_button_padding_horizontal_material = 0x7f0700c3;

  public static final int compat_button_padding_vertical_material = 0x7f0700c4;

  public static final int compat_control_corner_material = 0x7f0700c5;

  /**
   * Index 0xc6, which is 198. A size read as a pixel count matches Bitmap.createScaledBitmap,
   * whose width and height are ints; a float from getDimension needs an explicit rounding step
   * before that call.
   */
  public static final int compat_notification_large_icon_max_height = 0x7f0700c6;

  public static final int compat_notification_large_icon_max_width = 0x7f0700c7;

  public static final int control_bottom_horizontal_margin = 0x7f0700c8;

  public static final int control_bottom_margin = 0x7f0700c9;

  public static final int control_child_info_bar_height = 0x7f0700ca;

  public static final int def_drawer_elevation = 0x7f0700cb;

  public static final int def_height = 0x7f0700cc;

  /**
   * Index 0xcd, which is 205. The word default in the name changes nothing about lookup. Like
   * every entry, its value comes from the resource set that best matches the current
   * configuration, or from the unqualified set when no qualified one fits.
   */
  public static final int default_dimension = 0x7f0700cd;

  /**
   * Index 0xce, which is 206, opening the design_ run. Each constant is a bare int, so passing it
   * where a different resource type is expected is not caught when building and shows up only at
   * run time.
   */
  public static final int design_appbar_elevation = 0x7f0700ce;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f0700cf;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f0700d0;

  public static final int design_bottom_navigation_active_text_size = 0x7f0700d1;

  public static final int design_bottom_navigation_elevation = 0x7f0700d2;

  public static final int design_bottom_navigation_height = 0x7f0700d3;

  public static final int design_bottom_navigation_icon_size = 0x7f0700d4;

  public static final int design_bottom_navigation_item_max_width = 0x7f0700d5;

  public static final int design_bottom_navigation_item_min_width = 0x7f0700d6;

  public static final int design_bottom_navigation_label_padding = 0x7f0700d7;

  public static final int design_bottom_navigation_margin = 0x7f0700d8;

  public static final int design_bottom_navigation_shadow_height = 0x7f0700d9;

  public static final int design_bottom_navigation_text_size = 0x7f0700da;

  public static final int design_bottom_sheet_elevation = 0x7f0700db;

  public static final int design_bottom_sheet_modal_elevation = 0x7f0700dc;

  public static final int design_bottom_sheet_peek_height_min = 0x7f0700dd;

  /**
   * Index 0xde, which is 222. Paint.setStrokeWidth takes float pixels, so getDimension suits it
   * without rounding. A stroke width of 0 there draws the thinnest possible line, not no line.
   */
  public static final int design_fab_border_width = 0x7f0700de;

  public static final int design_fab_elevation = 0x7f0700df;

  public static final int design_fab_image_size = 0x7f0700e0;

  public static final int design_fab_size_mini = 0x7f0700e1;

  public static final int design_fab_size_normal = 0x7f0700e2;

  public static final int design_fab_translation_z_hovered_focused = 0x7f0700e3;

  public static final int design_fab_translation_z_pressed = 0x7f0700e4;

  public static final int design_navigation_elevation = 0x7f0700e5;

  public static final int design_navigation_icon_padding = 0x7f0700e6;

  public static final int design_navigation_icon_size = 0x7f0700e7;

  public static final int design_navigation_item_horizontal_padding = 0x7f0700e8;

  public static final int design_navigation_item_icon_padding = 0x7f0700e9;

  public static final int design_navigation_max_width = 0x7f0700ea;

  public static final int design_navigation_padding_bottom = 0x7f0700eb;

  public static final int design_navigation_separator_vertical_padding = 0x7f0700ec;

  public static final int design_snackbar_action_inline_max_width = 0x7f0700ed;

  /**
   * Index 0xee, which is 238. If the stored value is a plain float, Resources.getFloat reads it on
   * platform levels that offer that method, and getDimension throws because the type is not a
   * dimension. Which case applies depends on the resource table, not on this constant.
   */
  public static final int design_snackbar_action_text_color_alpha = 0x7f0700ee;

  public static final int design_snackbar_background_corner_radius = 0x7f0700ef;

  public static final int design_snackbar_elevation = 0x7f0700f0;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700f1;

  public static final int design_snackbar_max_width = 0x7f0700f2;

  public static final int design_snackbar_min_width = 0x7f0700f3;

  public static final int design_snackbar_padding_horizontal = 0x7f0700f4;

  public static final int design_snackbar_padding_vertical = 0x7f0700f5;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f0700f6;

  public static final int design_snackbar_text_size = 0x7f0700f7;

  public static final int design_tab_max_width = 0x7f0700f8;

  public static final int design_tab_scrollable_min_width = 0x7f0700f9;

  public static final int design_tab_text_size = 0x7f0700fa;

  public static final int design_tab_text_size_2line = 0x7f0700fb;

  /**
   * Index 0xfc, which is 252. A translation read with getDimension is in pixels, matching
   * View.setTranslationY. A negative value stays negative through getDimensionPixelSize, which
   * rounds away from zero, so -2.5 pixels becomes -3.
   */
  public static final int design_textinput_caption_translate_y = 0x7f0700fc;

  public static final int device_item_margin_end = 0x7f0700fd;

  public static final int device_item_margin_start = 0x7f0700fe;

  public static final int disabled_alpha_material_dark = 0x7f0700ff;

  public static final int disabled_alpha_material_light = 0x7f070100;

  /**
   * Index 0x101, which is 257, the first index that needs more than one byte. The low 16 bits of
   * the id allow indices up to 0xffff, which is 65535.
   */
  public static final int divider_height = 0x7f070101;

  public static final int divider_height_surface = 0x7f070102;

  public static final int divider_height_surface_2 = 0x7f070103;

  /**
   * Index 0x104, which is 260. String order puts dp_10 before dp_4, then dp_40, then dp_8, because
   * 1 sorts before 4 and 8, so these ids do not rise with the numbers in their names.
   */
  public static final int dp_10 = 0x7f070104;

  public static final int dp_4 = 0x7f070105;

  public static final int dp_40 = 0x7f070106;

  public static final int dp_8 = 0x7f070107;

  /**
   * Index 0x108, which is 264, starting the exo_ run. The id names a value, not a view; view ids
   * belong to a separate resource type with a different type byte, so this one cannot stand in for
   * a view id.
   */
  public static final int exo_error_message_height = 0x7f070108;

  public static final int exo_error_message_margin_bottom = 0x7f070109;

  public static final int exo_error_message_text_padding_horizontal = 0x7f07010a;

  public static final int exo_error_message_text_padding_vertical = 0x7f07010b;

  public static final int exo_error_message_text_size = 0x7f07010c;

  public static final int exo_icon_horizontal_margin = 0x7f07010d;

  public static final int exo_icon_padding = 0x7f07010e;

  public static final int exo_icon_padding_bottom = 0x7f07010f;

  public static final int exo_icon_size = 0x7f070110;

  public static final int exo_icon_text_size = 0x7f070111;

  public static final int exo_media_button_height = 0x7f070112;

  public static final int exo_media_button_width = 0x7f070113;

  /**
   * Index 0x114, which is 276. exo_setting_width comes before the exo_settings_ entries because
   * the underscore has a lower character code than s.
   */
  public static final int exo_setting_width = 0x7f070114;

  public static final int exo_settings_height = 0x7f070115;

  public static final int exo_settings_icon_size = 0x7f070116;

  public static final int exo_settings_main_text_size = 0x7f070117;

  public static final int exo_settings_offset = 0x7f070118;

  public static final int exo_settings_sub_text_size = 0x7f070119;

  public static final int exo_settings_text_height = 0x7f07011a;

  public static final int exo_small_icon_height = 0x7f07011b;

  public static final int exo_small_icon_horizontal_margin = 0x7f07011c;

  public static final int exo_small_icon_padding_horizontal = 0x7f07011d;

  public static final int exo_small_icon_padding_vertical = 0x7f07011e;

  public static final int exo_small_icon_width = 0x7f07011f;

  public static final int exo_styled_bottom_bar_height = 0x7f070120;

  public static final int exo_styled_bottom_bar_margin_top = 0x7f070121;

  public static final int exo_styled_bottom_bar_time_padding = 0x7f070122;

  public static final int exo_styled_controls_padding = 0x7f070123;

  public static final int exo_styled_minimal_controls_margin_bottom = 0x7f070124;

  public static final int exo_styled_progress_bar_height = 0x7f070125;

  public static final int exo_styled_progress_dragged_thumb_size = 0x7f070126;

  public static final int exo_styled_progress_enabled_thumb_size = 0x7f070127;

  public static final int exo_styled_progress_layout_height = 0x7f070128;

  public static final int exo_styled_progress_margin_bottom = 0x7f070129;

  public static final int exo_styled_progress_touch_target_height = 0x7f07012a;

  public static final int fastscroll_default_thickness = 0x7f07012b;

  public static final int fastscroll_margin = 0x7f07012c;

  public static final int fastscroll_minimum_range = 0x7f07012d;

  /**
   * Index 0x12e, which is 302. The ids are consecutive only by position, so adding 1 to this id
   * gives whichever name sorts next, here highlight_alpha_material_dark at 303, not any related
   * value.
   */
  public static final int highlight_alpha_material_colored = 0x7f07012e;

  public static final int highlight_alpha_material_dark = 0x7f07012f;

  public static final int highlight_alpha_material_light = 0x7f070130;

  public static final int hint_alpha_material_dark = 0x7f070131;

  public static final int hint_alpha_material_light = 0x7f070132;

  public static final int hint_pressed_alpha_material_dark = 0x7f070133;

  public static final int hint_pressed_alpha_material_light = 0x7f070134;

  /**
   * Index 0x135, which is 309. A limit read once with getDimensionPixelSize and kept in a field
   * avoids a table lookup on every frame, at the cost of not seeing later configuration changes.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070135;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070136;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f070137;

  public static final int iv_size_middle_profile_size = 0x7f070138;

  public static final int iv_size_small_profile_size = 0x7f070139;

  /**
   * Index 0x13a, which is 314. layout_01 to layout_06 use zero-padded numbers, so string order
   * matches numeric order and the ids rise with the suffix from 0x13a to 0x13f.
   */
  public static final int layout_01 = 0x7f07013a;

  public static final int layout_02 = 0x7f07013b;

  public static final int layout_03 = 0x7f07013c;

  public static final int layout_04 = 0x7f07013d;

  public static final int layout_05 = 0x7f07013e;

  public static final int layout_06 = 0x7f07013f;

  /**
   * Index 0x140, which is 320. list_B_gap, the list_M_gap entries and the list_T_gap entries come
   * before list_avatar_med36 because uppercase B, M and T have lower character codes than
   * lowercase a.
   */
  public static final int list_B_gap = 0x7f070140;

  public static final int list_M_gap01 = 0x7f070141;

  public static final int list_M_gap02 = 0x7f070142;

  public static final int list_M_gap03 = 0x7f070143;

  public static final int list_M_gap04 = 0x7f070144;

  public static final int list_T_gap01 = 0x7f070145;

  public static final int list_T_gap02 = 0x7f070146;

  public static final int list_avatar_med36 = 0x7f070147;

  /**
   * Index 0x148, which is 328. The five list_font_size_ entries run 10, 12, 14, 16 and 18 at
   * indices 328 to 332; every suffix has two digits, so string order and numeric order agree.
   */
  public static final int list_font_size_10 = 0x7f070148;

  public static final int list_font_size_12 = 0x7f070149;

  public static final int list_font_size_14 = 0x7f07014a;

  public static final int list_font_size_16 = 0x7f07014b;

  public static final int list_font_size_18 = 0x7f07014c;

  public static final int list_gap01 = 0x7f07014d;

  public static final int list_gap02 = 0x7f07014e;

  public static final int list_gap03 = 0x7f07014f;

  /**
   * Index 0x150, which is 336. A height read as a pixel int can go straight into
   * ViewGroup.LayoutParams.height. MATCH_PARENT and WRAP_CONTENT are -1 and -2 there, so a stored
   * value that reads as -1 or -2 would be taken as one of them.
   */
  public static final int list_h_01 = 0x7f070150;

  public static final int list_h_02 = 0x7f070151;

  public static final int list_h_03 = 0x7f070152;

  public static final int list_h_04 = 0x7f070153;

  public static final int list_h_05 = 0x7f070154;

  public static final int list_h_06 = 0x7f070155;

  public static final int list_h_07 = 0x7f070156;

  public static final int list_side_gap = 0x7f070157;

  /**
   * Index 0x158, which is 344. Drawable.setBounds takes int pixels, so getDimensionPixelSize is
   * the matching getter when one size serves as both width and height of an icon.
   */
  public static final int local_back_icon_size = 0x7f070158;

  public static final int local_preview_height = 0x7f070159;

  public static final int local_preview_margin_right = 0x7f07015a;

  public static final int local_preview_margin_top = 0x7f07015b;

  public static final int local_preview_width = 0x7f07015c;

  /**
   * Index 0x15d, which is 349. log_back_corner_radius sorts before the log_container_ entries
   * because b precedes c. The log_ group then runs up to log_text_size at index 0x163, which is
   * 355.
   */
  public static final int log_back_corner_radius = 0x7f07015d;

  public static final int log_container_height = 0x7f07015e;

  public static final int log_container_width = 0x7f07015f;

  public static final int log_item_horizontal_padding = 0x7f070160;

  public static final int log_item_offset = 0x7f070161;

  public static final int log_item_vertical_padding = 0x7f070162;

  public static final int log_text_size = 0x7f070163;

  /**
   * Index 0x164, which is 356, directly after log_text_size at 355. The sequence has no gaps
   * between prefixes, so the last index of one group and the first of the next differ by exactly
   * one.
   */
  public static final int mall_audio_cover_radius = 0x7f070164;

  public static final int mall_audio_item_margin_end = 0x7f070165;

  public static final int mall_audio_item_margin_start = 0x7f070166;

  public static final int mall_audio_item_margin_top = 0x7f070167;

  public static final int mall_audio_square_cover_radius = 0x7f070168;

  /**
   * Index 0x169, which is 361. Padding read with getDimensionPixelSize matches View.setPadding,
   * whose four int pixel arguments are left, top, right and bottom in that order.
   */
  public static final int material_clock_display_padding = 0x7f070169;

  public static final int material_clock_face_margin_top = 0x7f07016a;

  public static final int material_clock_hand_center_dot_radius = 0x7f07016b;

  public static final int material_clock_hand_padding = 0x7f07016c;

  public static final int material_clock_hand_stroke_width = 0x7f07016d;

  public static final int material_clock_number_text_size = 0x7f07016e;

  public static final int material_clock_period_toggle_height = 0x7f07016f;

  public static final int material_clock_period_toggle_margin_left = 0x7f070170;

  public static final int material_clock_period_toggle_width = 0x7f070171;

  public static final int material_clock_size = 0x7f070172;

  public static final int material_cursor_inset_bottom = 0x7f070173;

  public static final int material_cursor_inset_top = 0x7f070174;

  public static final int material_cursor_width = 0x7f070175;

  /**
   * Index 0x176, which is 374. If a value here is a fraction from 0 to 1 used as an alpha level,
   * scaling it to a color byte means multiplying by 255. For 0.5 that gives 127.5, which an int
   * cast turns into 127 and Math.round into 128.
   */
  public static final int material_emphasis_disabled = 0x7f070176;

  public static final int material_emphasis_high_type = 0x7f070177;

  public static final int material_emphasis_medium = 0x7f070178;

  /**
   * Index 0x179, which is 377. The digits in the font_1_3_ and font_2_0_ names are only text, and
   * the two sets sort by the character after font_, so every 1_3 entry comes before the 2_0 ones.
   */
  public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f070179;

  public static final int material_filled_edittext_font_1_3_padding_top = 0x7f07017a;

  public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f07017b;

  public static final int material_filled_edittext_font_2_0_padding_top = 0x7f07017c;

  public static final int material_font_1_3_box_collapsed_padding_top = 0x7f07017d;

  public static final int material_font_2_0_box_collapsed_padding_top = 0x7f07017e;

  public static final int material_helper_text_default_padding_top = 0x7f07017f;

  public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f070180;

  public static final int material_helper_text_font_1_3_padding_top = 0x7f070181;

  public static final int material_input_text_to_prefix_suffix_padding = 0x7f070182;

  /**
   * Index 0x183, which is 387. Entries whose names mention test are ordinary ids in the same
   * sequence and resolve through the same table as the rest.
   */
  public static final int material_text_view_test_line_height = 0x7f070183;

  public static final int material_text_view_test_line_height_override = 0x7f070184;

  public static final int material_timepicker_dialog_buttons_margin_top = 0x7f070185;

  /**
   * Index 0x186, which is 390, opening the mtrl_ run. That run is the largest group here and ends
   * with mtrl_transition_shared_axis_slide_distance at 0x23c, which is 572, so it holds 183
   * entries.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f070186;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f070187;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f070188;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f070189;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f07018a;

  public static final int mtrl_badge_horizontal_edge_offset = 0x7f07018b;

  public static final int mtrl_badge_long_text_horizontal_padding = 0x7f07018c;

  public static final int mtrl_badge_radius = 0x7f07018d;

  public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f07018e;

  public static final int mtrl_badge_text_size = 0x7f07018f;

  public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f070190;

  public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f070191;

  public static final int mtrl_badge_with_text_radius = 0x7f070192;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f070193;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f070194;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070195;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070196;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070197;

  public static final int mtrl_bottomappbar_height = 0x7f070198;

  /**
   * Index 0x199, which is 409. mtrl_btn_corner_radius sorts before mtrl_btn_dialog_btn_min_width
   * because c precedes d; within a shared prefix, the first differing character decides the
   * position.
   */
  public static final int mtrl_btn_corner_radius = 0x7f070199;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f07019a;

  public static final int mtrl_btn_disabled_elevation = 0x7f07019b;

  public static final int mtrl_btn_disabled_z = 0x7f07019c;

  public static final int mtrl_btn_elevation = 0x7f07019d;

  public static final int mtrl_btn_focused_z = 0x7f07019e;

  public static final int mtrl_btn_hovered_z = 0x7f07019f;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f0701a0;

  public static final int mtrl_btn_icon_padding = 0x7f0701a1;

  public static final int mtrl_btn_inset = 0x7f0701a2;

  /**
   * Index 0x1a3, which is 419. If the stored value is a dimension, getDimension returns pixels,
   * which is a different unit from the ems that TextView.setLetterSpacing takes.
   */
  public static final int mtrl_btn_letter_spacing = 0x7f0701a3;

  public static final int mtrl_btn_padding_bottom = 0x7f0701a4;

  public static final int mtrl_btn_padding_left = 0x7f0701a5;

  public static final int mtrl_btn_padding_right = 0x7f0701a6;

  public static final int mtrl_btn_padding_top = 0x7f0701a7;

  public static final int mtrl_btn_pressed_z = 0x7f0701a8;

  public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f0701a9;

  public static final int mtrl_btn_stroke_size = 0x7f0701aa;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f0701ab;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f0701ac;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f0701ad;

  public static final int mtrl_btn_text_size = 0x7f0701ae;

  public static final int mtrl_btn_z = 0x7f0701af;

  /**
   * Index 0x1b0, which is 432. The mtrl_calendar_ entries occupy indices 432 to 473, forty-two ids
   * in a row. mtrl_card_ follows at 474 because l sorts before r.
   */
  public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f0701b0;

  public static final int mtrl_calendar_action_height = 0x7f0701b1;

  public static final int mtrl_calendar_action_padding = 0x7f0701b2;

  public static final int mtrl_calendar_bottom_padding = 0x7f0701b3;

  public static final int mtrl_calendar_content_padding = 0x7f0701b4;

  public static final int mtrl_calendar_day_corner = 0x7f0701b5;

  public static final int mtrl_calendar_day_height = 0x7f0701b6;

  public static final int mtrl_calendar_day_horizontal_padding = 0x7f0701b7;

  public static final int mtrl_calendar_day_today_stroke = 0x7f0701b8;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f0701b9;

  public static final int mtrl_calendar_day_width = 0x7f0701ba;

  public static final int mtrl_calendar_days_of_week_height = 0x7f0701bb;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f0701bc;

  public static final int mtrl_calendar_header_content_padding = 0x7f0701bd;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f0701be;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f0701bf;

  public static final int mtrl_calendar_header_height = 0x7f0701c0;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f0701c1;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f0701c2;

  public static final int mtrl_calendar_header_text_padding = 0x7f0701c3;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0701c4;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0701c5;

  public static final int mtrl_calendar_landscape_header_width = 0x7f0701c6;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0701c7;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f0701c8;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f0701c9;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f0701ca;

  public static final int mtrl_calendar_navigation_height = 0x7f0701cb;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f0701cc;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f0701cd;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f0701ce;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f0701cf;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f0701d0;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f0701d1;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f0701d2;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f0701d3;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f0701d4;

  public static final int mtrl_calendar_year_corner = 0x7f0701d5;

  public static final int mtrl_calendar_year_height = 0x7f0701d6;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f0701d7;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f0701d8;

  public static final int mtrl_calendar_year_width = 0x7f0701d9;

  public static final int mtrl_card_checked_icon_margin = 0x7f0701da;

  public static final int mtrl_card_checked_icon_size = 0x7f0701db;

  public static final int mtrl_card_corner_radius = 0x7f0701dc;

  public static final int mtrl_card_dragged_z = 0x7f0701dd;

  public static final int mtrl_card_elevation = 0x7f0701de;

  public static final int mtrl_card_spacing = 0x7f0701df;

  public static final int mtrl_chip_pressed_translation_z = 0x7f0701e0;

  public static final int mtrl_chip_text_size = 0x7f0701e1;

  public static final int mtrl_edittext_rectangle_top_offset = 0x7f0701e2;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f0701e3;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f0701e4;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0701e5;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f0701e6;

  public static final int mtrl_extended_fab_corner_radius = 0x7f0701e7;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f0701e8;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0701e9;

  public static final int mtrl_extended_fab_elevation = 0x7f0701ea;

  public static final int mtrl_extended_fab_end_padding = 0x7f0701eb;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f0701ec;

  public static final int mtrl_extended_fab_icon_size = 0x7f0701ed;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0701ee;

  public static final int mtrl_extended_fab_min_height = 0x7f0701ef;

  public static final int mtrl_extended_fab_min_width = 0x7f0701f0;

  public static final int mtrl_extended_fab_start_padding = 0x7f0701f1;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f0701f2;

  public static final int mtrl_extended_fab_top_padding = 0x7f0701f3;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f0701f4;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0701f5;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0701f6;

  public static final int mtrl_fab_elevation = 0x7f0701f7;

  public static final int mtrl_fab_min_touch_target = 0x7f0701f8;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0701f9;

  public static final int mtrl_fab_translation_z_pressed = 0x7f0701fa;

  /**
   * Index 0x1fb, which is 507. The high and low ripple groups each hold default, focused, hovered
   * and pressed entries in that order, at 507 to 510 and at 512 to 515. mtrl_large_touch_target
   * sits between them at 511 because high precedes large, which precedes low.
   */
  public static final int mtrl_high_ripple_default_alpha = 0x7f0701fb;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f0701fc;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f0701fd;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f0701fe;

  public static final int mtrl_large_touch_target = 0x7f0701ff;

  public static final int mtrl_low_ripple_default_alpha = 0x7f070200;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f070201;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f070202;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f070203;

  /**
   * Index 0x204, which is 516. Measured sizes in layout passes are pixels, so a minimum enforced
   * with Math.max against a measured size should come from getDimensionPixelSize to keep both
   * numbers in one unit.
   */
  public static final int mtrl_min_touch_target_size = 0x7f070204;

  public static final int mtrl_navigation_elevation = 0x7f070205;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f070206;

  public static final int mtrl_navigation_item_icon_padding = 0x7f070207;

  public static final int mtrl_navigation_item_icon_size = 0x7f070208;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070209;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f07020a;

  public static final int mtrl_progress_circular_inset = 0x7f07020b;

  public static final int mtrl_progress_circular_inset_extra_small = 0x7f07020c;

  public static final int mtrl_progress_circular_inset_medium = 0x7f07020d;

  public static final int mtrl_progress_circular_inset_small = 0x7f07020e;

  public static final int mtrl_progress_circular_radius = 0x7f07020f;

  /**
   * Index 0x210, which is 528. The circular size entries sort as plain, extra_small, medium and
   * small: a name that is a prefix of a longer one comes first, and extra_ precedes medium_ and
   * small_.
   */
  public static final int mtrl_progress_circular_size = 0x7f070210;

  public static final int mtrl_progress_circular_size_extra_small = 0x7f070211;

  public static final int mtrl_progress_circular_size_medium = 0x7f070212;

  public static final int mtrl_progress_circular_size_small = 0x7f070213;

  public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f070214;

  public static final int mtrl_progress_circular_track_thickness_medium = 0x7f070215;

  public static final int mtrl_progress_circular_track_thickness_small = 0x7f070216;

  public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f070217;

  public static final int mtrl_progress_track_thickness = 0x7f070218;

  public static final int mtrl_shape_corner_size_large_component = 0x7f070219;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f07021a;

  public static final int mtrl_shape_corner_size_small_component = 0x7f07021b;

  /**
   * Index 0x21c, which is 540. Canvas.drawCircle takes its radius as float pixels, so getDimension
   * is the getter that keeps sub-pixel precision for it.
   */
  public static final int mtrl_slider_halo_radius = 0x7f07021c;

  public static final int mtrl_slider_label_padding = 0x7f07021d;

  public static final int mtrl_slider_label_radius = 0x7f07021e;

  public static final int mtrl_slider_label_square_side = 0x7f07021f;

  public static final int mtrl_slider_thumb_elevation = 0x7f070220;

  public static final int mtrl_slider_thumb_radius = 0x7f070221;

  public static final int mtrl_slider_track_height = 0x7f070222;

  public static final int mtrl_slider_track_side_padding = 0x7f070223;

  public static final int mtrl_slider_track_top = 0x7f070224;

  public static final int mtrl_slider_widget_height = 0x7f070225;

  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070226;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f070227;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070228;

  public static final int mtrl_snackbar_margin = 0x7f070229;

  public static final int mtrl_snackbar_message_margin_horizontal = 0x7f07022a;

  public static final int mtrl_snackbar_padding_horizontal = 0x7f07022b;

  public static final int mtrl_switch_thumb_elevation = 0x7f07022c;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f07022d;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f07022e;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f07022f;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f070230;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f070231;

  public static final int mtrl_textinput_counter_margin_start = 0x7f070232;

  public static final int mtrl_textinput_end_icon_margin_start = 0x7f070233;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070234;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f070235;

  /**
   * Index 0x236, which is 566. title_bar_height, tool_bar_height and toolbar_height also mention a
   * bar height; each is a separate id with its own stored value, and none refers to this one.
   */
  public static final int mtrl_toolbar_default_height = 0x7f070236;

  public static final int mtrl_tooltip_arrowSize = 0x7f070237;

  public static final int mtrl_tooltip_cornerSize = 0x7f070238;

  public static final int mtrl_tooltip_minHeight = 0x7f070239;

  public static final int mtrl_tooltip_minWidth = 0x7f07023a;

  public static final int mtrl_tooltip_padding = 0x7f07023b;

  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f07023c;

  /**
   * Index 0x23d, which is 573. The top byte 0x7f makes this the app's own entry. Platform
   * resources carry 0x01 in the top byte, so this id never resolves to a platform value of a
   * similar name.
   */
  public static final int navigation_bar_height = 0x7f07023d;

  public static final int notification_action_icon_size = 0x7f07023e;

  public static final int notification_action_text_size = 0x7f07023f;

  public static final int notification_big_circle_margin = 0x7f070240;

  public static final int notification_content_margin_start = 0x7f070241;

  /**
   * Index 0x242, which is 578, followed by the matching width at 579. Height comes first because h
   * sorts before w; nothing in the ids pairs the two.
   */
  public static final int notification_large_icon_height = 0x7f070242;

  public static final int notification_large_icon_width = 0x7f070243;

  public static final int notification_main_column_padding_top = 0x7f070244;

  public static final int notification_media_narrow_margin = 0x7f070245;

  public static final int notification_right_icon_size = 0x7f070246;

  public static final int notification_right_side_padding_top = 0x7f070247;

  public static final int notification_small_icon_background_padding = 0x7f070248;

  public static final int notification_small_icon_size_as_large = 0x7f070249;

  public static final int notification_subtext_size = 0x7f07024a;

  public static final int notification_top_pad = 0x7f07024b;

  public static final int notification_top_pad_large_text = 0x7f07024c;

  /**
   * Index 0x24d, which is 589. Values from a Context's Resources already reflect that Context's
   * density, so multiplying by DisplayMetrics.density afterwards would scale twice: 10dp at
   * density 2.0 would become 40 pixels instead of 20.
   */
  public static final int other_button_size = 0x7f07024d;

  public static final int pad_app_radius = 0x7f07024e;

  public static final int printer_image_radius = 0x7f07024f;

  public static final int printer_item_margin_top = 0x7f070250;

  public static final int printer_item_margin_vertical = 0x7f070251;

  public static final int remote_back_icon_margin_bottom = 0x7f070252;

  public static final int remote_back_icon_size = 0x7f070253;

  public static final int screenshot_radius = 0x7f070254;

  public static final int slideshow_radius = 0x7f070255;

  /**
   * Index 0x256, which is 598. sp_14 sorts after slideshow_radius because l precedes p, and before
   * splash_margin_bottom because the underscore has a lower code than l.
   */
  public static final int sp_14 = 0x7f070256;

  public static final int splash_margin_bottom = 0x7f070257;

  /**
   * Index 0x258, which is 600, starting the study_management_ run. That run ends with
   * study_management_wrong_ic_left_margin at 0x277, which is 631, so it holds thirty-two entries.
   */
  public static final int study_management_add_left_margin = 0x7f070258;

  public static final int study_management_cell_margin_between = 0x7f070259;

  public static final int study_management_cell_margin_horizonal = 0x7f07025a;

  public static final int study_management_cell_margin_vertical = 0x7f07025b;

  public static final int study_management_homework_common_height = 0x7f07025c;

  public static final int study_management_homework_cover_height = 0x7f07025d;

  public static final int study_management_homework_cover_width = 0x7f07025e;

  public static final int study_management_homework_height = 0x7f07025f;

  public static final int study_management_item_cover_corner = 0x7f070260;

  public static final int study_management_item_header_ic_bottom_margin = 0x7f070261;

  public static final int study_management_item_header_ic_left_margin = 0x7f070262;

  public static final int study_management_item_header_ic_right_margin = 0x7f070263;

  public static final int study_management_item_header_ic_top_margin = 0x7f070264;

  public static final int study_management_left_margin = 0x7f070265;

  /**
   * Index 0x266, which is 614. The mistacke_book entries must be written with exactly this
   * spelling. The spelling also fixes their place after left_margin and before msgbox, since l
   * precedes m and i precedes s.
   */
  public static final int study_management_mistacke_book_left_margin = 0x7f070266;

  public static final int study_management_mistacke_book_right_margin = 0x7f070267;

  public static final int study_management_mistacke_book_top_margin = 0x7f070268;

  public static final int study_management_msgbox_right_magin = 0x7f070269;

  public static final int study_management_nickename_left_margn = 0x7f07026a;

  public static final int study_management_no_history_pading_top = 0x7f07026b;

  public static final int study_management_popup_window_padding_horizonal = 0x7f07026c;

  public static final int study_management_popup_window_recycle_view_image_margin_horizonal = 0x7f07026d;

  public static final int study_management_popup_window_recycle_view_margin_horizonal = 0x7f07026e;

  public static final int study_management_questionmark_left_margin = 0x7f07026f;

  public static final int study_management_right_ic_left_margin = 0x7f070270;

  public static final int study_management_right_margin = 0x7f070271;

  public static final int study_management_title_margin_bottom = 0x7f070272;

  public static final int study_management_title_margin_left = 0x7f070273;

  public static final int study_management_title_margin_top = 0x7f070274;

  public static final int study_management_unread_height = 0x7f070275;

  public static final int study_management_unread_width = 0x7f070276;

  public static final int study_management_wrong_ic_left_margin = 0x7f070277;

  /**
   * Index 0x278, which is 632. The mixed-case cornerSize is matched exactly, case included; an
   * all-lowercase spelling names no field.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f070278;

  public static final int text_size_10sp = 0x7f070279;

  /**
   * Index 0x27a, which is 634, with text_size_11sp directly after at 635. The dp and sp suffixes
   * are only name text; both ids resolve through the same dimension type, and the unit applied is
   * whatever the stored value declares.
   */
  public static final int text_size_11dp = 0x7f07027a;

  public static final int text_size_11sp = 0x7f07027b;

  public static final int text_size_12sp = 0x7f07027c;

  public static final int text_size_13sp = 0x7f07027d;

  public static final int text_size_14sp = 0x7f07027e;

  public static final int text_size_15sp = 0x7f07027f;

  public static final int text_size_16sp = 0x7f070280;

  public static final int text_size_17sp = 0x7f070281;

  public static final int text_size_18sp = 0x7f070282;

  public static final int text_size_19sp = 0x7f070283;

  public static final int text_size_20sp = 0x7f070284;

  public static final int text_size_21sp = 0x7f070285;

  public static final int text_size_22sp = 0x7f070286;

  public static final int text_size_23sp = 0x7f070287;

  public static final int text_size_24sp = 0x7f070288;

  public static final int text_size_26sp = 0x7f070289;

  public static final int text_size_28sp = 0x7f07028a;

  public static final int text_size_29sp = 0x7f07028b;

  public static final int text_size_31sp = 0x7f07028c;

  public static final int text_size_33sp = 0x7f07028d;

  public static final int text_size_34sp = 0x7f07028e;

  public static final int text_size_36sp = 0x7f07028f;

  public static final int text_size_45sp = 0x7f070290;

  /**
   * Index 0x291, which is 657. text_size_8sp and text_size_9sp come last in their group because 8
   * and 9 are compared with the first digit of the two-digit names, whose highest first digit is
   * 4.
   */
  public static final int text_size_8sp = 0x7f070291;

  public static final int text_size_9sp = 0x7f070292;

  public static final int text_size_dialog_title = 0x7f070293;

  public static final int title_bar_height = 0x7f070294;

  public static final int title_h_01 = 0x7f070295;

  public static final int tl_grade_divider_padding = 0x7f070296;

  /**
   * Index 0x297, which is 663, with toolbar_height at 664. The underscore in tool_bar sorts before
   * b, which places this entry first; the two names are unrelated as far as the ids go.
   */
  public static final int tool_bar_height = 0x7f070297;

  public static final int toolbar_height = 0x7f070298;

  public static final int tooltip_corner_radius = 0x7f070299;

  public static final int tooltip_horizontal_padding = 0x7f07029a;

  public static final int tooltip_margin = 0x7f07029b;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f07029c;

  public static final int tooltip_precise_anchor_threshold = 0x7f07029d;

  public static final int tooltip_vertical_padding = 0x7f07029e;

  public static final int tooltip_y_offset_non_touch = 0x7f07029f;

  public static final int tooltip_y_offset_touch = 0x7f0702a0;

  /**
   * Index 0x2a1, which is 673. View.MeasureSpec.makeMeasureSpec takes an int pixel size, so a
   * maximum height used with AT_MOST in onMeasure matches getDimensionPixelSize.
   */
  public static final int transfer_share_contact_list_max_height = 0x7f0702a1;

  /**
   * Index 0x2a2, which is 674, opening the ucrop_ run. That run holds twenty-two entries and ends
   * at ucrop_width_middle_wheel_progress_line, 0x2b7, which is 695.
   */
  public static final int ucrop_default_crop_frame_stoke_width = 0x7f0702a2;

  public static final int ucrop_default_crop_grid_stoke_width = 0x7f0702a3;

  public static final int ucrop_default_crop_logo_size = 0x7f0702a4;

  public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f0702a5;

  public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f0702a6;

  /**
   * Index 0x2a7, which is 679. Touch coordinates from MotionEvent are float pixels, so
   * getDimension keeps a size compared against them in the same unit without rounding.
   */
  public static final int ucrop_default_crop_rect_min_size = 0x7f0702a7;

  public static final int ucrop_height_crop_aspect_ratio_text = 0x7f0702a8;

  public static final int ucrop_height_divider_shadow = 0x7f0702a9;

  public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f0702aa;

  public static final int ucrop_height_wrapper_controls = 0x7f0702ab;

  public static final int ucrop_height_wrapper_states = 0x7f0702ac;

  public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f0702ad;

  public static final int ucrop_margin_top_controls_text = 0x7f0702ae;

  public static final int ucrop_margin_top_widget_text = 0x7f0702af;

  public static final int ucrop_padding_crop_frame = 0x7f0702b0;

  public static final int ucrop_progress_size = 0x7f0702b1;

  public static final int ucrop_size_dot_scale_text_view = 0x7f0702b2;

  public static final int ucrop_size_wrapper_rotate_button = 0x7f0702b3;

  public static final int ucrop_text_size_controls_text = 0x7f0702b4;

  public static final int ucrop_text_size_widget_text = 0x7f0702b5;

  public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f0702b6;

  public static final int ucrop_width_middle_wheel_progress_line = 0x7f0702b7;

  /**
   * Index 0x2b8, which is 696, the first of the uxc_ entries. The trailing _f and the spelling
   * boarder are part of the name and must be written exactly as they stand.
   */
  public static final int uxc_avatar_icon_boarder_size_f = 0x7f0702b8;

  public static final int uxc_avatar_icon_round_size_a = 0x7f0702b9;

  public static final int uxc_button_boarder = 0x7f0702ba;

  /**
   * Index 0x2bb, which is 699. The uxc_button_height_ suffixes all have two digits, so the ids
   * rise with the numbers: 21 at 699, 24 at 700, and so on up to 44 at 705.
   */
  public static final int uxc_button_height_21 = 0x7f0702bb;

  public static final int uxc_button_height_24 = 0x7f0702bc;

  public static final int uxc_button_height_28 = 0x7f0702bd;

  public static final int uxc_button_height_32 = 0x7f0702be;

  public static final int uxc_button_height_36 = 0x7f0702bf;

  public static final int uxc_button_height_40 = 0x7f0702c0;

  public static final int uxc_button_height_44 = 0x7f0702c1;

  public static final int uxc_button_radius = 0x7f0702c2;

  public static final int uxc_button_text_size_10 = 0x7f0702c3;

  public static final int uxc_button_text_size_12 = 0x7f0702c4;

  /**
   * Index 0x2c5, which is 709, between uxc_button_text_size_12 at 708 and _14 at 710. A name that
   * extends another by more characters sorts directly after it when nothing else shares that
   * prefix.
   */
  public static final int uxc_button_text_size_12s = 0x7f0702c5;

  public static final int uxc_button_text_size_14 = 0x7f0702c6;

  public static final int uxc_button_text_size_16 = 0x7f0702c7;

  /**
   * Index 0x2c8, which is 712. The uxc_font_size_ group runs from 10 at 712 to 30 at 725, fourteen
   * entries, all with two-digit suffixes, so their ids rise with the numbers in the names.
   */
  public static final int uxc_font_size_10 = 0x7f0702c8;

  public static final int uxc_font_size_11 = 0x7f0702c9;

  public static final int uxc_font_size_12 = 0x7f0702ca;

  public static final int uxc_font_size_13 = 0x7f0702cb;

  public static final int uxc_font_size_14 = 0x7f0702cc;

  public static final int uxc_font_size_15 = 0x7f0702cd;

  public static final int uxc_font_size_16 = 0x7f0702ce;

  public static final int uxc_font_size_17 = 0x7f0702cf;

  public static final int uxc_font_size_18 = 0x7f0702d0;

  public static final int uxc_font_size_20 = 0x7f0702d1;

  public static final int uxc_font_size_22 = 0x7f0702d2;

  public static final int uxc_font_size_24 = 0x7f0702d3;

  public static final int uxc_font_size_28 = 0x7f0702d4;

  public static final int uxc_font_size_30 = 0x7f0702d5;

  public static final int uxc_guide_height_a = 0x7f0702d6;

  public static final int uxc_guide_padding_a = 0x7f0702d7;

  public static final int uxc_guide_radius_size_a = 0x7f0702d8;

  public static final int uxc_guide_trigon_height = 0x7f0702d9;

  public static final int uxc_guide_trigon_offset = 0x7f0702da;

  public static final int uxc_guide_trigon_width = 0x7f0702db;

  /**
   * Index 0x2dc, which is 732. String order places 1080 before 520 and 720 because 1 precedes 5
   * and 7, so these three ids, 732 to 734, do not follow the size of the numbers in the names.
   */
  public static final int uxc_landlord_1080_size = 0x7f0702dc;

  public static final int uxc_landlord_520_size = 0x7f0702dd;

  public static final int uxc_landlord_720_size = 0x7f0702de;

  public static final int uxc_menu_padding = 0x7f0702df;

  public static final int uxc_picker_region_padding = 0x7f0702e0;

  public static final int uxc_pull_down_trigon_offset = 0x7f0702e1;

  public static final int uxc_share_from_1080_size = 0x7f0702e2;

  public static final int uxc_share_from_720_size = 0x7f0702e3;

  public static final int uxc_tab_bar_height = 0x7f0702e4;

  public static final int uxc_tag_font_size_10 = 0x7f0702e5;

  public static final int uxc_tag_font_size_12 = 0x7f0702e6;

  /**
   * Index 0x2e7, which is 743. The tag heights 14 to 20 occupy 743 to 746, leaving
   * wrong_book_radius as the only entry after the uxc_ run.
   */
  public static final int uxc_tag_height_14 = 0x7f0702e7;

  public static final int uxc_tag_height_16 = 0x7f0702e8;

  public static final int uxc_tag_height_18 = 0x7f0702e9;

  public static final int uxc_tag_height_20 = 0x7f0702ea;

  /**
   * Index 0x2eb, which is 747, the highest here, so this type holds 748 entries numbered 0 to 747.
   * In decimal this id is 2131165184 plus 747, which is 2131165931.
   */
  public static final int wrong_book_radius = 0x7f0702eb;

  /**
   * Private and empty, so no instance can be made and every use goes through the static fields.
   */
  private R$dimen() {}
}
