/*
 * Android style resource ids for translucent activities and bottom or center dialogs, with their
 * animation styles.
 */
package com.syronix.iot.union.appuploadlib;

public final class R$style {
  public static final int ActivityTranslucent = 0x7f140000;

  public static final int BottomDialog = 0x7f1400e9;

  public static final int BottomDialog_AnimationStyle = 0x7f1400ea;

  public static final int CenterDialog = 0x7f140112;

  public static final int CenterDialogAnimationStyle = 0x7f140113;

  private R$style() {}
}
