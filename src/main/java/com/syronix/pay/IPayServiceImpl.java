/*
 * ARouter-registered IPayService implementation that keeps no state of its own. Starting a payment
 * and delivering an activity result both go to the same PayCallbackHandler singleton, so a result
 * reaches the handler that started the payment. The new-SDK switch is written straight through to
 * PaySdk.
 */
package com.syronix.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.pay.api.IPayService;
import com.syronix.pay.api.PayResultCallBack;

import pay.sdk.PaySdk;
import pay.sdk.PayCallbackHandler;

@Route(path = "/pay/payService")
public class IPayServiceImpl implements IPayService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startPayByChannel(@NonNull Activity activity, @NonNull String payChannel, int payType, int payScene, @NonNull PayResultCallBack callback) {

        PayCallbackHandler.getInstance().startPay(activity, payChannel, payType, payScene, callback);

    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The request code and intent pass through unchanged, so the host Activity must forward
        // its results here for them to reach the handler.
        PayCallbackHandler.getInstance().onActivityResult(requestCode, data);

    }

    @Override
    public void setIsNewSdk(boolean isNewSdk) {
        // The flag is stored only through PaySdk.setPaying.
        PaySdk.setPaying(isNewSdk);
    }

}
