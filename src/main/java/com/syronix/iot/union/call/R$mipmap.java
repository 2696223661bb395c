package com.syronix.iot.union.call;

/**
 * Holds the ic_launcher mipmap resource id as one static integer constant.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131689477;

    private R$mipmap() {
    }
}
