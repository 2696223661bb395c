/*
 * Holds integer ids for two banner error message strings.
 */
package com.syronix.iot.union.banner;

public final class R$string {
    private R$string() {
    }

    public static final int banner_adapter_null_error = 0x7f1302db;
    public static final int indicator_color_error = 0x7f1304ef;
}
