/*
 * Turns a page key into a URL: RouterManager looks up the route, then the hybrid provider, if one
 * is set, may rewrite it. If the activity, param or pageKey is missing, the method returns and the
 * callback is never called. Apart from that check, the activity is not used.
 */
package com.syronix.action.plugin;

import android.app.Activity;

import com.baidu.homework.base.Callback;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.action.model.HYCore_getUrlModel;
import com.syronix.export.IHybridProvider;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.router.RouterManager;

import hybrid.core.HybridManager;

public class CoreGetUrlPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_getUrlModel.Param param,
                               Callback<HYCore_getUrlModel.Result> callback) {
        Activity activity = pluginCall.getActivity();
        if (activity == null || param == null || TextUtil.isEmpty(param.pageKey)) {
            return;
        }
        String pageKey = param.pageKey;
        // The route comes back as-is, even if empty, because nothing after this checks it.
        String urlString = RouterManager.instance().queryRouteBy(pageKey);
        IHybridProvider customerProvider = HybridManager.getInstance().getProvider();
        // Without a provider, the routed URL is returned unchanged.
        if (customerProvider != null) {
            urlString = customerProvider.rewriteLoadUrl(urlString);
        }
        HYCore_getUrlModel.Result result = new HYCore_getUrlModel.Result();
        result.urlString = urlString;
        callback.callback(result);
    }

}
