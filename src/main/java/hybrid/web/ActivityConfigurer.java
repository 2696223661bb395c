/*
 * Contract for a single configure step that applies a page's hybrid parameters to an activity and
 * its cache-aware web view.
 */
package hybrid.web;

import android.app.Activity;

import com.syronix.common.web.WebSettings;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

public interface ActivityConfigurer<T extends WebSettings,N extends BaseHybridParamsInfo> {
    void configure(Activity context, CacheHybridWebView webView, N hybridParamsInfo);
}
