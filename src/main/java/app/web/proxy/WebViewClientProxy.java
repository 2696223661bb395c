/*
 * Adapts the SDK's WebViewClient callbacks to a WebViewClientDelegate, giving app code the wrapper
 * WebView and wrapper request, response, error and handler types. Most overrides forward directly,
 * passing the stored wrapper view in place of the SDK view. Handlers and SDK objects are wrapped
 * in nested proxies that read and write through to them. The request-based URL overrides instead
 * copy request data into a SyntheticWebResourceRequest. Data flows the other way in the two
 * shouldInterceptRequest overrides, which rebuild an SDK WebResourceResponse from the delegate's
 * WebResourceResponse2. Each request-based override checks the runtime API level first and gives a
 * fixed answer below Lollipop.
 */
package app.web.proxy;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebViewClient;
import com.syronix.common.web.WebView;

import h.a0.webkit.CancelableCallback;
import app.web.common.webkit.SslError2;
import h.a0.webkit.SslErrorHandler2;
import h.a0.webkit.WebHelperBase;
import h.a0.webkit.WebResourceError2;
import h.a0.webkit.WebResourceRequest2;
import h.a0.webkit.WebResourceResponse2;
import h.a0.webkit.WebTask;
import h.a0.webkit.WebViewClientDelegate;

import java.io.InputStream;
import java.util.Map;

public class WebViewClientProxy extends WebViewClient {
    /**
     * Wrapper view passed to the delegate in place of the SDK view each callback receives.
     */
    public WebView webView;
    /**
     * Target of every forwarded callback; non-null once construction succeeds.
     */
    public WebViewClientDelegate delegate;

