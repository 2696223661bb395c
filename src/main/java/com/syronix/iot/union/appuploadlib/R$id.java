/*
 * Android view id constants for this package. HomeUpdateFragment passes them to findViewById and
 * compares them in onClick, so each id it uses must exist in its layout. The private constructor
 * keeps the class from being instantiated.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$id {
  public static final int iv_point = 0x7f0a06b5;

  public static final int iv_update_close = 0x7f0a0716;

  public static final int multiple_update_desc = 0x7f0a0869;

  public static final int pb = 0x7f0a08d9;

  public static final int pb_update_progress = 0x7f0a08de;

  public static final int sv_update_desc = 0x7f0a0b1e;

  public static final int tvTitle = 0x7f0a0c1a;

  public static final int tv_close_text = 0x7f0a0cb9;

  public static final int tv_instructions = 0x7f0a0df9;

  public static final int tv_no_show_text = 0x7f0a0e74;

  /**
   * These two ids are the ones onClick compares against to choose between close and ok.
   */
  public static final int tv_update_close = 0x7f0a0ff9;

  public static final int tv_update_ok = 0x7f0a0ffd;

  public static final int tv_update_progress = 0x7f0a0ffe;

  public static final int tv_update_title = 0x7f0a1000;

  private R$id() {}
}
