/*
 * Holds the integer ids of the custom attributes used by the rounded-corner views as compile-time
 * constants, in a class that cannot be instantiated. The arrays in R$styleable are built from
 * these same values, so a change to an id here must also appear in those arrays. Code compiled
 * against these constants may copy their values in.
 */
package com.syronix.iot.union.roundcorner;

public final class R$attr {
    public static final int rBackgroundColor = 2130969508;
    public static final int rBottomLeftRadius = 2130969509;
    public static final int rBottomRadius = 2130969510;
    public static final int rBottomRightRadius = 2130969511;
    public static final int rLeftRadius = 2130969512;
    public static final int rNewLayer = 2130969513;
    public static final int rRadius = 2130969514;
    public static final int rRightRadius = 2130969515;
    public static final int rShadowColor = 2130969516;
    public static final int rShadowOffsetX = 2130969517;
    public static final int rShadowOffsetY = 2130969518;
    public static final int rShadowRadius = 2130969519;
    public static final int rStrokeColor = 2130969520;
    public static final int rStrokeWidth = 2130969521;
    public static final int rTopLeftRadius = 2130969522;
    public static final int rTopRadius = 2130969523;
    public static final int rTopRightRadius = 2130969524;

    private R$attr() {
    }
}
