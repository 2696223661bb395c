package com.syronix.pay.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dradenor.router.IServiceProvider;

/**
 * A narrower variant with no onActivityResult or setIsNewSdk. Its implementation uses a different
 * handler entry point.
 */
public interface IPayService2 extends IServiceProvider {

    /**
     * 发起支付请求
     *
     * @param activity 当前的activity
     * @param payChannel 支付方式
     * @param payType 支付类型
     * @param payScene 支付场景
     * @param callback 回调
     */
    void startPayByChannel(@NonNull Activity activity, @NonNull String payChannel, int payType, int payScene, @NonNull PayResultCallBack callback);

}
