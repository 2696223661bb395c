/*
 * Chainable setters that attach page-status, layout-change and URL-load listeners to a given web
 * view, each returning the listener holder so further calls can follow on it.
 */
package hybrid.web;

import android.view.View;

import com.syronix.widget.CacheHybridWebView;

import hybrid.page.PageStatusListener;

public interface WebViewListeners {

    WebViewListeners setPageStatusListener(CacheHybridWebView webView, PageStatusListener l);

    WebViewListeners addLayoutChangeListener(CacheHybridWebView webView, View.OnLayoutChangeListener listener);

    WebViewListeners setUrlLoadListener(CacheHybridWebView webView, CacheHybridWebView.UrlLoadListener l);
}
