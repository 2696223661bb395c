/*
 * Reports whether a package is installed, treating param.url as the package name for PackageUtils.
 * isInstalled is 1 if installed and 0 if not. It is -1 when the activity, param or url is missing,
 * so every path reaches the callback.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.syronix.action.model.HYCore_isAppInstalledModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.util.HybridLogUtils;

import app.util6.PackageUtils;

public class CoreIsAppInstalledPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_isAppInstalledModel.Param param,
                               Callback<HYCore_isAppInstalledModel.Result> callback) {
        Activity activity = pluginCall.getActivity();
        HYCore_isAppInstalledModel.Result result = new HYCore_isAppInstalledModel.Result();
        if (activity == null || param == null) {
            result.isInstalled = -1;
            callback.callback(result);
            return;
        }
        String url = param.url;
        if (TextUtils.isEmpty(url)) {
            result.isInstalled = -1;
            callback.callback(result);
            return;
        }
        // The package manager comes from the calling activity, which is why a null activity gives
        // -1.
        PackageManager packageManager = activity.getPackageManager();
        boolean isInstalled = PackageUtils.isPackageInstalled(url, packageManager);
        result.isInstalled = isInstalled ? 1 : 0;
        // Logged at error level on every query, not only on failure.
        HybridLogUtils.e("isInstalled:" + isInstalled);
        callback.callback(result);
    }
}
