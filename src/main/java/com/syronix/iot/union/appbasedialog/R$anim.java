/*
 * Animation resource ID constants for the dialog module, held as ints for Android APIs that take
 * an animation resource.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$anim {
    public static final int anim_top_hide = 0x7f01000d;
    public static final int anim_top_show = 0x7f01000e;
    public static final int fade_in = 0x7f010032;
    public static final int fade_out = 0x7f010033;
    public static final int slide_in_from_bottom = 0x7f010048;
    public static final int slide_out_to_bottom = 0x7f010049;
    public static final int slide_top_hide = 0x7f01004c;
    public static final int slide_top_show = 0x7f01004d;

    /**
     * Private constructor, so the class stays a holder of static constants.
     */
    private R$anim() {
    }
}
