/*
 * Answers WebView resource requests with a narrow check. Two entry points, one taking a request
 * object and one a raw URL, copy their settings into instance fields and then pass the URL to
 * interceptCachedResource. That method returns a local response for favicon and blacklisted URLs,
 * and null for every other URL. Since the settings live in fields rather than parameters,
 * interceptCachedResource depends on an entry point having run first. All calls on one instance
 * share those fields.
 */
package app.web.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.WebCacheManager;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.util.HybridLogUtils;
import com.syronix.widget.CacheHybridWebView;
import com.syronix.widget.cache.CacheHandler;

import h.a0.webkit.WebResourceRequest2;
import h.a0.webkit.WebResourceResponse2;
import app.web.util.UrlPathResolver;

public class CacheHybridHandler extends CacheHandler {
    public boolean cacheEnabled;
    public WebCacheManager.CacheStrategy cacheStrategy;
    public CacheExtensionConfig extensionConfig;
    public HybridWebView.PageStatusListener pageStatusListener;

    /**
     * Returns a response only for favicon or blacklisted URLs. Null means this handler supplies
     * nothing for the request.
     */
    public final WebResourceResponse2 interceptCachedResource(WebView view, String url, String page, boolean isForMainFrame) {
        HybridLogUtils.e("CacheHybridWebView.shouldInterceptRequest, mCacheStrategy = [" + cacheStrategy +
                "], isCache = [" + cacheEnabled + "], url = [" + url + "] liveCacheNew=[" + false + "]");
        view.getContext();
        // 判断资源是否为favicon
        if (UrlPathResolver.getPath(url).endsWith("favicon.ico")) {
            return CacheUtils.faviconResponse(view.getContext());
        }
        // 判断黑名单
        if (extensionConfig.isBlacklisted(url)) {
            if (cacheEnabled) {
                HybridLogUtils.e("缓存结果：黑名单，且为缓存服务，直接返回.");
                return CacheUtils.blockedResponse();
            } else {
                HybridLogUtils.e("缓存结果：黑名单，不为缓存服务，发出请求后，直接返回.");
                return CacheUtils.blockedResponse();
            }
        }
        String mineType = extensionConfig.getMimeType(url);
        if (TextUtils.isEmpty(mineType)) {
        }
        // Every URL that is neither a favicon nor blacklisted ends here with null, whatever its
        // MIME type.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse2 interceptWebRequest(WebView view, WebResourceRequest2 request, String page,
                                                    boolean cacheEnabled,
                                                    WebCacheManager.CacheStrategy cacheStrategy,
                                                    CacheExtensionConfig extensionConfig,
                                                    CacheHybridWebView.WebViewClientHandler webViewClientHandler,
                                                    CacheHybridWebView.WebChromeClientHandler webChromeClientHandler,
                                                    HybridWebView.PageStatusListener pageStatusListener,
                                                    HybridWebView.PageStatusAdapter pageStatusAdapter) {
        // These fields are overwritten on every call, so interceptCachedResource sees the most
        // recent caller's configuration.
        this.cacheEnabled = cacheEnabled;
        this.cacheStrategy = cacheStrategy;
        this.extensionConfig = extensionConfig;
        this.pageStatusListener = pageStatusListener;
        // The request object itself reports whether it targets the main frame.
        return interceptCachedResource(view, request.getUrl().toString(), page, request.isForMainFrame());
    }

    public WebResourceResponse2 interceptRequest(WebView view, String url, String page, boolean cacheEnabled,
                                                 WebCacheManager.CacheStrategy cacheStrategy,
                                                 CacheExtensionConfig extensionConfig,
                                                 CacheHybridWebView.WebViewClientHandler webViewClientHandler,
                                                 CacheHybridWebView.WebChromeClientHandler webChromeClientHandler,
                                                 HybridWebView.PageStatusListener pageStatusListener,
                                                 HybridWebView.PageStatusAdapter pageStatusAdapter) {
        this.cacheEnabled = cacheEnabled;
        this.cacheStrategy = cacheStrategy;
        this.extensionConfig = extensionConfig;
        this.pageStatusListener = pageStatusListener;
        // With no request object, CacheUtils infers main-frame status from the URL and the page.
        return interceptCachedResource(view, url, page, CacheUtils.isMainFrame(url, page));
    }
}
