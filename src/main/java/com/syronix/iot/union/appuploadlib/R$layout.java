/*
 * Android layout resource ids for this package; HomeUpdateFragment.getLayoutId returns
 * fragment_update_home from here.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$layout {
  public static final int fragment_update_app = 0x7f0d01c3;

  public static final int fragment_update_home = 0x7f0d01c4;

  public static final int item_child_img_text_view = 0x7f0d0222;

  public static final int remote_notification_view = 0x7f0d03c3;

  private R$layout() {}
}
