/*
 * Base for page providers. bind copies the page context and its params info, activity and web view
 * into public fields that subclasses read later. init is an empty hook meant to run after bind.
 */
package app.hybrid.provider;

import android.app.Activity;

import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.provider.IProvider;
import com.syronix.widget.CacheHybridWebView;

import app.hybrid.page.PageContext;

public abstract class ProviderBase implements IProvider {
    public PageContext pageContext;
    public BaseHybridParamsInfo paramsInfo;
    public Activity activity;
    public CacheHybridWebView webView;

    public ProviderBase() {
    }

    @Override
    public void bind(PageContext pageContext) {
        this.pageContext = pageContext;
        this.paramsInfo = pageContext.getParamsInfo();
        this.activity = pageContext.getActivity();
        this.webView = pageContext.getWebView();
    }

    @Override
    public void init() {
    }
}
