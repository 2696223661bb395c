/*
 * Holds the single string resource constant, for the application name.
 */
package com.syronix.iot.monitorfilelib;

public final class R$string {
    public static final int app_name = 2131952046;

    private R$string() {
    }
}
