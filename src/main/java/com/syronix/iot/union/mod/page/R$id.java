/*
 * Integer view identifiers used to find views in this module's layouts, covering the title bar,
 * the loading view and the network-error, no-data and server-error panels, each with its own
 * container, image and text id.
 */
package com.syronix.iot.union.mod.page;

public final class R$id {
  public static final int cl_network_error = 0x7f0a02b4;

  public static final int cl_no_data = 0x7f0a02b8;

  public static final int cl_server_error = 0x7f0a02f3;

  public static final int cl_title_bar = 0x7f0a0314;

  public static final int custom_titlebar = 0x7f0a03ac;

  public static final int iv_img = 0x7f0a0656;

  public static final int iv_loading = 0x7f0a0673;

  public static final int iv_network_error = 0x7f0a068e;

  public static final int iv_no_data = 0x7f0a0695;

  public static final int iv_server_error = 0x7f0a06e0;

  public static final int loading_view = 0x7f0a07e0;

  public static final int title_line = 0x7f0a0bcd;

  public static final int tvLeftTitle = 0x7f0a0c10;

  public static final int tvMiddleTitle = 0x7f0a0c12;

  public static final int tvRightTitle = 0x7f0a0c16;

  public static final int tv_hint_str = 0x7f0a0dc3;

  public static final int tv_loading = 0x7f0a0e1d;

  public static final int tv_network_error = 0x7f0a0e67;

  public static final int tv_no_data = 0x7f0a0e70;

  public static final int tv_refresh = 0x7f0a0ef5;

  public static final int tv_server_error = 0x7f0a0f4a;

  /**
   * As static final ints these are copied into callers when compiled, so a changed value needs
   * those callers rebuilt.
   */
  public static final int view_statusBar = 0x7f0a111d;

  private R$id() {
  }
}
