/*
 * Reports login state from the login implementation of the hybrid provider. If the provider has no
 * login implementation, the call goes to onActionNotFound instead of returning a result.
 */
package com.syronix.action.plugin;

import com.baidu.homework.base.Callback;
import com.syronix.action.model.HYCore_isLoginModel;
import com.syronix.export.IHybridProvider;
import com.syronix.export.ILogin;
import com.syronix.hybrid.plugin.call.PluginCall;

import hybrid.core.HybridManager;

public class CoreIsLoginPluginAction {

    public void onPluginAction(PluginCall pluginCall, HYCore_isLoginModel.Param param,
                               Callback<HYCore_isLoginModel.Result> callback) {
        IHybridProvider iHybridProdiver = HybridManager.getInstance().getProvider();
        ILogin loginImpl = iHybridProdiver.getLoginImpl();
        if (loginImpl == null) {
            pluginCall.onActionNotFound();
            return;
        }
        boolean isLogin = loginImpl.getLoginStatus();
        HYCore_isLoginModel.Result result = new HYCore_isLoginModel.Result();
        // isLogin and status both carry the same flag: 1 when logged in and 0 otherwise.
        result.isLogin = isLogin ? 1 : 0;
        result.status = isLogin ? 1 : 0;
        callback.callback(result);
    }
}
