/*
 * Holds integer constants naming the banner and indicator attributes; its only constructor is
 * private, so it is never instantiated.
 */
package com.syronix.iot.union.banner;

public final class R$attr {
    private R$attr() {
    }

    /**
     * The banner_ values from banner_auto_loop to banner_round_top_right appear in this same order
     * in R$styleable.Banner, so each value's position there matches its Banner_ index constant.
     */
    public static final int banner_auto_loop = 0x7f040061;
    public static final int banner_indicator_gravity = 0x7f040062;
    public static final int banner_indicator_height = 0x7f040063;
    public static final int banner_indicator_margin = 0x7f040064;
    public static final int banner_indicator_marginBottom = 0x7f040065;
    public static final int banner_indicator_marginLeft = 0x7f040066;
    public static final int banner_indicator_marginRight = 0x7f040067;
    public static final int banner_indicator_marginTop = 0x7f040068;
    public static final int banner_indicator_normal_color = 0x7f040069;
    public static final int banner_indicator_normal_width = 0x7f04006a;
    public static final int banner_indicator_radius = 0x7f04006b;
    public static final int banner_indicator_selected_color = 0x7f04006c;
    public static final int banner_indicator_selected_width = 0x7f04006d;
    public static final int banner_indicator_space = 0x7f04006e;
    public static final int banner_infinite_loop = 0x7f04006f;
    public static final int banner_loop_time = 0x7f040070;
    public static final int banner_orientation = 0x7f040071;
    public static final int banner_radius = 0x7f040072;
    public static final int banner_round_bottom_left = 0x7f040073;
    public static final int banner_round_bottom_right = 0x7f040074;
    public static final int banner_round_top_left = 0x7f040075;
    public static final int banner_round_top_right = 0x7f040076;
    /**
     * These two values make up R$styleable.DrawableIndicator, in this order, at indexes 0 and 1.
     */
    public static final int normal_drawable = 0x7f040346;
    public static final int selected_drawable = 0x7f040401;
}
