/*
 * View ID constants for the dialog module, passed to view lookups after a layout is inflated to
 * reach the named views.
 */
package com.syronix.iot.union.appbasedialog;

public final class R$id {
    public static final int ll_container = 0x7f0a078f;
    public static final int tv_content = 0x7f0a0cce;
    public static final int tv_left = 0x7f0a0e12;
    public static final int tv_middle_btn = 0x7f0a0e4f;
    public static final int tv_right = 0x7f0a0f10;
    public static final int tv_title = 0x7f0a0fc0;

    private R$id() {
    }
}
