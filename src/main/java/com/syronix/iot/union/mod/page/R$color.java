/*
 * Integer color resource identifiers, read as constants and turned into actual colors through
 * Android resources.
 */
package com.syronix.iot.union.mod.page;

public final class R$color {
  public static final int page_content_color_f8f7f7 = 0x7f060201;

  public static final int swipe_refresh_layout_color_theme_ff5528 = 0x7f06027b;

  public static final int text_color_9da0a3 = 0x7f0602cc;

  public static final int text_color_white = 0x7f0602f8;

  private R$color() {
  }
}
