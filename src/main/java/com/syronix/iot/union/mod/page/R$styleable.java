/*
 * Attribute index tables for two styleable views: each int array lists attribute identifiers, and
 * the matching constants give positions into the array returned when a view's attributes are
 * obtained.
 */
package com.syronix.iot.union.mod.page;

public final class R$styleable {
  /**
   * Its twelve entries equal R$attr's title-bar identifiers in the same order, so index 0 is
   * leftImage and index 11 is rightTitle.
   */
  public static final int[] CustomTitleBar = {
      0x7f0402c0, 0x7f0402c4, 0x7f0402c6, 0x7f0402c7, 0x7f040321, 0x7f040322, 0x7f040323,
      0x7f0403cd, 0x7f0403ce, 0x7f0403d1, 0x7f0403d2, 0x7f0403d3
  };

  public static final int CustomTitleBar_leftImage = 0;

  public static final int CustomTitleBar_leftTextColor = 1;

  public static final int CustomTitleBar_leftTextSize = 2;

  public static final int CustomTitleBar_leftTitle = 3;

  public static final int CustomTitleBar_middleTextColor = 4;

  public static final int CustomTitleBar_middleTextSize = 5;

  public static final int CustomTitleBar_middleTitle = 6;

  public static final int CustomTitleBar_rightImage = 7;

  public static final int CustomTitleBar_rightImage2 = 8;

  public static final int CustomTitleBar_rightTextColor = 9;

  public static final int CustomTitleBar_rightTextSize = 10;

  public static final int CustomTitleBar_rightTitle = 11;

  public static final int[] DrawableTextView = {
      0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x7f040188, 0x7f04019c
  };

  /**
   * Indices follow array order, not name order: drawableTop is 0, Bottom 1, Left 2 and Right 3, so
   * always read by constant.
   */
  public static final int DrawableTextView_android_drawableBottom = 1;

  public static final int DrawableTextView_android_drawableLeft = 2;

  public static final int DrawableTextView_android_drawableRight = 3;

  public static final int DrawableTextView_android_drawableTop = 0;

  public static final int DrawableTextView_drawableHeight = 4;

  public static final int DrawableTextView_drawableWidth = 5;

  private R$styleable() {
  }
}
