/*
 * Integer constants for view IDs that code passes to view lookups to find widgets inside inflated
 * layouts.
 */
package com.syronix.iot.monitorfilelib;

public final class R$id {
    public static final int fl_file_content = 2131362954;
    public static final int iv_icon = 2131363410;
    public static final int iv_image_view = 2131363413;
    public static final int iv_more = 2131363459;
    public static final int ll_back_layout = 2131363710;
    public static final int recyclerView = 2131364213;
    public static final int tv_date = 2131365111;
    public static final int tv_look = 2131365417;
    public static final int tv_name = 2131365476;
    public static final int tv_share = 2131365726;
    public static final int tv_size = 2131365744;
    /**
     * SpContentAdapter's row holder looks up these three IDs to find the key, type and value text
     * views of one row.
     */
    public static final int tv_sp_key = 2131365752;
    public static final int tv_sp_type = 2131365753;
    public static final int tv_sp_value = 2131365754;
    public static final int tv_title = 2131365824;

    private R$id() {
    }
}
