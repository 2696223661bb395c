/*
 * Android drawable resource ids for this package, used as int handles; the private constructor
 * prevents instantiation.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$drawable {
  public static final int bg_red_circle_point = 0x7f080102;

  public static final int icon_app_update_bg = 0x7f080497;

  public static final int icon_app_update_close = 0x7f080498;

  public static final int progress_bar_color = 0x7f08063d;

  private R$drawable() {}
}
