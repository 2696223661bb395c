package com.syronix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

import java.io.IOException;

import app.hybrid.webview.BaseWebViewClient;

/** The hybrid page's web view: reports each load's start, finish and main-frame error to the page's status listener. */
public class CacheHybridWebView extends HybridWebView {
    public interface UrlLoadListener {
        void onError(WebView webView, IOException exception, String url);

        void onStart(WebView webView, String url);
    }

    private BaseWebViewClient pageStatusListener = new BaseWebViewClient();

    public CacheHybridWebView(Context context) {
        this(context, null);
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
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
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    pageStatusListener.onReceivedError(CacheHybridWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
    }

    public void setPageStatusListener(BaseWebViewClient listener) {
        pageStatusListener = listener == null ? new BaseWebViewClient() : listener;
    }

    public BaseWebViewClient getPageStatusListener() {
        return pageStatusListener;
    }
}
