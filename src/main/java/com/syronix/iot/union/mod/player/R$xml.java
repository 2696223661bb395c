/*
 * Assigns six named xml entries fixed int identifiers through static constants in a class that
 * cannot be instantiated; the values rise in name order, with a gap after the first.
 */
package com.syronix.iot.union.mod.player;

public final class R$xml {

    private R$xml() {}

    public static final int file_explorer_provider = 2132213760;

    public static final int standalone_badge = 2132213769;

    public static final int standalone_badge_gravity_bottom_end = 2132213770;

    public static final int standalone_badge_gravity_bottom_start = 2132213771;

    public static final int standalone_badge_gravity_top_start = 2132213772;

    public static final int standalone_badge_offset = 2132213773;
}
