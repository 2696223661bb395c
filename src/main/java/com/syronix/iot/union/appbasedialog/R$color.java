/*
 * Color resource ID constants for the dialog module; Android resolves each to a color value
 * through the app resources.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$color {

    public static final int background_color_white = 0x7f060054;
    public static final int button_background_color_f4f4f4 = 0x7f0600b2;
    public static final int button_background_color_theme_ff5528 = 0x7f0600b8;

    public static final int color_primary = 0x7f0600f5;
    public static final int text_color_141414 = 0x7f0602a5;
    public static final int text_color_666666 = 0x7f0602b8;
    public static final int text_color_white = 0x7f0602f8;

    /**
     * Not instantiable; only the static fields are used.
     */
    private R$color() {
    }
}
