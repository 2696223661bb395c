/*
 * Handles a web page's request to navigate: it logs the incoming parameters, reads the "url" field
 * and hands it with the activity to RouterHelper, which does the routing.
 */
package app.iot.web;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

import app.log.init.Logger;
import h.router.RouterHelper;

/**
 * App 跳转到iot 路由
 */
public final class AppIotRouterAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ReturnCallback callback) {
        // url stays null when data is null, and optString gives an empty string for a missing key,
        // so RouterHelper may receive either.
        String url = null;
        Logger.logWithTag("AppIotRouterAction", "params = " + data);
        if (data != null) {
            url = data.optString("url");
        }
        // 按 url 路由跳转
        RouterHelper.INSTANCE.handleUrl(activity, url);
    }
}
