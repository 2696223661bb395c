/*
 * Pixel sizes computed once through Dp.toPx when the class initializes, used as ShapeStyle and
 * Radii defaults.
 */
package app.ui.style;

import app.util4.Dp;

public class Dimens {

    public static final int SIZE_A = Dp.toPx(5.0F);
    public static final int SIZE_B = Dp.toPx(7.0F);
    public static final int SIZE_C = Dp.toPx(4.0F);
    public static final int SIZE_D = Dp.toPx(5.0F);
    public static final int SIZE_E = Dp.toPx(3.0F);
    public static final int SIZE_F = Dp.toPx(3.0F);
}
