/*
 * Holds two consecutive integer constants identifying menu resources, in a non-instantiable class.
 */
package com.syronix.iot.union.base;

public final class R$menu {
    public static final int example_menu = 2131623936;
    public static final int example_menu2 = 2131623937;

    private R$menu() {
    }
}
