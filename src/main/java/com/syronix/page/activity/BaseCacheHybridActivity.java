package com.syronix.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.plugin.R;
import com.syronix.widget.CacheHybridWebView;

import app.hybrid.webview.BaseWebViewClient;

/**
 * A hybrid web page: loads the URL its intent carries into a web view under the title bar, registers
 * the page's actions (the page calls them by name) and reports the page's load status and title.
 */
public class BaseCacheHybridActivity extends CompatTitleActivity {
    public static final String INPUT_URL = "inputUrl";
    public static final String USE_CACHE = "useCache";

    public BaseHybridParamsInfo hybridParams;
    public CacheHybridWebView webView;
    /** Set by the page (forbidBack / listen native back): back presses go to the page instead. */
    public boolean isForbidBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hybridParams = createHybridParams();
        setContentView(R.layout.hybrid_cache_page);
        webView = findViewById(R.id.hybrid_web_view);
        initTitleBar();
        webView.setPageStatusListener(createPageStatusListener());
        webView.setWebChromeClient(new CacheHybridWebView.ChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (TextUtils.isEmpty(hybridParams.staticTitle)) {
                    setTitleText(title);
                }
            }
        });
        registerAction();
        loadPage();
    }

    public BaseHybridParamsInfo createHybridParams() {
        Intent intent = getIntent();
        BaseHybridParamsInfo params = BaseHybridParamsInfo.buildHybridParamsInfo(intent.getStringExtra(INPUT_URL));
        params.isCacheWeb = intent.getBooleanExtra(USE_CACHE, true);
        return params;
    }

    public void initTitleBar() {
        setTitleBarVisible(hybridParams.isShowTitleBar);
        if (!TextUtils.isEmpty(hybridParams.staticTitle)) {
            setTitleText(hybridParams.staticTitle);
        }
    }

    public void registerAction() {
    }

    public BaseWebViewClient createPageStatusListener() {
        return new BaseWebViewClient();
    }

    public void loadPage() {
        if (!TextUtils.isEmpty(hybridParams.sourceUrl)) {
            if (hybridParams.postFunction == 1) {
                webView.postUrl(hybridParams.sourceUrl, hybridParams.postParam.getBytes());
            } else {
                webView.loadUrl(hybridParams.sourceUrl);
            }
        } else if (!TextUtils.isEmpty(hybridParams.inputHtml)) {
            webView.loadDataWithBaseURL(null, hybridParams.inputHtml, "text/html", "utf-8", null);
        }
    }

    public View getTitleBarLayout() {
        return titleBar;
    }

    public void setTitleBarVisible(boolean isVisible) {
        setTitleVisible(isVisible);
    }

    public void setForbidBack(boolean isForbidBack) {
        this.isForbidBack = isForbidBack;
    }

    public void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfig, HybridWebView.ReturnCallback returnCallback) {
    }

    @Override
    public void onBackPressed() {
        if (isForbidBack) {
            webView.callNativeCallback("nativeBack", "");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onAppResume() {
        if (webView != null) {
            webView.callNativeCallback("appResume", "");
        }
    }

    public void onAppStop() {
        if (webView != null) {
            webView.callNativeCallback("appStop", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /** The intent that opens a hybrid page class on a URL. */
    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context, Class<?> pageClass) {
            intent = new Intent(context, pageClass);
        }

        public IntentBuilder setUrl(String url) {
            intent.putExtra(INPUT_URL, url);
            return this;
        }

        public IntentBuilder setUseCache(boolean useCache) {
            intent.putExtra(USE_CACHE, useCache);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static class Builder extends IntentBuilder {
        public Builder(Context context, Class<?> pageClass) {
            super(context, pageClass);
        }
    }
}
