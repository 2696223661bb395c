package com.syronix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridCoreActionManager;
import com.syronix.common.web.WebView;
import com.syronix.iot.union.web.ZybWebFileChooser;

import java.io.IOException;

import app.hybrid.webview.BaseWebViewClient;

/** The hybrid page's web view: finds the core actions the app overrides (and keeps each, so it hears the page's results); reports each load's start, finish and main-frame error (the system reports only those here) to the page's status listener. */
public class CacheHybridWebView extends HybridWebView {
    public interface UrlLoadListener {
        void onError(WebView webView, IOException exception, String url);

        void onStart(WebView webView, String url);
    }

    /** The page's file input opens the app's file chooser, whose choice answers it. */
    public static class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            ((CacheHybridWebView) view).mFilePathCallback = callback;
            ZybWebFileChooser.openChooser((CacheHybridWebView) view, params.getAcceptTypes());
            return true;
        }
    }

    private BaseWebViewClient pageStatusListener = new BaseWebViewClient();

    public CacheHybridWebView(Context context) {
        this(context, null);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                pageStatusListener.onPageStarted(CacheHybridWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                pageStatusListener.onPageFinished(CacheHybridWebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                pageStatusListener.onReceivedError(CacheHybridWebView.this, errorCode, description, failingUrl);
            }
        });
    }

    /** The page's own action of that name, else the app's handler for that core action. */
    @Override
    public WebAction getAction(String name) {
        WebAction action = super.getAction(name);
        if (action == null && (action = HybridCoreActionManager.getCoreAction(name)) != null) {
            registerHereditaryAction(name, action);
        }
        return action;
    }

    public void setPageStatusListener(BaseWebViewClient listener) {
        pageStatusListener = listener == null ? new BaseWebViewClient() : listener;
    }

    public BaseWebViewClient getPageStatusListener() {
        return pageStatusListener;
    }
}
