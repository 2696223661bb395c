/*
 * Loads a page into a CacheHybridWebView from the given hybrid parameter info.
 */
package com.syronix.page;

import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

public interface IUrlLoader {
    void load(BaseHybridParamsInfo paramsInfo, CacheHybridWebView webView);
}
