/*
 * Integer drawable resource identifiers for the state images, title-bar back icon, buffering icon
 * and rounded loading background, each a compile-time constant.
 */
package com.syronix.iot.union.mod.page;

public final class R$drawable {
  public static final int bg_page_loadsir_refresh = 0x7f0800f2;

  public static final int ic_network_error = 0x7f0803bb;

  public static final int ic_page_no_data = 0x7f0803d4;

  public static final int ic_server_error = 0x7f080417;

  public static final int ic_title_bar_back = 0x7f080450;

  public static final int ic_video_buffering = 0x7f08045e;

  public static final int item_bg_loading_radius = 0x7f080572;

  private R$drawable() {
  }
}
