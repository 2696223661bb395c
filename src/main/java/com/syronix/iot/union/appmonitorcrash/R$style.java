/*
 * Holds the resource ID of the one style this crash module declares.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$style {
    public static final int CrashTheme = 0x7f140114;

    private R$style() {
    }
}
