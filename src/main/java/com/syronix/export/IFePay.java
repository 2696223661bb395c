/*
 * Payment hook. onFePayAction starts from a non-null FePayBean and answers through IFePayCallback,
 * while onFePayActivityResult receives the requestCode, resultCode and Intent of an Activity
 * result.
 */
package com.syronix.export;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @item 支付
 */
public interface IFePay {

    void onFePayAction(@Nullable Activity activity, @NonNull FePayBean fePayBean, @NonNull IFePayCallback callback);

    void onFePayActivityResult(@Nullable Activity activity, int requestCode, int resultCode, @Nullable Intent data);
}
