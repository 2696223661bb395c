/*
 * Holds a fixed set of named int constants grouped under the nested-class name R$string. Callers
 * refer to an entry by its field name and get back the matching int value; the class has no
 * behaviour or state beyond these constants.
 */
package com.github.penfeizhou.animation.apng;

/**
 * Marked final and given only a private constructor, so it can neither be subclassed nor
 * instantiated; every use goes through the static fields.
 */
public final class R$string {
  /**
   * Each field is a static final int with a constant initializer, so Java inlines its value into
   * any code that reads it; if a value changes, that code must be recompiled to see it.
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
   * The values are unique but not contiguous. The abc_ entries rise by one each, while the later
   * ones jump ahead. Nothing in the class depends on their order or spacing.
   */
  public static final int app_name = 0x7f1301ae;

  public static final int search_menu_title = 0x7f130657;

  public static final int status_bar_notification_info_overflow = 0x7f13067f;

  /**
   * The empty private constructor replaces the implicit public one. This keeps the class a pure
   * holder of constants.
   */
  private R$string() {}
}
