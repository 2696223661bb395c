/*
 * Integer layout resource identifiers for the loading dialog and item, the title bar, the
 * status-bar root, the search empty view and the per-state page layouts for loading, empty, no
 * data, network error and server error.
 */
package com.syronix.iot.union.mod.page;

public final class R$layout {
  public static final int base_dialog_fragment_loading = 0x7f0d005a;

  public static final int base_title_layout = 0x7f0d005f;

  public static final int item_loadsir_loading = 0x7f0d02a6;

  public static final int layout_page_base_state_layout = 0x7f0d0369;

  public static final int layout_page_empty = 0x7f0d036a;

  public static final int layout_page_loading_common = 0x7f0d036b;

  public static final int layout_page_network_error_common = 0x7f0d036c;

  public static final int layout_page_no_data_common = 0x7f0d036d;

  public static final int layout_page_server_error_common = 0x7f0d036e;

  public static final int page_search_empty_view = 0x7f0d03b8;

  public static final int root_page_status_bar = 0x7f0d03c4;

  public static final int title_bar_item_layout = 0x7f0d03e2;

  /**
   * Private constructor: only the static constants are meant for use.
   */
  private R$layout() {
  }
}
