/*
 * Refreshes the JDPayAuthorWebView's page state when a page starts and when it finishes. It also
 * routes navigation: telephone links go to an outside activity, and every other URL loads in the
 * same view.
 */
package h.p.a.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jdpaysdk.author.browser.JDPayAuthorWebView;

public class BrowserWebViewClient extends WebViewClient{
    public final JDPayAuthorWebView webView;
    public BrowserWebViewClient(JDPayAuthorWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        JDPayAuthorWebView.updatePageState(webView);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JDPayAuthorWebView.updatePageState(webView);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A tel: URL is opened with an ACTION_VIEW intent, started from the activity the web view
        // stores, which must still be present. Both branches return true, so the WebView never
        // loads a link on its own; other URLs are reloaded through loadUrl.
        if(url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((Activity)JDPayAuthorWebView.getActivityReference(webView).get()).startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

}
