package app.hybrid.webview;

import android.graphics.Bitmap;

import com.syronix.common.web.WebView;

/**
 * A hybrid page's load-status listener: the page's web view reports each load's start, finish and
 * error here; isReceivedError tells whether the current load failed.
 */
public class BaseWebViewClient {
    public boolean isReceivedError;

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isReceivedError = false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        isReceivedError = true;
    }
}
