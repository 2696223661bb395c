/*
 * Holds the resource ID of the one string this crash module declares.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$string {

    public static final int app_name = 0x7f1301ae;

    private R$string() {
    }
}
