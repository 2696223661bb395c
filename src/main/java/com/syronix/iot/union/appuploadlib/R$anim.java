/*
 * Android animation resource ids for sliding in from and out to the bottom.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$anim {
  public static final int slide_in_from_bottom = 0x7f010048;

  public static final int slide_out_to_bottom = 0x7f010049;

  private R$anim() {}
}
