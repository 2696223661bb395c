/*
 * Adapts the SDK's WebChromeClient callbacks to a WebChromeClientAdapter delegate, so app code
 * sees the wrapper WebView and wrapper callback types instead of the SDK ones. Each override
 * forwards to the delegate method of the same name. Where the SDK passes its own view, the stored
 * wrapper view is passed instead, and SDK callbacks, results and messages are wrapped in the
 * nested proxy classes. Answers from the delegate, such as quota updates, hidden custom views and
 * chosen files, go back through those wrappers to the SDK objects. Window creation takes two
 * steps: the delegate fills a wrapper transport, then a relayed message copies its SDK view into
 * the SDK's own transport.
 */
package app.web.proxy;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.syronix.common.web.WebView;

import h.a0.webkit.JsDialogResult;
import h.a0.webkit.JsPromptResult2;
import h.a0.webkit.QuotaUpdater;
import h.a0.webkit.WebChromeClientAdapter;
import h.a0.webkit.WebMarker;
import h.a0.webkit.WebValueCallback;

public class WebChromeClientProxy extends WebChromeClient {
    /**
     * Wrapper view handed to the delegate in place of the SDK view that each callback receives;
     * the constructor rejects null.
     */
    public WebView webView;

    /**
     * Target of every forwarded callback; the constructor rejects null, so the overrides call it
     * without checks.
     */
    public WebChromeClientAdapter delegate;

    public WebChromeClientProxy(WebView webView, WebChromeClientAdapter delegate) {
        // Fails before either field is assigned, so a proxy never exists with a missing view or
        // delegate.
        if (webView == null || delegate == null) {
            throw new RuntimeException("X5WebChromeClientProxy webView is not null or webChromeClient is not null");
        }
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The SDK callback is captured by an anonymous wrapper, so the SDK gets history only when
        // the delegate calls onReceiveValue; if the delegate never does, the SDK callback is never
        // invoked.
        delegate.getVisitedHistory(new WebValueCallback<String[]>() {
            @Override
            public void onReceiveValue(String[] strings) {
                callback.onReceiveValue(strings);
            }
        });
    }

    @Override
    public void onCloseWindow(com.tencent.smtt.sdk.WebView webView) {
        // The SDK view argument is ignored; the delegate gets the stored wrapper view.
        delegate.onCloseWindow(this.webView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate.onConsoleMessage(new ConsoleMessageAdapter(consoleMessage));
    }

    @Override
    public boolean onCreateWindow(com.tencent.smtt.sdk.WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // The wrapper transport starts empty; whatever view the delegate stores in it before
        // sending newMessage is what the relay below reads.
        final WebView.WindowTransport transport = webView.new WindowTransport();
        transport.setWebView(null);
        // Once the delegate has set the new window's view, hand its X5 view to the original message
        Message newMessage = Message.obtain(resultMsg.getTarget(), new Runnable() {
            // Runs on resultMsg's target handler when the delegate sends newMessage, because a
            // Message that carries a Runnable runs it instead of going to handleMessage.
            @Override
            public void run() {
                WebView newWebView = transport.getWebView();
                // If the delegate set no view, the original message is still sent, with its SDK
                // transport left as it was.
                if (newWebView != null) {
                    ((com.tencent.smtt.sdk.WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView.getX5WebView());
                }
                // Sent only from inside the relay, so the SDK learns of the new window only after
                // the delegate sends newMessage; if the delegate never sends it, the SDK message
                // is never delivered.
                resultMsg.sendToTarget();
            }
        });
        // The delegate finds the wrapper transport in obj, in the same place the SDK message
        // carries its own transport.
        newMessage.obj = transport;
        // The delegate's answer is returned to the SDK unchanged, and it decides whether a window
        // is being created.
        return delegate.onCreateWindow(webView, isDialog, isUserGesture, newMessage);
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The SDK quota updater is wrapped, so a later updateQuota call from the delegate reaches
        // it.
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                new QuotaUpdaterProxy(quotaUpdater));
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // The SDK callback is kept in a GeolocationCallbackProxy for the delegate.
        delegate.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackProxy(callback));
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message, JsResult result) {
        // The SDK result is kept inside JsResultProxy; the boolean returned tells the SDK whether
        // the delegate took over the dialog.
        return delegate.onJsAlert(webView, url, message, new JsResultProxy(result));
    }

    @Override
    public boolean onJsBeforeUnload(com.tencent.smtt.sdk.WebView view, String url, String message, JsResult result) {
        return delegate.onJsBeforeUnload(webView, url, message, new JsResultProxy(result));
    }

