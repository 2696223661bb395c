/*
 * Integer resource identifiers for this module's loading and dialog slide animations, held as
 * constants.
 */
package com.syronix.iot.union.mod.page;

public final class R$anim {
  public static final int anim_loading_buffering = 0x7f01000c;

  public static final int dialog_slide_in_from_bottom = 0x7f010030;

  public static final int dialog_slide_out_to_bottom = 0x7f010031;

  private R$anim() {
  }
}
