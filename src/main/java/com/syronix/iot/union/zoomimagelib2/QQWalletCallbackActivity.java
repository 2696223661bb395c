/*
 * Activity that receives the QQ wallet open API result. It builds an IOpenApi with the app id from
 * PayConfig and passes the launching intent, or any later one, to it. The response is logged,
 * forwarded to PayCallbackHandler, and then the activity finishes.
 */
package com.syronix.iot.union.zoomimagelib2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import pay.sdk.PayCallbackHandler;
import pay.PayConfig;
import pay.stats.PayLog;

public class QQWalletCallbackActivity extends Activity implements IOpenApiListener {

    public IOpenApi openApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(QQWalletCallbackActivity.this, PayConfig.getQqAppId());
        openApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery. openApi is already set here,
        // since onCreate ran first.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse result) {
        PayLog.log("qq支付结果回调");
        // The handler receives the raw BaseResponse, so any reading of success or failure happens
        // there.
        PayCallbackHandler.getInstance().handleQqResult(result);
        finish();
    }

}
