/*
 * Holds int identifiers for string resources as public static final fields of a class that cannot
 * be instantiated, read by code that resolves text through them. Because each field is a
 * compile-time constant, javac inlines the value at every use site. Code that read an earlier
 * value keeps it until it is recompiled.
 */
package com.chad.library;

/**
 * Final with a private constructor, so the class is only a container of constants and cannot be
 * subclassed or instantiated.
 */
public final class R$string {

    public static final int abc_action_bar_home_description = 2131951618;
    public static final int abc_action_bar_up_description = 2131951619;
    public static final int abc_action_menu_overflow_description = 2131951620;
    public static final int abc_action_mode_done = 2131951621;
    public static final int abc_activity_chooser_view_see_all = 2131951622;
    public static final int abc_activitychooserview_choose_application = 2131951623;
    public static final int abc_capital_off = 2131951624;
    public static final int abc_capital_on = 2131951625;
    public static final int abc_menu_alt_shortcut_label = 2131951626;
    public static final int abc_menu_ctrl_shortcut_label = 2131951627;
    public static final int abc_menu_delete_shortcut_label = 2131951628;
    public static final int abc_menu_enter_shortcut_label = 2131951629;
    public static final int abc_menu_function_shortcut_label = 2131951630;
    public static final int abc_menu_meta_shortcut_label = 2131951631;
    public static final int abc_menu_shift_shortcut_label = 2131951632;
    public static final int abc_menu_space_shortcut_label = 2131951633;
    public static final int abc_menu_sym_shortcut_label = 2131951634;
    public static final int abc_prepend_shortcut_label = 2131951635;
    public static final int abc_search_hint = 2131951636;
    public static final int abc_searchview_description_clear = 2131951637;
    public static final int abc_searchview_description_query = 2131951638;
    public static final int abc_searchview_description_search = 2131951639;
    public static final int abc_searchview_description_submit = 2131951640;
    public static final int abc_searchview_description_voice = 2131951641;
    public static final int abc_shareactionprovider_share_with = 2131951642;
    public static final int abc_shareactionprovider_share_with_application = 2131951643;
    public static final int abc_toolbar_collapse_description = 2131951644;
    /**
     * These four brvah entries sit together with consecutive values, 2131952169 through
     * 2131952172, while the jump from 2131951644 on the entry above leaves a wide gap, so
     * identifiers are not assigned by position in this list.
     */
    public static final int brvah_load_complete = 2131952169;
    public static final int brvah_load_end = 2131952170;
    public static final int brvah_load_failed = 2131952171;
    public static final int brvah_loading = 2131952172;
    public static final int search_menu_title = 2131952534;
    public static final int status_bar_notification_info_overflow = 2131952543;

    /**
     * Empty and private, so no instance of the class can be created.
     */
    private R$string() {
    }
}
