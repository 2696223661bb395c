/*
 * Holds integer id constants for the banner code: two named as data and position keys, the rest
 * named after directions and alignments.
 */
package com.syronix.iot.union.banner;

public final class R$id {
    private R$id() {
    }

    public static final int banner_data_key = 0x7f0a0172;
    public static final int banner_pos_key = 0x7f0a0174;
    public static final int center = 0x7f0a01eb;
    public static final int horizontal = 0x7f0a050d;
    public static final int left = 0x7f0a0766;
    public static final int right = 0x7f0a0995;
    public static final int vertical = 0x7f0a10ec;
}
