package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.export.IHybridProvider;

import org.json.JSONException;
import org.json.JSONObject;

import hybrid.core.HybridManager;

/** "common": answers the page with the app's user and device ids and its host. */
public class CoreCommonDataAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        IHybridProvider provider = HybridManager.getInstance().getProvider();
        JSONObject data = new JSONObject();
        data.put("uid", provider.getUid());
        data.put("cuid", provider.getZybDid());
        data.put("host", provider.getHost());
        if (returnCallback != null) {
            returnCallback.call(data);
        }
    }
}
