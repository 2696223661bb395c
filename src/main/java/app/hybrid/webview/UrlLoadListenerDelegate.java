/*
 * URL load listener that forwards start and error callbacks to a wrapped listener when one is set,
 * and does nothing otherwise. The wrapped field is public, so it can be replaced after
 * construction and later callbacks go to the new listener.
 */
package app.hybrid.webview;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

// url加载监听器代理类
public class UrlLoadListenerDelegate extends UrlLoadListenerBase {
    public CacheHybridWebView.UrlLoadListener urlLoadListener = null;

    public UrlLoadListenerDelegate() {

    }

    public UrlLoadListenerDelegate(CacheHybridWebView.UrlLoadListener listener) {
        urlLoadListener = listener;
    }

    @Override
    public void onError(WebView webView, IOException exception, String url) {
        if (urlLoadListener != null) {
            urlLoadListener.onError(webView, exception, url);
        }
    }

    @Override
    public void onStart(WebView webView, String url) {
        if (urlLoadListener != null) {
            urlLoadListener.onStart(webView, url);
        }
    }
}
