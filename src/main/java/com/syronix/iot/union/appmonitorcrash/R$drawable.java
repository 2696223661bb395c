/*
 * Holds the resource ID of the one drawable this crash module declares.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$drawable {
    public static final int ic_back_arrow_24dp = 0x7f0802a8;

    private R$drawable() {
    }
}
