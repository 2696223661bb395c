package com.syronix.pay.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dradenor.router.IServiceProvider;

/**
 * Router service for payment. Besides starting a payment, callers must forward onActivityResult,
 * because some results come back through an activity.
 */
public interface IPayService extends IServiceProvider {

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

    /**
     * Activity 结果回调
     *
     * @param requestCode 请求码
     * @param data 数据
     */
    void onActivityResult(int requestCode, Intent data);

    /**
     * 设置是否使用新sdk
     *
     * @param isNewSdk true为新sdk
     */
    void setIsNewSdk(boolean isNewSdk);

}
