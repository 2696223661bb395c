/*
 * Groups attribute values into arrays, with index constants that give each attribute's position in
 * its array.
 */
package com.syronix.iot.union.banner;

public final class R$styleable {
    private R$styleable() {
    }

    /**
     * Lists the 22 banner_ values of R$attr in declaration order, so valid indexes run from 0 to
     * 21.
     */
    public static final int[] Banner = {
        0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068,
        0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
        0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076
    };
    /**
     * Each index picks its attribute out of Banner, e.g. Banner_banner_loop_time is 15 and
     * Banner[15] is 0x7f040070, the value of R$attr.banner_loop_time; reordering the array without
     * renumbering these breaks that match.
     */
    public static final int Banner_banner_auto_loop = 0;
    public static final int Banner_banner_indicator_gravity = 1;
    public static final int Banner_banner_indicator_height = 2;
    public static final int Banner_banner_indicator_margin = 3;
    public static final int Banner_banner_indicator_marginBottom = 4;
    public static final int Banner_banner_indicator_marginLeft = 5;
    public static final int Banner_banner_indicator_marginRight = 6;
    public static final int Banner_banner_indicator_marginTop = 7;
    public static final int Banner_banner_indicator_normal_color = 8;
    public static final int Banner_banner_indicator_normal_width = 9;
    public static final int Banner_banner_indicator_radius = 10;
    public static final int Banner_banner_indicator_selected_color = 11;
    public static final int Banner_banner_indicator_selected_width = 12;
    public static final int Banner_banner_indicator_space = 13;
    public static final int Banner_banner_infinite_loop = 14;
    public static final int Banner_banner_loop_time = 15;
    public static final int Banner_banner_orientation = 16;
    public static final int Banner_banner_radius = 17;
    public static final int Banner_banner_round_bottom_left = 18;
    public static final int Banner_banner_round_bottom_right = 19;
    public static final int Banner_banner_round_top_left = 20;
    public static final int Banner_banner_round_top_right = 21;

    /**
     * Holds R$attr.normal_drawable, then R$attr.selected_drawable, matching the indexes 0 and 1
     * below.
     */
    public static final int[] DrawableIndicator = {
        0x7f040346, 0x7f040401
    };
    public static final int DrawableIndicator_normal_drawable = 0;
    public static final int DrawableIndicator_selected_drawable = 1;
}
