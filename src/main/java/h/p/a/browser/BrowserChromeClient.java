/*
 * Relays WebView JavaScript prompts, load progress and page titles to the JDPayAuthorWebView given
 * at construction. That web view's static helpers and its progress and title callbacks do the
 * actual work.
 */
package h.p.a.browser;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jdpaysdk.author.browser.JDPayAuthorWebView;

public class BrowserChromeClient extends WebChromeClient {
    public final JDPayAuthorWebView webView;
    public BrowserChromeClient(JDPayAuthorWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only prompts whose message starts with "native:" go to the web view's handler, and its
        // result becomes the return value. Returning false for all other prompts lets the WebView
        // show its default prompt. A null message throws here.
        if (message.startsWith("native:")) {
            return JDPayAuthorWebView.handleJsPrompt(webView, view, url, message, defaultValue, result);
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        JDPayAuthorWebView.updatePageState(webView);
        JDPayAuthorWebView.getProgressCallback(webView).onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        JDPayAuthorWebView.getTitleCallback(webView).onTitle(title);
        super.onReceivedTitle(view, title);
    }

}
