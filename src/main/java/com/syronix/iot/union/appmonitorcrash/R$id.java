/*
 * View ID constants for the crash monitor module, passed to view lookups after a layout is
 * inflated.
 */
package com.syronix.iot.union.appmonitorcrash;

public final class R$id {
    public static final int activity_crash_list = 0x7f0a0136;
    public static final int ll_back = 0x7f0a077d;
    public static final int progress_view = 0x7f0a0900;
    public static final int recycleView = 0x7f0a096e;
    public static final int recyclerView = 0x7f0a0975;
    public static final int scrollViewCrashDetails = 0x7f0a0a76;
    public static final int swipeRefreshLayout = 0x7f0a0b62;
    public static final int tv_about = 0x7f0a0c21;
    /**
     * tv_content and tv_title carry the same values as the same-named fields in the dialog
     * module's R$id, so both modules refer to one shared ID for each name.
     */
    public static final int tv_content = 0x7f0a0cce;
    public static final int tv_copy = 0x7f0a0cdb;
    public static final int tv_delete = 0x7f0a0d0d;
    public static final int tv_path = 0x7f0a0eaa;
    public static final int tv_progressbar_msg = 0x7f0a0ed7;
    public static final int tv_title = 0x7f0a0fc0;

    /**
     * Private constructor keeps the class a holder of static IDs.
     */
    private R$id() {
    }
}
