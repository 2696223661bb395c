/*
 * Integer constants naming layout resources for screens and list rows, used when inflating views.
 */
package com.syronix.iot.monitorfilelib;

public final class R$layout {
    public static final int activity_file_content = 2131558447;
    public static final int activity_file_image = 2131558448;
    public static final int activity_file_list = 2131558449;
    public static final int activity_file_main = 2131558450;
    public static final int item_list_file_view = 2131559077;
    /**
     * SpContentAdapter inflates this layout for each key/value row it creates.
     */
    public static final int item_sp_content_view = 2131559192;
    public static final int item_text_content_view = 2131559212;

    private R$layout() {
    }
}
