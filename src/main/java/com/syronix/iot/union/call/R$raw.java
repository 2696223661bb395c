package com.syronix.iot.union.call;

/**
 * Holds the video_call_ring raw resource id as a static integer constant.
 */
public final class R$raw {
    public static final int video_call_ring = 2131886087;

    private R$raw() {
    }
}
