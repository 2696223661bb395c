package com.dradenor.doraemon.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.utils.TextUtil;

import app.support.ErrorReporter;

@Keep
public class IpUtils {
    private static final String sDefaultIpAddress = "0.0.0.0";

    public static String getIpAddress() {
        String ipAddress = "";
        try {
            ipAddress = getIpAddress(InitApplication.getApplication());
        } catch (Exception e) {
            // Lookup failures are reported only in QA or debug builds; otherwise they are
            // swallowed and the fallback below applies.
            if (InitApplication.isQaOrDebug()) {
                ErrorReporter.report(e);
            }
        }
        if(TextUtil.isEmpty(ipAddress)) {
            ipAddress = sDefaultIpAddress;
        }
        return ipAddress;
    }

    // Local address lookup is disabled, so callers always get the default address.
    private static String getIpAddress(Context context) {
        return null;
    }
}
