/*
 * Base for quick-login requests: subclasses implement number prefetch and token requests, and
 * fetchToken sends a GET over the mobile network and passes the result, with the caller's operator
 * and listener, to the onTokenSuccess or onTokenError hook.
 */
package com.netease.nis.quicklogin.request;

import android.content.Context;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public abstract class BaseQuickLoginRequest {

    public abstract void preGetMobile(String operator, QuickLoginPreMobileListener listener);

    public abstract void requestToken(String operator, QuickLoginTokenListener listener);

    /**
     * Empty by default, so a successful fetch reaches the listener only if a subclass overrides
     * this.
     */
    public void onTokenSuccess(String response, String operator, QuickLoginTokenListener listener) {

    }

    public void onTokenError(int code, String msg, String operator, QuickLoginTokenListener listener) {

    }

    public void fetchToken(Context context, String url, final String operator, final QuickLoginTokenListener listener) {
        HttpUtil.doGetRequestByMobileNet(context, url, new HttpUtil.ResponseCallBack() {
            @Override
            public void onError(int code, String msg) {
                onTokenError(code, msg, operator, listener);
            }

            @Override
            public void onSuccess(String res) {
                onTokenSuccess(res, operator, listener);
            }
        });
    }
}
