/*
 * Routed OaidProvider that forwards preRequestPermission and request to OaidProviderHolder.get(),
 * resolving the holder's instance on every call; init does nothing.
 */
package com.dradenor.oaid.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;

import lib.core.oaid.impl.OaidProviderHolder;

/**
 * Lookups through ARouter by this path resolve to this class, so the string must match the path
 * callers use.
 */
@Route(path = "/oaid/OaidProvider")
public class OaidProviderRouteImpl implements OaidProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void preRequestPermission(Activity activity, String str, String str2) {
        OaidProviderHolder.get().preRequestPermission(activity, str, str2);
    }

    @Override
    public void request(Context context, @NonNull OaidCallack oaidCallack) {
        OaidProviderHolder.get().request(context, oaidCallack);
    }
}
