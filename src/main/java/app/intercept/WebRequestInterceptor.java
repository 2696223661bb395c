/*
 * Serves qualifying WebView page loads by fetching them itself over OkHttp. interceptHtmlRequest
 * first asks shouldIntercept, then builds a request from the page's headers plus cookies from
 * applyCookies and runs it on the shared client. storeCookies records each response's Set-Cookie
 * values, and Location hops are followed by hand. buildResponse turns the final response into a
 * WebResourceResponse2, and any failure yields null after being logged and reported.
 */
package app.intercept;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.DelayInitializer;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.utils.SafeNumberUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.syronix.common.web.WebView;

import app.core.util.UrlPathResolver;
import h.a0.webkit.CookieHelper2;
import h.a0.webkit.WebResourceRequest2;
import h.a0.webkit.WebResourceResponse2;
import app.support.ErrorReporter;
import app.http.HttpClientHolder;
import app.lib.log.Log2;
import app.common.log.Logger2;
import app.clock.StubLoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.WebSocketListener;
import q.a.t;
import q.a.v;
import q.a.y;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebRequestInterceptor {


    /**
     * containsConditionalHeader compares keys with case-sensitive String equality, so a key
     * spelled if-none-match does not match.
     */
    public final static ArrayList<String> conditionalHeaders = new ArrayList<String>();

    static {
        conditionalHeaders.add("If-None-Match");
        conditionalHeaders.add("If-Modified-Since");
    }

    /**
     * Read by shouldIntercept on whatever thread calls it; volatile makes a write from another
     * thread visible to the next check.
     */
    public static volatile boolean interceptEnabled = false;
    /**
     * Value 1 intercepts every qualifying page; any other value intercepts only pages whose
     * naInterceptFlag query value is 1.
     */
    public static volatile int interceptMode = 0;
    /**
     * Reached through getHttpClient; the supplier starts from the builder of the HttpClientHolder
     * client and sets its own options before building.
     */
    public final static DelayInitializer<OkHttpClient> httpClient = new DelayInitializer<>(()-> {
        OkHttpClient.b builder = HttpClientHolder.getInstance().newBuilder();
        builder.l(true);
        builder.m(false);
        builder.g(false);
        builder.h(false);
        builder.c(null);
        return builder.b();
    });


    /**
     * Cookies from CookieHelper2 win; only when that lookup is null or empty does it ask the
     * imported CookieManager (flag true) or android.webkit.CookieManager (flag false). A Cookie
     * header is added only for a non-empty result.
     */
    public static void applyCookies(boolean useTencentCookie, String url, Request.a reqBuilder) {
        String cookies = CookieHelper2.getInstance().getCookie2(url);
        if (TextUtils.isEmpty(cookies)) {
            if (useTencentCookie) {
                cookies = CookieManager.getInstance().getCookie(url);
            } else {
                cookies = android.webkit.CookieManager.getInstance().getCookie(url);
            }
        }
        if (!TextUtils.isEmpty(cookies)) {
            reqBuilder.a("Cookie", cookies);
        }
    }

    /**
     * Any failed check returns false, in this order: disabled, non-GET, unsupported scheme, null
     * path, conditional header, path suffix. Example: a GET for /a/index.html?naInterceptFlag=1
     * passes even with interceptMode 0, while /a/app.js never passes.
     */
    public static boolean shouldIntercept(WebResourceRequest2 request) {
        if (!interceptEnabled) {
            return false;
        }

        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return false;
        }

        Uri uri = request.getUrl();
        if (!UrlPathResolver.isSupportedScheme(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        if (path == null) {
            return false;
        }

        if (containsConditionalHeader(request.getRequestHeaders())) {
            return false;
        }

        String naInterceptFlag = uri.getQueryParameter("naInterceptFlag");
        // A missing flag becomes -1; otherwise SafeNumberUtils.toInt gives the value, with -1 as
        // its fallback argument.
        int interceptFlag = null != naInterceptFlag ? SafeNumberUtils.toInt(naInterceptFlag, -1) : -1;
        if (!(path.endsWith(".html") || path.endsWith(".htm") || path.endsWith("/"))) {
            return false;
        }
        return (1 == interceptMode) || (interceptFlag == 1);
    }

    /**
     * Accepts 100–299 and 400–599: 200 and 404 pass, while 302, 304 or 600 throw, which makes
     * interceptHtmlRequest return null.
     */
    public static int validateResponseCode(int statusCode) throws IOException {
        if ((statusCode < 100 || statusCode > 299) && (statusCode < 400 || statusCode > 599)) {
            throw new IOException("responseCode invalid!");
        }
        return statusCode;
    }

    public static String nonEmptyOrUnknown(String x) {
        return TextUtils.isEmpty(x) ? "unknown" : x;
    }

    /**
     * Keeps one value per name because put overwrites: with two Set-Cookie values only the later
     * one survives.
     */
    public static Map<String, String> flattenHeaders(s headers) {
        Map<String, String> heads = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : headers.h().entrySet()) {
            for (String value : entry.getValue()) {
                heads.put(entry.getKey(), value);
            }
        }
        return heads;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient.get();
    }

    public static boolean containsConditionalHeader(Map<String, String> headers) {
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (final String key : keys) {
                if (conditionalHeaders.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the page is not intercepted or no usable response results; every exception
     * is caught here, so callers never see one.
     */
    public static @Nullable
    WebResourceResponse2 interceptHtmlRequest(WebView webview, boolean useTencentCookie, WebResourceRequest2 request) {
        if (!shouldIntercept(request)) {
            return null;
        }
        Logger2 log = StubLoggerFactory.getLogger("HyNaIntercept");
        String link = null;
        try {
            Request req = buildRequest(useTencentCookie, request);
            // Assigned after buildRequest, so if that call throws, the log and report show null as
            // the url.
            link = request.getUrl().toString();
            log.log("makeNativeRequest for %s", link);
            int count = 0;
            // redirects are followed by hand, with at most four requests
            while ((++count) < 5) {
                // If response.k() is still true on the fourth pass, the loop ends and null is
                // returned.
                Response response = getHttpClient()
                        .s(req).execute();
                try {
                    // Runs before the stop decision, so cookies from intermediate responses are
                    // stored too and later hops pick them up through applyCookies.
                    storeCookies(response);
                    if (!response.k()) {
                        final WebResourceResponse2 resp = buildResponse(response);
                        return resp;
                    }
                    // When response.k() is true but no Location value exists, interception gives
                    // up with null.
                    String nlink = response.g("Location");
                    if (nlink == null) {
                        return null;
                    }
                    t uri = response.s().i();
                    t redirectUri = uri.C(nlink);
                    if (redirectUri == null) {
                        return null;
                    }
                    Request.a builder = response.s().h();
                    builder.h("Cookie");
                    // Cookies are looked up for redirectUri rather than the first url, since the
                    // next hop may lie under a different address.
                    applyCookies(useTencentCookie, redirectUri.toString(), builder);
                    builder.j(redirectUri);
                    req = builder.b();
                } finally {
                    // This also closes the response just converted; buildResponse has already
                    // wrapped the body bytes in a ByteArrayInputStream, so the returned stream
                    // does not depend on it.
                    IoUtils.closeQuietly(response);
                    log.log("reqIndex-" + count);
                }
            }
            return null;
        } catch (Exception ex) {
            Log2.error("HyNaIntercept", ex, "interceptHtmlRequest: %s", link);
            ErrorReporter.report(new RuntimeException("HyNaIntercept[Exception]: url:" + link + " msg:" + ex.getMessage(), ex));
        }
        return null;
    }

    /**
     * Recurses on response.q() first, so values along that chain are stored before this response's
     * own, stopping at null.
     */
    public static void storeCookies(@Nullable Response response) {
        if (null != response) {
            storeCookies(response.q());
            String link = response.s().i().toString();
            List<String> values = response.j().j("Set-Cookie");
            for (String value : values) {
                CookieHelper2.getInstance().setCookie2(link, value);
            }
        }
    }

    /**
     * Returns null without a body or content type, and throws IOException for an unknown MIME type
     * or a rejected status. Only successful responses have their body read; others get an empty
     * stream.
     */
    public static @Nullable
    WebResourceResponse2 buildResponse(Response response) throws IOException {
        y body = response.a();
        if (body == null) {
            return null;
        }
        v contentType = response.a().contentType();
        if (contentType == null) {
            return null;
        }

        // Joins two parts of the content type with a slash and keeps the result only if the
        // platform MimeTypeMap recognises it.
        String mimeType = contentType.f() + "/" + contentType.e();
        if (!MimeTypeMap.getSingleton().hasMimeType(mimeType)) {
            mimeType = null;
        }

        if (mimeType == null) {
            throw new IOException("mimeType null");
        }
        Charset c = contentType.a();
        String encoding = null;
        if (c != null) {
            encoding = c.toString();
        }
        int code = response.e();
        code = validateResponseCode(code);
        String reasonPhrase = nonEmptyOrUnknown(response.l());
        Map<String, String> headers = flattenHeaders(response.j());
        ByteArrayInputStream inputStream = null;
        if (response.isSuccessful()) {
            inputStream = new ByteArrayInputStream(response.a().bytes());
        }
        if (inputStream == null) {
            inputStream = new ByteArrayInputStream(new byte[0]);
        }

        return new WebResourceResponse2(mimeType, encoding, code, reasonPhrase, headers, inputStream);
    }

    /**
     * Copies every WebView request header, then adds cookies for the same url.
     */
    public static Request buildRequest(boolean juseTencentCookie, WebResourceRequest2 request) {
        String url = request.getUrl().toString();
        Request.a reqBuilder = new Request.a();
        reqBuilder.i(url);
        reqBuilder.c();
        Map<String, String> headers = request.getRequestHeaders();
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                String value = headers.get(key);
                reqBuilder.a(key, value);
            }
        }
        applyCookies(juseTencentCookie, url, reqBuilder);
        return reqBuilder.b();
    }

}
