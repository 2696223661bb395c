package com.syronix.iot.union.call;

/**
 * Holds the integer id of one plurals resource, read statically.
 */
public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;

    private R$plurals() {
    }
}
