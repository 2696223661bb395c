/*
 * Style resource ID constants for the dialog module, passed to Android APIs that take a style
 * resource, such as window animation settings.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$style {

    public static final int TopAnimationStyle1 = 0x7f14026e;
    public static final int TopAnimationStyle2 = 0x7f14026f;
    public static final int app_btn_gray = 0x7f140342;
    public static final int app_btn_light = 0x7f140345;
    public static final int dialog_fragment_window_animations_default = 0x7f14035a;
    public static final int dialog_fragment_window_animations_fade = 0x7f14035b;
    public static final int dialog_fragment_window_no_animations = 0x7f14035c;

    /**
     * Private constructor; the class is only a namespace for these constants.
     */
    private R$style() {
    }
}
