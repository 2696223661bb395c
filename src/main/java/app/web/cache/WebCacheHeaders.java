/*
 * interceptRequest returns null for every request. The static block fills conditionalHeaders with
 * the two HTTP conditional-request header names and wraps an OkHttpClient setup in a
 * DelayInitializer.
 */
package app.web.cache;

import com.baidu.homework.common.utils.DelayInitializer;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebView;
import com.baidu.homework.common.net.factory.OkHttpClientFactory;

import app.base.hybrid.response.InterceptedResponse;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class WebCacheHeaders {

    /**
     * Returns null for every view and request, whatever they hold.
     */
    public static InterceptedResponse interceptRequest (WebView view, WebResourceRequest request) {
        // 不拦截任何请求
        return null;
    }

    /**
     * Filled once by the static block below; the list is public and mutable, so other code can
     * change it.
     */
    public static final ArrayList<String> conditionalHeaders = new ArrayList<>();

    static {
        conditionalHeaders.add("If-None-Match");
        conditionalHeaders.add("If-Modified-Since");
        new DelayInitializer<OkHttpClient>(() -> {
                OkHttpClient.b builder = OkHttpClientFactory.getDefault().b();
                builder.p(true);
                builder.q(false);
                builder.i(false);
                builder.j(false);
                builder.c(null);
                return builder.b();
            });
    }


}
