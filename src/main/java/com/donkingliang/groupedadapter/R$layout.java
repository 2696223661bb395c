/*
 * Holds int constants that name layout resources, one public static final field per layout, so
 * callers can refer to a layout by identifier instead of a bare number. The class has no behaviour
 * and no state beyond these constants.
 */
package com.donkingliang.groupedadapter;

/**
 * Each field is a static final int with a constant initializer, so Java copies its value into any
 * class that reads it at that class's compile time. Editing a number here therefore does not reach
 * existing callers until they are recompiled too.
 */
public final class R$layout {
    /**
     * The abc_ entries take consecutive values from 2131558401 to 2131558428. Each identifier must
     * stay distinct from every other layout identifier, since a shared value would make two names
     * resolve to the same layout.
     */
    public static final int abc_action_bar_title_item = 2131558401;
    public static final int abc_action_bar_up_container = 2131558402;
    public static final int abc_action_menu_item_layout = 2131558403;
    public static final int abc_action_menu_layout = 2131558404;
    public static final int abc_action_mode_bar = 2131558405;
    public static final int abc_action_mode_close_item_material = 2131558406;
    public static final int abc_activity_chooser_view = 2131558407;
    public static final int abc_activity_chooser_view_list_item = 2131558408;
    public static final int abc_alert_dialog_button_bar_material = 2131558409;
    public static final int abc_alert_dialog_material = 2131558410;
    public static final int abc_alert_dialog_title_material = 2131558411;
    public static final int abc_cascading_menu_item_layout = 2131558412;
    public static final int abc_dialog_title_material = 2131558413;
    public static final int abc_expanded_menu_layout = 2131558414;
    public static final int abc_list_menu_item_checkbox = 2131558415;
    public static final int abc_list_menu_item_icon = 2131558416;
    public static final int abc_list_menu_item_layout = 2131558417;
    public static final int abc_list_menu_item_radio = 2131558418;
    public static final int abc_popup_menu_header_item_layout = 2131558419;
    public static final int abc_popup_menu_item_layout = 2131558420;
    public static final int abc_screen_content_include = 2131558421;
    public static final int abc_screen_simple = 2131558422;
    public static final int abc_screen_simple_overlay_action_mode = 2131558423;
    public static final int abc_screen_toolbar = 2131558424;
    public static final int abc_search_dropdown_item_icons_2line = 2131558425;
    public static final int abc_search_view = 2131558426;
    public static final int abc_select_dialog_material = 2131558427;
    public static final int abc_tooltip = 2131558428;
    /**
     * From here the values jump rather than run on, for example from 2131558428 to 2131558554, so
     * neighbouring names do not imply neighbouring numbers.
     */
    public static final int custom_dialog = 2131558554;
    public static final int group_adapter_default_empty_view = 2131558881;
    public static final int notification_action = 2131559331;
    public static final int notification_action_tombstone = 2131559332;
    public static final int notification_template_custom_big = 2131559339;
    public static final int notification_template_icon_group = 2131559340;
    public static final int notification_template_part_chronometer = 2131559344;
    public static final int notification_template_part_time = 2131559345;
    public static final int select_dialog_item_material = 2131559371;
    public static final int select_dialog_multichoice_material = 2131559372;
    public static final int select_dialog_singlechoice_material = 2131559373;
    public static final int support_simple_spinner_dropdown_item = 2131559374;

    /**
     * The private constructor and the final modifier together leave the class usable only through
     * its static fields, so no instance or subclass can be made from outside.
     */
    private R$layout() {
    }
}
