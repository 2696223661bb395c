/*
 * On every broadcast it receives, builds a WeChat API handle and registers the app ID taken from
 * PayConfig.
 */
package com.syronix.iotunion.wxapi;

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
