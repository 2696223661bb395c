/*
 * Entry point for WeChat payment results. onCreate and onNewIntent both feed the current intent to
 * an IWXAPI, which then calls onResp. Only responses of the pay command type are forwarded to the
 * PayCallbackHandler singleton, and only then does the Activity close.
 */
package com.syronix.pay.demo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.sdk.PayCallbackHandler;
import pay.stats.PayLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created here without an app id and is used only to parse intents.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayLog.log("微信支付结果回调");
        // Responses of any other type are logged but dropped, and the Activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayCallbackHandler.getInstance().handleWeChatResult(baseResp);
            finish();
        }
    }
}
