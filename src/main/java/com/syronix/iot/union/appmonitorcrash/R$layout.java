/*
 * Layout resource ID constants for the crash module, passed to Android APIs that inflate a layout.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$layout {
    public static final int activity_crash_details = 0x7f0d0028;
    public static final int activity_crash_list = 0x7f0d0029;
    public static final int base_recycler_view = 0x7f0d005d;
    public static final int item_crash_view = 0x7f0d0240;
    public static final int layout_progress_loading = 0x7f0d0370;

    private R$layout() {
    }
}
