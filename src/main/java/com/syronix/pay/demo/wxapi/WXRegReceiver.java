/*
 * Broadcast receiver that, for every broadcast delivered to it, creates a WeChat API client and
 * registers the configured WeChat app id.
 */
package com.syronix.pay.demo.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.PayConfig;

public class WXRegReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(PayConfig.getWxAppId());
    }
}
