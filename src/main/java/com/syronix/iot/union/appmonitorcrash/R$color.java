/*
 * Color resource ID constants for the crash monitor module. Each field is an int handle that
 * Android resolves to a color from the app resources at runtime, so changing a color means editing
 * the resource, while these numbers must stay in step with the app's resource table.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$color {
    public static final int black = 0x7f060084;
    public static final int colorAccent = 0x7f0600e0;
    public static final int colorPrimary = 0x7f0600e1;
    public static final int colorPrimaryDark = 0x7f0600e2;
    public static final int crash_background_color = 0x7f060130;
    public static final int crash_black_text_color_01 = 0x7f060131;
    public static final int crash_black_text_color_02 = 0x7f060132;
    public static final int crash_line_color = 0x7f060133;
    public static final int crash_tool_bar_color = 0x7f060134;
    public static final int crash_white = 0x7f060135;
    public static final int dark_gray = 0x7f060137;
    public static final int gray_background = 0x7f060188;
    public static final int gray_line = 0x7f060189;
    public static final int green = 0x7f06018a;
    public static final int light_gray = 0x7f060190;
    public static final int red = 0x7f06020b;
    public static final int trace_normal = 0x7f060300;
    public static final int white = 0x7f06047a;

    /**
     * Private constructor: the class only groups static constants and is never instantiated.
     */
    private R$color() {
    }
}
