/*
 * Non-instantiable holder for a single string resource id constant, app_name.
 */
package com.syronix.iot.union.zoomimagelib;

public final class R$string {

    private R$string() {
    }

    public static final int app_name = 2131952046;
}