    @Override
    public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message, JsResult result) {
        return delegate.onJsConfirm(webView, url, message, new JsResultProxy(result));
    }

    @Override
    public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Same pattern as the other dialogs, with the prompt's default value passed through as
        // given.
        return delegate.onJsPrompt(webView, url, message, defaultValue, new JsPromptResultProxy(result));
    }

    @Override
    @Deprecated
    public boolean onJsTimeout() {
        return delegate.onJsTimeout();
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
        delegate.onProgressChanged(webView, newProgress);
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        delegate.onReachedMaxAppCacheSize(requiredStorage, quota, new QuotaUpdaterProxy(quotaUpdater));
    }

    @Override
    public void onReceivedIcon(com.tencent.smtt.sdk.WebView view, Bitmap icon) {
        delegate.onReceivedIcon(webView, icon);
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        delegate.onReceivedTitle(webView, title);
    }

    @Override
    public void onReceivedTouchIconUrl(com.tencent.smtt.sdk.WebView view, String url, boolean precomposed) {
        delegate.onReceivedTouchIconUrl(webView, url, precomposed);
    }

    @Override
    public void onRequestFocus(com.tencent.smtt.sdk.WebView view) {
        delegate.onRequestFocus(webView);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Wrapping lets the delegate's onCustomViewHidden reach the SDK callback.
        delegate.onShowCustomView(view, new CustomViewCallbackProxy(callback));
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // The parameter named webView shadows the field, so the call below uses this.webView to
        // pass the wrapper rather than the SDK view.
        WebValueCallback<Uri[]> uploadFiles = new WebValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] uris) {
                filePathCallback.onReceiveValue(uris);
            }
        };
        // Only the accept types are read from the SDK params; anything else the delegate asks of
        // these params comes from WebChromeClientAdapter.FileChooserParams itself.
        WebChromeClientAdapter.FileChooserParams params = new WebChromeClientAdapter.FileChooserParams() {
            @Override
            public String[] getAcceptTypes() {
                return fileChooserParams.getAcceptTypes();
            }
        };

        return delegate.onShowFileChooser(this.webView, uploadFiles, params);
    }

    @Override
    @Deprecated
    public void openFileChooser(final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Older single-file chooser path: the delegate's single Uri is passed straight to the SDK
        // callback.
        delegate.openFileChooser(new WebValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                uploadFile.onReceiveValue(uri);
            }
        }, acceptType, capture);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        // Orientation variant of the custom-view call, with the same callback wrapping as the
        // two-argument form.
        delegate.onShowCustomView(view, requestedOrientation, new CustomViewCallbackProxy(callback));
    }

    /**
     * Reads through to the SDK message on every call and copies nothing, so values always match
     * the wrapped object.
     */
    public static class ConsoleMessageAdapter extends com.syronix.common.web.ConsoleMessage {
        public ConsoleMessage consoleMessage;

        public ConsoleMessageAdapter(ConsoleMessage consoleMessage) {
            this.consoleMessage = consoleMessage;
        }

        @Override
        public int getLineNumber() {
            return consoleMessage.lineNumber();
        }

        @Override
        public String getMessage() {
            return consoleMessage.message();
        }

        @Override
        public com.syronix.common.web.ConsoleMessage.MessageLevel getMessageLevel() {
            // Levels are matched by constant name, so an SDK level such as WARNING becomes the
            // wrapper WARNING; valueOf throws IllegalArgumentException if the wrapper enum has no
            // constant of that name.
            return com.syronix.common.web.ConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name());
        }

        @Override
        public String getSourceId() {
            return consoleMessage.sourceId();
        }
    }

    /**
     * Inner classes like this one also hold a reference to the enclosing proxy; this one only
     * carries the SDK geolocation callback in a public field.
     */
    public class GeolocationCallbackProxy implements WebMarker {
        public GeolocationPermissionsCallback callback;

        public GeolocationCallbackProxy(GeolocationPermissionsCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Write-through adapter: each updateQuota call is passed unchanged to the SDK updater.
     */
    public class QuotaUpdaterProxy implements QuotaUpdater {
        public WebStorage.QuotaUpdater updater;

        public QuotaUpdaterProxy(WebStorage.QuotaUpdater updater) {
            this.updater = updater;
        }

        @Override
        public void updateQuota(long quota) {
            updater.updateQuota(quota);
        }
    }

    /**
     * Holds the SDK prompt result for code that receives this JsPromptResult2.
     */
    public class JsPromptResultProxy implements JsPromptResult2 {
        public JsPromptResult promptResult;

        public JsPromptResultProxy(JsPromptResult promptResult) {
            this.promptResult = promptResult;
        }
    }

    /**
     * Holds the SDK dialog result for code that receives this JsDialogResult.
     */
    public class JsResultProxy implements JsDialogResult {
        public JsResult jsResult;

        public JsResultProxy(JsResult jsResult) {
            this.jsResult = jsResult;
        }
    }

    /**
     * Lets the delegate signal that a custom view was hidden by calling straight into the SDK
     * callback.
     */
    public class CustomViewCallbackProxy implements WebChromeClientAdapter.CustomViewCallback {
        public IX5WebChromeClient.CustomViewCallback viewCallback;

        public CustomViewCallbackProxy(IX5WebChromeClient.CustomViewCallback viewCallback) {
            this.viewCallback = viewCallback;
        }

        @Override
        public void onCustomViewHidden() {
            viewCallback.onCustomViewHidden();
        }
    }
}
