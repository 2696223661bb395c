/*
 * Holds the integer ids of two menu resources as static constants.
 */
package com.syronix.iot.union.call;

public final class R$menu {
    public static final int example_menu = 2131623936;
    public static final int example_menu2 = 2131623937;

    private R$menu() {
    }
}