    public WebViewClientProxy(WebView webView, WebViewClientDelegate delegate) {
        // Rejects a missing view or delegate before assigning anything, so the overrides never
        // check for null.
        if (webView == null || delegate == null) {
            throw new RuntimeException("X5WebViewClientProxy webView is not null or webViewClient is not null");
        }
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(com.tencent.smtt.sdk.WebView view, Message dontResend, Message resend) {
        // Both SDK messages go through unchanged; the delegate answers by sending one of them.
        delegate.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(com.tencent.smtt.sdk.WebView view, String url) {
        delegate.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(com.tencent.smtt.sdk.WebView view, String url) {
        delegate.onPageCommitVisible(webView, url);
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        delegate.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(com.tencent.smtt.sdk.WebView view, ClientCertRequest request) {
        // The delegate gets a WebTask whose execute cancels the SDK certificate request.
        ClientCertRequestProxy requestProxy = new ClientCertRequestProxy(request);
        delegate.onReceivedClientCertRequest(webView, requestProxy);
    }

    @Override
    @Deprecated
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(com.tencent.smtt.sdk.WebView view, HttpAuthHandler handler, String host, String realm) {
        // The proxy exposes only cancel to the delegate; host and realm are passed as plain
        // strings.
        HttpAuthHandlerProxy httpAuthHandlerProxy = new HttpAuthHandlerProxy(handler);
        delegate.onReceivedHttpAuthRequest(webView, httpAuthHandlerProxy, host, realm);
    }

    @Override
    public void onReceivedHttpError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Both proxies wrap the SDK objects without copying, so setter calls the delegate makes on
        // the response proxy change the SDK response itself.
        WebResourceRequestProxy requestProxy = new WebResourceRequestProxy(request);
        WebResourceResponseProxy responseProxy = new WebResourceResponseProxy(errorResponse);
        delegate.onReceivedHttpError(webView, requestProxy, responseProxy);
    }

    @Override
    public void onReceivedLoginRequest(com.tencent.smtt.sdk.WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler handler, SslError error) {
        // The delegate settles the error by calling cancel or proceed on the handler proxy, which
        // forwards to the SDK handler.
        SslErrorHandlerProxy errorHandlerProxy = new SslErrorHandlerProxy(handler);
        SslErrorProxy errorProxy = new SslErrorProxy(error);
        delegate.onReceivedSslError(webView, errorHandlerProxy, errorProxy);
    }

    @Override
    public boolean onRenderProcessGone(com.tencent.smtt.sdk.WebView view, WebViewClient.RenderProcessGoneDetail detail) {
        // The delegate receives a fresh empty WebHelperBase rather than the SDK detail, and its
        // boolean is returned to the SDK.
        return delegate.onRenderProcessGone(webView, new WebHelperBase() {
        });
    }

    @Override
    public void onScaleChanged(com.tencent.smtt.sdk.WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    @Deprecated
    public void onTooManyRedirects(com.tencent.smtt.sdk.WebView view, Message cancelMsg, Message continueMsg) {
    	delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(com.tencent.smtt.sdk.WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(webView, event);
    }

    @Override
    @Deprecated
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
        // Older URL-only interception path; the delegate sees only the URL string.
        WebResourceResponse2 webResourceResponse = delegate.shouldInterceptRequest(webView, url);

        WebResourceResponse x5WebResourceResponse = null;
        // A null result stays null, which lets the SDK load the resource itself; otherwise only
        // MIME type, encoding and data are copied, so headers and status from the delegate are not
        // carried over on this path.
        if (webResourceResponse != null) {
            x5WebResourceResponse = new WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(),
                    webResourceResponse.getData());
        }

        return x5WebResourceResponse;
    }

    @Override
    public boolean shouldOverrideKeyEvent(com.tencent.smtt.sdk.WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(webView, event);
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, final WebResourceError error) {
        // Below Lollipop the delegate hears nothing of this error.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // A null request or error reaches the delegate as a null argument, so the delegate must
        // accept nulls here.
        WebResourceRequestProxy requestProxy = null;
        if(request != null) {
            requestProxy = new WebResourceRequestProxy(request);
        }

        WebResourceError2 errorProxy = null;
        if(error != null) {
            // Reads through to the SDK error on each call instead of copying code and description.
            errorProxy = new WebResourceError2() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            };
        }

        delegate.onReceivedError(webView, requestProxy, errorProxy);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
        // Below Lollipop the delegate is not asked, and true tells the web view not to load the
        // URL itself.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        // Starting at true means a null request or null URL also blocks the load without
        // consulting the delegate.
        boolean isReturn = true;
        if(request != null && request.getUrl() != null) {
            boolean isRedirect = false;
            // Redirect status is read only from Android N on; on earlier versions it stays false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isRedirect = request.isRedirect();
            }
            // Copies the request into a snapshot; the URL is stored as a string and parsed again
            // on every getUrl call.
            WebResourceRequest2 requestProxy = new SyntheticWebResourceRequest(request.getUrl().toString(), request.isForMainFrame(),
                    isRedirect, request.hasGesture(), request.getMethod(), request.getRequestHeaders());
            isReturn = delegate.shouldOverrideUrlLoading(webView, requestProxy);
        }

        return isReturn;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, final WebResourceRequest request) {
        // Returning null means no interception, so the SDK loads the resource normally; this also
        // covers a missing request or URL.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if(request == null || request.getUrl() == null) {
            return null;
        }
        boolean isRedirect = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isRedirect = request.isRedirect();
        }
        // Builds the same kind of snapshot as shouldOverrideUrlLoading, with the redirect flag
        // gated the same way.
        WebResourceRequest2 requestProxy = new SyntheticWebResourceRequest(request.getUrl().toString(),
                request.isForMainFrame(), isRedirect, request.hasGesture(), request.getMethod(), request.getRequestHeaders());

