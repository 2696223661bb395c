/*
 * Decides for each WebView resource request whether to serve it from local storage or return null.
 * Both entry points store the CacheExtensionConfig in the config field and pass the URL to
 * interceptResourceRequest. That method first short-circuits favicons and blacklisted URLs and
 * skips URLs with no known MIME type. It then tries a cached entry through resolveCachedResponse
 * and falls back to a resource stream from WebCacheManager. A found resource is returned either
 * plain or with permissive Access-Control headers, the latter only when CORS is needed and the API
 * level allows it. Outcomes are reported and can also be signalled to a CacheCallback.
 */
package app.web.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.util.HyLogUtils;
import com.syronix.hybrid.util.HybridLogUtils;
import com.syronix.widget.cache.CacheHandler;

import app.web.data.CacheEntry;
import h.a0.webkit.WebResourceRequest2;
import h.a0.webkit.WebResourceResponse2;
import hybrid.router.HybridManager;
import app.web.util.UrlPathResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheResourceHandler extends CacheHandler {
    /**
     * Set by each entry point just before interceptResourceRequest runs, and shared by every
     * caller of this instance.
     */
    public CacheExtensionConfig config;

    // 两个拦截入口都经过 interceptResourceRequest 处理 url，进行资源访问
    public final WebResourceResponse2 interceptResourceRequest(WebView view, String url, String page, CacheCallback callback) {
        // This global switch turns off all interception, favicon and blacklist handling included.
        if (HybridManager.getInstance().getOptions().isInterceptDisabled()) {
            return null;
        }
        String path = UrlPathResolver.getPath(url);
        // 判断资源是否为 favicon
        if (path.endsWith("favicon.ico")) {
            return CacheUtils.faviconResponse(view.getContext());
        }
        // check blacklist
        if (config.isBlacklisted(url)) {
            HybridLogUtils.e("缓存结果：黑名单，不为缓存服务，发出请求后，直接返回.");
            return CacheUtils.blockedResponse();
        }
        String mineType = config.getMimeType(url);
        // With no MIME type for the URL, nothing is served locally and the request is reported as
        // not intercepted.
        if (TextUtils.isEmpty(mineType)) {
            reportNotIntercepted(view, "new", false,
                    "NA", url, page);
            return null;
        } else {
            String extension = CacheExtensionConfig.getExtension(url);
            // The key is the path without its leading slash, so /static/app.js becomes
            // static/app.js. A bare / stays / because of the length check.
            String cacheKey = path;
            if (cacheKey.startsWith("/") && cacheKey.length() > 1) {
                cacheKey = cacheKey.substring(1);
            }
            // first from cache entry
            WebResourceResponse2 response2 = resolveCachedResponse(view, cacheKey, mineType, "utf-8", url, page, callback, extension);
            // A valid cache entry wins. The resource stream is consulted only when
            // resolveCachedResponse returns null.
            if (response2 != null) return response2;
            // if not found, from resource stream
            InputStream inputStream = null;
            // The second source is a stream looked up under the same key.
            inputStream = WebCacheManager.getInstance().getResourceStream(cacheKey);

            HyLogUtils.logger.log("[%s]缓存结果：命中：%b, mineType: %s, url: %s, page: %s", "NewCacheEvent", inputStream != null, mineType, url, page);
            boolean isHit = false;
            if (inputStream != null) {
                isHit = true;
                // The hit callback is gated by CacheUtils.shouldNotifyCacheHit, so not every hit
                // is signalled.
                if (callback != null && CacheUtils.shouldNotifyCacheHit(url)) {
                    callback.onCacheHit(url);
                }
                // A resource that needs no CORS headers is returned with only its MIME type,
                // encoding and stream.
                if (!CacheUtils.needsCorsHeaders(config, extension)) {
                    HybridLogUtils.e("缓存结果：非缓存服务，正常资源，直接返回 url=[" + url + "]");
                    reportIntercepted(view, "new", false,
                            mineType, url, page);
                    return new WebResourceResponse2(mineType, "utf-8", inputStream);
                }
                // A status code and headers are attached only from Lollipop on. Below that, a
                // resource needing CORS is not served.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> mHeaders = new HashMap<>();
                    mHeaders.put("Access-Control-Allow-Origin", "*");
                    mHeaders.put("Access-Control-Allow-Headers", "X-Requested-With");
                    mHeaders.put("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
                    HybridLogUtils.e("缓存结果：非缓存服务，跨域资源，直接返回 url=[" + url + "]");
                    reportIntercepted(view, "new", true,
                            mineType, url, page);
                    return new WebResourceResponse2(mineType, "utf-8", 200, "OK", mHeaders, inputStream);
                }
                // No response took this stream, so it is closed here, and the request falls
                // through to the miss handling.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // A stream that was found but could not be served still counts as a miss for the
            // callback, while isHit stays true in the report.
            if (callback != null) {
                callback.onCacheMiss(url);
            }
            reportNotIntercepted(view, "new", isHit,
                    mineType, url, page);
            return null;
        }
    }

    // 先查缓存条目，命中后按是否需要跨域 header 返回缓存内容
    public WebResourceResponse2 resolveCachedResponse(WebView view, String cacheKey, String mineType, String reqEncoding, String url, String page, CacheCallback callback, String suffix) {
        // The lookup uses key, MIME type and encoding. The entry may come back null, and
        // isCacheValid decides whether it is used.
        CacheEntry cache = WebCacheManager.getInstance().getCache(cacheKey, mineType, reqEncoding);
        HyLogUtils.logger.log("[%s]缓存结果：命中：%b, mineType: %s, url: %s, page: %s", "NewCacheEvent", cache != null, mineType, url, page);
        // If the entry is invalid, or needs CORS below Lollipop, the null result sends
        // interceptResourceRequest on to the stream lookup.
        if (WebCacheManager.getInstance().isCacheValid(cache)) {
            if (callback != null && CacheUtils.shouldNotifyCacheHit(url)) {
                callback.onCacheHit(url);
            }
            if (!CacheUtils.needsCorsHeaders(config, suffix)) {
                HybridLogUtils.e("缓存结果：非缓存服务，正常资源，直接返回 url=[" + url + "]");
                reportIntercepted(view, "new", false,
                        mineType, url, page);
                return new WebResourceResponse2(mineType, reqEncoding, WebCacheManager.getInputStream(cache));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> mHeaders = new HashMap<>();
                mHeaders.put("Access-Control-Allow-Origin", "*");
                mHeaders.put("Access-Control-Allow-Headers", "X-Requested-With");
                mHeaders.put("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
                HybridLogUtils.e("缓存结果：非缓存服务，跨域资源，直接返回 url=[" + url + "]");
                reportIntercepted(view, "new", true,
                        mineType, url, page);
                return new WebResourceResponse2(mineType, reqEncoding, 200, "OK", mHeaders, WebCacheManager.getInputStream(cache));
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse2 interceptWebRequest(WebView view, WebResourceRequest2 request, String page,
                                                    CacheExtensionConfig config, CacheCallback callback) {
        this.config = config;
        return interceptResourceRequest(view, request.getUrl().toString(), page, callback);
    }

    // 低版本的代理拦截
    public WebResourceResponse2 interceptLegacyRequest(WebView view, String url, String page,
                                                       CacheExtensionConfig config, CacheCallback callback) {
        // Below Lollipop only. On newer devices this returns null without touching config and
        // leaves interception to interceptWebRequest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.config = config;
            return interceptResourceRequest(view, url, page, callback);
        }
        return null;
    }

    /**
     * Receives cache hits and misses by URL. Passing a null callback skips both notifications.
     */
    public interface CacheCallback {

        void onCacheMiss(String url);

        void onCacheHit(String url);
    }
}
