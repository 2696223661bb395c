/*
 * Single hook for hiding the loading view of a web page.
 */
package com.syronix.page;

public interface WebViewLoadListener {
    void hideLoadView();

}
