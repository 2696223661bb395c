/*
 * Receives QQ wallet payment results. The Activity binds an IOpenApi to the configured QQ app id
 * and hands it each incoming intent. When the SDK calls onOpenResponse, the response is logged,
 * passed to the PayCallbackHandler singleton, and the Activity closes.
 */
package com.syronix.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import pay.PayConfig;
import pay.sdk.PayCallbackHandler;
import pay.stats.PayLog;

public class QQWalletCallbackActivity extends Activity implements IOpenApiListener {
    public IOpenApi openApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, PayConfig.getQqAppId());
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result intent, and the openApi built
        // in onCreate is reused for it.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        PayLog.log("qq支付结果回调");
        PayCallbackHandler.getInstance().handleQqResult(baseResponse);
        finish();
    }
}
