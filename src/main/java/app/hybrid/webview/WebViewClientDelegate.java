/*
 * Web view client that runs its own base handling for page start, page finish and load errors,
 * then passes each event on to a wrapped BaseWebViewClient. Before forwarding, it copies its
 * isReceivedError flag to the wrapped client, so the wrapped client sees the flag as it stands
 * after this delegate's base handling.
 */
package app.hybrid.webview;

import android.graphics.Bitmap;

import com.syronix.common.web.WebView;

// webClient的代理类
public class WebViewClientDelegate extends BaseWebViewClient {
    public BaseWebViewClient webClient = null;

    public WebViewClientDelegate() {

    }

    public WebViewClientDelegate(BaseWebViewClient client) {
        webClient = client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webClient != null) {
            // The copy comes after the super call so that any change the base handling made to the
            // flag reaches the wrapped client; the same order holds in the other two callbacks.
            webClient.isReceivedError = isReceivedError;
            webClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webClient != null) {
            webClient.isReceivedError = isReceivedError;
            webClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (webClient != null) {
            webClient.isReceivedError = isReceivedError;
            webClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }
}
