/*
 * Declares integer identifiers for string resources as public constants, which Android calls such
 * as Context.getString or Resources.getText turn into text. There is no state and no call order to
 * follow.
 */
package com.syronix.iot.appprocess;

public final class R$string {
    
    /**
     * Private constructor on a final class, so this holder cannot be instantiated or extended.
     */
    private R$string() {
    }
    
    /**
     * Being static final ints with constant initialisers, these values are inlined wherever they
     * are read, so edits here take effect only after dependent classes recompile.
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
     * The sequence jumps from 2131951644 to 2131952534 here, so identifiers cannot be derived from
     * their neighbours by arithmetic.
     */
    public static final int search_menu_title = 2131952534;
    /**
     * Every value in this class differs from the others, so each identifies exactly one string
     * entry.
     */
    public static final int status_bar_notification_info_overflow = 2131952543;
}
