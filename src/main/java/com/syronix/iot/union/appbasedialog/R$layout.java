/*
 * Holds the resource ID of the one layout this dialog module declares.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$layout {
    public static final int dialog_new_fragment_normal = 0x7f0d00e7;

    private R$layout() {
    }
}
