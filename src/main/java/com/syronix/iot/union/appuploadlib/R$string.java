/*
 * Android string resource ids for this package. Each constant is an int handle that is resolved to
 * text through the app's Resources at runtime, and the class cannot be instantiated.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$string {
  public static final int app_name = 0x7f1301ae;

  public static final int update_app_content = 0x7f1306cc;

  public static final int update_content_info = 0x7f1306cd;

  public static final int update_exit_app = 0x7f1306ce;

  public static final int update_home_title = 0x7f1306cf;

  public static final int update_info = 0x7f1306d0;

  public static final int update_next = 0x7f1306d1;

  public static final int update_title_info = 0x7f1306d3;

  public static final int update_title_test = 0x7f1306d4;

  private R$string() {}
}
