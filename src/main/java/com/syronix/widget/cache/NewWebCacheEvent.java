/*
 * Decides, for each resource a WebView loads, whether to answer it from a local cache instead of
 * the network. interceptRequest (Lollipop and later) and interceptLegacyRequest (earlier versions)
 * store the given extension config in a shared field and then run interceptUrl. interceptUrl
 * checks a switch, a favicon special case, the blacklist and the MIME type, then tries the
 * snapshot cache and then a stream cache. A hit is reported and returned as a response, with open
 * CORS headers for cross-origin extensions, while a miss returns null so the load proceeds
 * normally. Because extensionConfig is read by interceptUrl, one of the entry points must set it
 * first.
 */
package com.syronix.widget.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.util.HyLogUtils;
import com.syronix.hybrid.util.HybridLogUtils;
import com.syronix.router.RouterManager;
import com.syronix.router.SnapshotWaitWrapper;

import app.core.web.response.InterceptedResponse;
import e.z.g.a;
import hybrid.core.HybridManager;
import app.core.util.UrlModuleResolver;
import app.core.cache.response.CacheResponseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NewWebCacheEvent extends CacheHandler {
    /**
     * Mode tag passed to every reportHit and reportMiss call in this class.
     */
    private static final String CACHE_MODE = "new";
    /**
     * Replaced on each interceptRequest or interceptLegacyRequest call and read for the blacklist,
     * the MIME lookup and the cross-origin check.
     */
    public CacheExtensionConfig extensionConfig;

    /**
     * Answers only when WebCacheManager judges the snapshot for this route key, MIME type and
     * encoding valid. Otherwise, or for a cross-origin extension below Lollipop, it returns null
     * without reporting a miss, so interceptUrl moves on to the stream cache.
     */
    public InterceptedResponse getOldCacheResponse(WebView webView, String routeKey, String mimeType, String encode,
                                                   String url, String referer, IHybridHitCacheCallback callback,
                                                   String extension) {
        a.e_2 snapshot = WebCacheManager.getInstance().getSnapshot(routeKey, mimeType, encode);
        HyLogUtils.logger.i("[%s]旧缓存结果：命中：%b, mineType: %s, url: %s, page: %s",
                "NewCacheEvent", (snapshot != null), mimeType, url, referer);
        if (WebCacheManager.getInstance().isValid(snapshot)) {
            if (callback != null && CacheResponseHelper.isReportableUrl(url)) {
                callback.hitCacheUrl(url);
            }
            // Same-origin resources get a plain response, while cross-origin ones need the
            // status-and-headers constructor, which is used only from Lollipop on.
            if (!CacheResponseHelper.isCrossOriginExtension(extensionConfig, extension)) {
                HybridLogUtils.e("缓存结果：非缓存服务，正常资源，直接返回 url=[" + url + "]");
                reportHit(webView, CACHE_MODE, false, mimeType, url, referer);
                return new InterceptedResponse(mimeType, encode, WebCacheManager.getInputStream(snapshot));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = new HashMap<>();
                // Lets a page on any origin read the cached body, with the listed header and
                // methods allowed.
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                headers.put("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
                HybridLogUtils.e("缓存结果：非缓存服务，跨域资源，直接返回 url=[" + url + "]");
                reportHit(webView, CACHE_MODE, true, mimeType, url, referer);
                return new InterceptedResponse(mimeType, encode, 200, "OK", headers, WebCacheManager.getInputStream(snapshot));
            }
        }
        return null;
    }

    /**
     * Returns a cached response, or null to let the request go out. The numbered steps run in
     * order and each may return early, so a blacklisted URL gets the blocked response before the
     * MIME check and is never counted as a miss.
     */
    public final InterceptedResponse interceptUrl(WebView webView, String url, String referer, IHybridHitCacheCallback callback) {
        // 1.开关判断是否打开新动态资源缓存
        if (HybridManager.getInstance().getConfig().isCacheInterceptDisabled()) {
            return null;
        }

        // 2.避免取到参数里面的key
        String routeKey = UrlModuleResolver.getRouteKey(url);

        // 3. 处理一个加载favicon.ico的特殊请求
        if (routeKey.endsWith("favicon.ico")) {
            return CacheResponseHelper.getFaviconResponse(webView.getContext());
        }

        // 4. 是否在黑名单里
        if (extensionConfig.isBlackListUrl(url)) {
            HybridLogUtils.e("缓存结果：黑名单，不为缓存服务，发出请求后，直接返回.");
            return CacheResponseHelper.getBlockedResponse();
        }

        // 5. 通过url解析mineType类型
        String mimeType = extensionConfig.getMimeType(url);
        // Types the config cannot map are counted as a miss with "NA", and the callback is not
        // told.
        if (TextUtils.isEmpty(mimeType)) {
            reportMiss(webView, CACHE_MODE, false, "NA", url, referer);
            return null;
        }

        // 6. 组装扩展名
        String encode = "utf-8";
        String extension = CacheExtensionConfig.getExtension(url);
        // Strips one leading slash, e.g. "/js/app.js" becomes "js/app.js"; a bare "/" stays as is
        // because its length is 1.
        if (routeKey.startsWith("/") && routeKey.length() > 1) {
            routeKey = routeKey.substring(1);
        }

        // 7. 命中OLD cache流程。
        InterceptedResponse interceptedResponse = getOldCacheResponse(webView, routeKey, mimeType, encode, url, referer,
                callback, extension);
        if (interceptedResponse != null) {
            return interceptedResponse;
        }

        // 8. 新cache流程，只有新cache开关打开，才会获取预加载的信息
        InputStream is = null;
        RouterManager.getModuleName(url);
        // When enabled, a SnapshotWaitWrapper is asked first by full URL and route key. A null
        // result falls back to the stream cache looked up by route key alone.
        if (HybridManager.getInstance().getConfig().isSnapshotWaitEnabled()) {
            SnapshotWaitWrapper wrapper = new SnapshotWaitWrapper();
            is = wrapper.getSnapshotWait(url, routeKey);
        }

        if (is == null) {
            is = WebCacheManager.getInstance().getCacheStream(routeKey);
        }

        HyLogUtils.logger.i("[%s]缓存结果：命中：%b, mineType: %s, url: %s, page: %s",
                "NewCacheEvent", (is != null), mimeType, url, referer);
        if (is != null) {
            if (callback != null && CacheResponseHelper.isReportableUrl(url)) {
                callback.hitCacheUrl(url);
            }
            if (!CacheResponseHelper.isCrossOriginExtension(extensionConfig, extension)) {
                HybridLogUtils.e("缓存结果：非缓存服务，正常资源，直接返回 url=[" + url + "]");
                reportHit(webView, CACHE_MODE, false, mimeType, url, referer);
                return new InterceptedResponse(mimeType, encode, is);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                headers.put("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
                HybridLogUtils.e("缓存结果：非缓存服务，跨域资源，直接返回 url=[" + url + "]");
                reportHit(webView, CACHE_MODE, true, mimeType, url, referer);
                return new InterceptedResponse(mimeType, encode, 200, "OK", headers, is);
            }
            // Reached only for a cross-origin extension below Lollipop: no response takes the
            // opened stream, so it is closed here, and the miss is reported with the flag true.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

        // Reached after both caches fail or after the stream is closed above, but not on the
        // earlier exits.
        if (callback != null) {
            callback.notHitCacheUrl(url);
        }
        reportMiss(webView, CACHE_MODE, is != null, mimeType, url, referer);
        // 这里缓存为空，需要统计
        return null;
    }

    /**
     * Stores the given config for interceptUrl, then intercepts using the request's URL as a
     * string.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptedResponse interceptRequest(WebView webView, WebResourceRequest request, String referer,
                                                CacheExtensionConfig extensionConfig, IHybridHitCacheCallback callback) {
        this.extensionConfig = extensionConfig;
        return interceptUrl(webView, request.getUrl().toString(), referer, callback);
    }

    /**
     * Intercepts only below Lollipop and returns null from Lollipop on, leaving those versions to
     * interceptRequest.
     */
    public InterceptedResponse interceptLegacyRequest(WebView webView, String url, String referer,
                                                      CacheExtensionConfig extensionConfig, IHybridHitCacheCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.extensionConfig = extensionConfig;
            return interceptUrl(webView, url, referer, callback);
        }
        return null;
    }

    /**
     * Optional listener told per URL whether the cache answered. hitCacheUrl fires only for URLs
     * that CacheResponseHelper.isReportableUrl accepts, while notHitCacheUrl fires for every miss
     * that passes the MIME check.
     */
    public interface IHybridHitCacheCallback {

        void hitCacheUrl(String url);

        void notHitCacheUrl(String url);
    }
}
