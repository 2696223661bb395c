/*
 * Named integer constants for color resources, used in place of raw numbers when code refers to a
 * color; the class carries only these values and no logic.
 */
package com.syronix.iot.monitorfilelib;

public final class R$color {
    public static final int black = 2131099780;
    public static final int colorAccent = 2131099872;
    public static final int colorPrimary = 2131099873;
    public static final int colorPrimaryDark = 2131099874;
    public static final int colorTheme = 2131099875;
    public static final int dark_gray = 2131099959;
    public static final int gray_background = 2131100040;
    public static final int gray_line = 2131100041;
    public static final int green = 2131100042;
    public static final int light_gray = 2131100048;
    public static final int red = 2131100171;
    public static final int trace_normal = 2131100416;
    public static final int white = 2131100794;

    /**
     * Private so the class cannot be instantiated; only its static fields are used.
     */
    private R$color() {
    }
}
