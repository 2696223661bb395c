/*
 * Integer string resource identifiers for loading, refresh and error messages plus a family of
 * page_text_ empty-state texts, turned into localized text through Android resources at run time.
 */
package com.syronix.iot.union.mod.page;

public final class R$string {
  public static final int app_name = 0x7f1301ae;

  /**
   * The spelling faile is part of the resource name itself, so references must use it exactly as
   * written.
   */
  public static final int error_faile_reload = 0x7f130464;

  public static final int error_faile_reload_search = 0x7f130465;

  public static final int error_load_faile = 0x7f130467;

  public static final int loading = 0x7f130510;

  public static final int page_error_load_faile = 0x7f1305da;

  public static final int page_text_coupons = 0x7f1305db;

  public static final int page_text_no_appointment = 0x7f1305dc;

  public static final int page_text_no_browsing_footprint = 0x7f1305dd;

  public static final int page_text_no_collection = 0x7f1305de;

  public static final int page_text_no_comments = 0x7f1305df;

  public static final int page_text_no_data = 0x7f1305e0;

  public static final int page_text_no_diary = 0x7f1305e1;

  public static final int page_text_no_fans = 0x7f1305e2;

  public static final int page_text_no_focus_people = 0x7f1305e3;

  public static final int page_text_no_goods = 0x7f1305e4;

  public static final int page_text_no_notice = 0x7f1305e5;

  public static final int page_text_no_order = 0x7f1305e6;

  public static final int page_text_no_personal_complaint = 0x7f1305e7;

  public static final int page_text_no_personal_content = 0x7f1305e8;

  public static final int page_text_no_search_content = 0x7f1305e9;

  public static final int page_text_no_shoppingcar = 0x7f1305ea;

  public static final int page_text_no_video_diary = 0x7f1305eb;

  public static final int page_text_wallets = 0x7f1305ec;

  public static final int refresh = 0x7f130622;

  /**
   * Being static final ints, these values are inlined into callers at compile time, so renumbering
   * requires rebuilding them.
   */
  public static final int special_no_product = 0x7f13067d;

  private R$string() {
  }
}
