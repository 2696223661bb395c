/*
 * No-op URL load listener, so subclasses override only the start or error callback they need.
 */
package app.hybrid.webview;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

// url加载监听器的基类
public class UrlLoadListenerBase implements CacheHybridWebView.UrlLoadListener {
    @Override
    public void onError(WebView webView, IOException exception, String url) {

    }

    @Override
    public void onStart(WebView webView, String url) {

    }
}
