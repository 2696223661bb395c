/*
 * ARouter-registered IPayService2 implementation whose init does nothing and which hands each
 * payment request to the PayCallbackHandler singleton through startPayInternal, always passing
 * true as the last argument.
 */
package com.syronix.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.pay.api.IPayService2;
import com.syronix.pay.api.PayResultCallBack;

import pay.sdk.PayCallbackHandler;

@Route(path = "/pay/payService2")
public class IPayService2Impl implements IPayService2 {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startPayByChannel(@NonNull Activity activity, @NonNull String payChannel, int payType,
                                  int payScene, @NonNull PayResultCallBack callback) {
        // Unlike IPayServiceImpl, this uses startPayInternal rather than startPay.
        PayCallbackHandler.getInstance().startPayInternal(activity, payChannel, payType,
                payScene, callback, true);
    }

}
