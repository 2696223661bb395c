/*
 * Integer constants naming icon drawables, such as folder, file, image and back-arrow icons, kept
 * as static fields with no behavior.
 */
package com.syronix.iot.monitorfilelib;

public final class R$drawable {
    public static final int ic_back_arrow_24dp = 2131231400;
    public static final int sand_box_dir_icon = 2131232360;
    public static final int sand_box_file_db = 2131232361;
    public static final int sand_box_file_icon = 2131232362;
    public static final int sand_box_jpg_icon = 2131232363;
    public static final int sand_box_more_icon = 2131232364;
    public static final int sand_box_txt_icon = 2131232365;

    private R$drawable() {
    }
}
