/*
 * Routed IChannelService for the nlog module: getAdReportUrl returns a fixed report endpoint, and
 * init does nothing.
 */
package com.dradenor.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.nlog.api.IChannelService;

@Route(path = "/nlogVendor/nlogChannel")
public class ChannelServiceImpl implements IChannelService {
    @Override
    @NonNull
    public String getAdReportUrl() {
        // A constant string, so the @NonNull promise holds without any lookup.
        return "https://nlogtf.analytics.example/nlogtj/tf_app";
    }

    @Override
    public void init(Context context) {
    }
}
