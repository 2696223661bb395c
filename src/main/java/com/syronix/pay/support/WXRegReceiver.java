/*
 * Registers the payment app id with the WeChat Open SDK each time this receiver gets a broadcast.
 * The API object is created with a null app id, and the id from PayConfig is then set through
 * registerApp.
 */
package com.syronix.pay.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.PayConfig;

public class WXRegReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(PayConfig.getWxAppId());
    }
}
