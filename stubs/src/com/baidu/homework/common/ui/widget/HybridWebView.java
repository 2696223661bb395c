package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.baidu.homework.activity.web.actions.WebAction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid library's web view (the X5 view is not served), over android.webkit:
 * a page calls a registered action by name through the "HybridBridge" JavaScript object and gets
 * the action's answer in the callback function it names; native events reach the page's window.nativeCallback.
 */
public class HybridWebView extends com.syronix.common.web.WebView {
    public static final int REQUEST_CODE_OPENFILECHOOSER = 5173;

    /** The answer of an action to the page. */
    public abstract static class ReturnCallback {
        public abstract void call(String result);

        public void call(JSONObject result) {
            call(result == null ? "" : result.toString());
        }

        public void call() {
            call("");
        }
    }

    private final Map<String, WebAction> actions = new HashMap<>();
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mFilePathCallback;

    public HybridWebView(Context context) {
        this(context, null);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "HybridBridge");
    }

    public void registerHereditaryAction(String name, WebAction action) {
        actions.put(name, action);
    }

    public WebAction getAction(String name) {
        return actions.get(name);
    }

    /**
     * Runs the action the page named with its parameters; its answer goes to the page's callback
     * function. False when no action of that name is registered.
     */
    public boolean callAction(String name, JSONObject params, final String callbackName) {
        WebAction action = getAction(name);
        if (action == null) {
            return false;
        }
        Context context = getContext();
        try {
            action.onAction(context instanceof Activity ? (Activity) context : null, params, new ReturnCallback() {
                @Override
                public void call(String result) {
                    answer(callbackName, result);
                }

                @Override
                public void call(JSONObject result) {
                    answer(callbackName, result == null ? "null" : result.toString());
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /** Sends a native event ({"action_type":..., "data":...} JSON) to the page. */
    public void callNativeCallback(String json) {
        evaluateJavascript("window.nativeCallback && window.nativeCallback(" + json + ")", null);
    }

    public void callNativeCallback(String actionType, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("action_type", actionType);
            json.put("data", data);
        } catch (Exception ignored) {
        }
        callNativeCallback(json.toString());
    }

    /** Answers a pending file chooser (a cancel or an empty result answers it with nothing), then the actions. */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (requestCode == REQUEST_CODE_OPENFILECHOOSER && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
        if (requestCode == REQUEST_CODE_OPENFILECHOOSER && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mFilePathCallback = null;
        }
        Context context = getContext();
        for (WebAction action : actions.values()) {
            action.onActivityResult(context instanceof Activity ? (Activity) context : null, this, requestCode, resultCode, data);
        }
    }

    private void answer(String callbackName, String result) {
        if (callbackName == null || callbackName.isEmpty()) {
            return;
        }
        String arg = result.startsWith("{") || result.startsWith("[") ? result : JSONObject.quote(result);
        evaluateJavascript(callbackName + "(" + arg + ")", null);
    }

    private final class Bridge {
        @JavascriptInterface
        public void call(final String name, final String params, final String callbackName) {
            post(() -> {
                JSONObject json;
                try {
                    json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
                } catch (Exception e) {
                    json = new JSONObject();
                }
                callAction(name, json, callbackName);
            });
        }
    }
}
