/*
 * Integer constants naming three style resources, referenced where a theme or text style is
 * applied.
 */
package com.syronix.iot.monitorfilelib;

public final class R$style {
    public static final int CrashTheme = 2132017428;
    public static final int DetailContent = 2132017429;
    public static final int DetailTitle = 2132017430;

    private R$style() {
    }
}
