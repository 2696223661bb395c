/*
 * Holds five int constants for xml names, all sharing the 0x7f17 prefix and stepping by one from
 * 0x7f170009 to 0x7f17000d, with a private constructor blocking instantiation.
 */
package com.syronix.iot.union.mod.image;

public final class R$xml {
    public static final int standalone_badge = 0x7f170009;
    public static final int standalone_badge_gravity_bottom_end = 0x7f17000a;
    public static final int standalone_badge_gravity_bottom_start = 0x7f17000b;
    public static final int standalone_badge_gravity_top_start = 0x7f17000c;
    public static final int standalone_badge_offset = 0x7f17000d;

    private R$xml() {
    }
}
