package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the hybrid library's action base (not served): a native handler that a web page
 * calls by name, answering through the callback.
 */
public abstract class WebAction {
    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback)
            throws JSONException;

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
