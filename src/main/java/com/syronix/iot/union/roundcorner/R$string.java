/*
 * Holds a single string resource id constant, app_name.
 */
package com.syronix.iot.union.roundcorner;

public final class R$string {
    public static final int app_name = 2131952046;

    private R$string() {
    }
}
