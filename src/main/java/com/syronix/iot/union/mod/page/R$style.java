/*
 * Holds the identifier of the default dialog window animation style.
 */
package com.syronix.iot.union.mod.page;

public final class R$style {
  public static final int dialog_window_animations_default = 0x7f14035d;

  private R$style() {
  }
}
