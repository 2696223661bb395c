/*
 * Maps string-resource names to the integer identifiers that Android resource lookups such as
 * Context.getString accept; callers read a constant here and pass it on to get the text.
 */
package com.yalantis.ucrop;

/**
 * Final and holding only static constants, so it is never subclassed and carries no state.
 */
public final class R$string {
    /**
     * Each value must match the resource table packaged with the app; a mismatched identifier
     * makes a lookup return other text or throw Resources.NotFoundException.
     */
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
     * The identifiers are not one unbroken run (this one jumps well past the previous entry), so
     * never derive an identifier by adding an offset to another.
     */
    public static final int search_menu_title = 2131952534;
    public static final int status_bar_notification_info_overflow = 2131952543;
    /**
     * Being static final ints, these are compile-time constants that callers copy into their own
     * code, so a changed value reaches them only once they are recompiled.
     */
    public static final int ucrop_crop = 2131952562;
    public static final int ucrop_error_input_data_is_absent = 2131952563;
    public static final int ucrop_label_edit_photo = 2131952564;
    public static final int ucrop_label_original = 2131952565;
    public static final int ucrop_menu_crop = 2131952566;
    public static final int ucrop_mutate_exception_hint = 2131952567;
    public static final int ucrop_rotate = 2131952568;
    public static final int ucrop_scale = 2131952569;

    /**
     * The private constructor blocks instantiation; use the constants statically.
     */
    private R$string() {
    }
}
