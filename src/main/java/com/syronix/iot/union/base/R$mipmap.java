/*
 * Holds one integer constant, the identifier of the ic_launcher mipmap, in a non-instantiable
 * class.
 */
package com.syronix.iot.union.base;

public final class R$mipmap {
    public static final int ic_launcher = 2131689477;

    private R$mipmap() {
    }
}