        WebResourceResponse2 responseProxy = delegate.shouldInterceptRequest(webView, requestProxy);
        if (responseProxy != null) {
            // The SDK response is rebuilt from the delegate's MIME type, encoding and data stream;
            // the stream is handed over as is.
            WebResourceResponse x5Response = new WebResourceResponse(responseProxy.getMimeType(), responseProxy.getEncoding(), responseProxy
                    .getData());
            // Headers are copied every time, including a null map if the delegate returns one.
            x5Response.setResponseHeaders(responseProxy.getResponseHeaders());
            int statusCode = responseProxy.getStatusCode();

            String reasonPhrase = responseProxy.getReasonPhrase();
            // The status is set only when it differs from what the three-argument constructor
            // gave. For example, 404 "Not Found" differs and is applied. A status equal to the
            // default with a null phrase leaves the default status and phrase in place, while the
            // same status with a different non-null phrase still triggers the setter.
            if (statusCode != x5Response.getStatusCode() || (reasonPhrase != null && !reasonPhrase.equals(x5Response.getReasonPhrase()))) {
                x5Response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
            }

            return x5Response;
        }
        return null;
    }


    /**
     * Runs as a WebTask; execute answers the SDK by cancelling the certificate request.
     */
    public static class ClientCertRequestProxy extends WebTask {
        public ClientCertRequest certRequest;

        public ClientCertRequestProxy(ClientCertRequest certRequest) {
            this.certRequest = certRequest;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void execute() {
            certRequest.cancel();
        }
    }

    /**
     * Offers the delegate only cancel, which is forwarded to the SDK auth handler.
     */
    public static class HttpAuthHandlerProxy implements CancelableCallback {
        public HttpAuthHandler authHandler;

        public HttpAuthHandlerProxy(HttpAuthHandler authHandler) {
            this.authHandler = authHandler;
        }

        @Override
        public void cancel() {
            authHandler.cancel();
        }
    }

    /**
     * Forwards both outcomes to the SDK handler; the delegate calls exactly one of them to settle
     * the error.
     */
    public static class SslErrorHandlerProxy implements SslErrorHandler2 {
        public SslErrorHandler sslErrorHandler;

        public SslErrorHandlerProxy(SslErrorHandler sslErrorHandler) {
            this.sslErrorHandler = sslErrorHandler;
        }

        @Override
        public void cancel() {
            sslErrorHandler.cancel();
        }

        @Override
        public void proceed() {
            sslErrorHandler.proceed();
        }
    }

    /**
     * Primary error is read live from the SDK error on each call.
     */
    public static class SslErrorProxy implements SslError2 {
        public SslError sslError;

        public SslErrorProxy(SslError sslError) {
            this.sslError = sslError;
        }

        @Override
        public int getPrimaryError() {
            return sslError.getPrimaryError();
        }

        @Override
        public String getUrl() {
            return "";
        }
    }

    /**
     * Live view of the SDK request, unlike SyntheticWebResourceRequest; every getter reads through
     * on each call.
     */
    public static class WebResourceRequestProxy implements WebResourceRequest2 {
        public WebResourceRequest request;

        public WebResourceRequestProxy(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Uri getUrl() {
            return request.getUrl();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }
    }

    // Keeps a copy of the request's data; isRedirect and hasGesture are accepted but not stored
    public static class SyntheticWebResourceRequest implements WebResourceRequest2 {
        public String url;
        public boolean forMainFrame;
        public String method;
        public Map<String, String> requestHeaders;

        public SyntheticWebResourceRequest(String url, boolean isForMainFrame, boolean isRedirect, boolean hasGesture, String method, Map<String, String> requestHeaders) {
            this.url = url;
            this.forMainFrame = isForMainFrame;
            this.method = method;
            this.requestHeaders = requestHeaders;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Uri getUrl() {
            // Parses the stored string on each call, so every call returns a new Uri object.
            return Uri.parse(url);
        }

        @Override
        public boolean isForMainFrame() {
            return forMainFrame;
        }
    }

    /**
     * Wraps an SDK response so that both getters and setters act on the SDK object directly, with
     * nothing cached here.
     */
    public static class WebResourceResponseProxy extends WebResourceResponse2 {
        public WebResourceResponse response;

        public WebResourceResponseProxy(WebResourceResponse response) {
            this.response = response;
        }

        @Override
        public InputStream getData() {
            return response.getData();
        }

        @Override
        public String getEncoding() {
            return response.getEncoding();
        }

        @Override
        public String getMimeType() {
            return response.getMimeType();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public String getReasonPhrase() {
            return response.getReasonPhrase();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Map<String, String> getResponseHeaders() {
            return response.getResponseHeaders();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public int getStatusCode() {
            return response.getStatusCode();
        }

        @Override
        public void setData(InputStream data) {
            response.setData(data);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void setResponseHeaders(Map<String, String> responseHeaders) {
            response.setResponseHeaders(responseHeaders);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void setStatus(int statusCode, String reasonPhrase) {
            // Status and reason phrase are set together, because the SDK response exposes a single
            // setter for both.
            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        }
    }

}
