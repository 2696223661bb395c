/*
 * Integer identifiers of custom view attributes; the same values reappear inside R$styleable's
 * arrays, which is how styled attribute values are read back.
 */
package com.syronix.iot.union.mod.page;

public final class R$attr {
  /**
   * drawableHeight and drawableWidth are DrawableTextView's last two entries; the other twelve
   * make up CustomTitleBar's array.
   */
  public static final int drawableHeight = 0x7f040188;

  public static final int drawableWidth = 0x7f04019c;

  public static final int leftImage = 0x7f0402c0;

  public static final int leftTextColor = 0x7f0402c4;

  public static final int leftTextSize = 0x7f0402c6;

  public static final int leftTitle = 0x7f0402c7;

  public static final int middleTextColor = 0x7f040321;

  public static final int middleTextSize = 0x7f040322;

  public static final int middleTitle = 0x7f040323;

  public static final int rightImage = 0x7f0403cd;

  public static final int rightImage2 = 0x7f0403ce;

  public static final int rightTextColor = 0x7f0403d1;

  public static final int rightTextSize = 0x7f0403d2;

  public static final int rightTitle = 0x7f0403d3;

  private R$attr() {
  }
}
