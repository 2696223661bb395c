/*
 * Loads a hybrid page into the web view from the params info. A non-empty source URL takes
 * priority over inline HTML, and when both are empty nothing is loaded.
 */
package app.hybrid.page;

import android.text.TextUtils;

import com.syronix.export.HybridCommon;
import com.syronix.page.IUrlLoader;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.router.RouterManager;
import com.syronix.widget.CacheHybridWebView;

// 默认的url加载器
public class DefaultUrlLoader implements IUrlLoader {
    @Override
    public void load(BaseHybridParamsInfo paramsInfo, CacheHybridWebView webView) {
        if (!TextUtils.isEmpty(paramsInfo.sourceUrl)) {
            // 支持路由格式的url，先获取到路由对应的url
            if (paramsInfo.sourceUrl.startsWith("zyb:")) {
                // A route-style URL is rewritten in place on paramsInfo, so any later reader of
                // sourceUrl sees the resolved address rather than the route.
                paramsInfo.sourceUrl = RouterManager.instance().queryRouteBy(paramsInfo.sourceUrl);
            }
            // 以post方式提交参数加载，否则直接加载
            if (paramsInfo.postFunction == 1) {
                // The post body is the postParam string encoded with the platform default charset.
                webView.postUrl(paramsInfo.sourceUrl, paramsInfo.postParam.getBytes());
            } else {
                webView.loadUrl(paramsInfo.sourceUrl);
            }
        } else if (!TextUtils.isEmpty(paramsInfo.inputHtml)) {
            String hostName = HybridCommon.g();
            // Inline HTML is rendered with the result of HybridCommon.g() as its base URL, so
            // relative links in the HTML resolve against it.
            webView.loadDataWithBaseURL(hostName, paramsInfo.inputHtml, "text/html", "utf-8", "");
        }
    }
}
