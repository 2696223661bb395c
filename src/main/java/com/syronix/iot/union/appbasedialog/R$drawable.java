/*
 * Resource IDs for the two drawables this dialog module declares.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$drawable {

    public static final int btn_bg_f4f4f4 = 0x7f080149;
    public static final int btn_bg_primary_color = 0x7f080152;

    private R$drawable() {
    }
}
