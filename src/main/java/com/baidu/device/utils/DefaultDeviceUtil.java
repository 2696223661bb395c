/*
 * Reads two device values straight from the system each call with no caching: the wall-clock time
 * of boot and the package of the default input method.
 */
package com.baidu.device.utils;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.security.AndroidIdUtil;

public class DefaultDeviceUtil {
    public static long getBootTime() {
        // elapsedRealtime counts milliseconds since boot, including sleep, so the difference is
        // the boot time in epoch ms; it shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getDefaultInputMethodPkgName(Context context) {
        String current_input_method = AndroidIdUtil.getSecureString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(current_input_method)) {
            // The setting is a "package/class" component name, so "com.example.ime/.Svc" yields
            // "com.example.ime".
            String[] currentInputMethodArr = current_input_method.split("/");
            return currentInputMethodArr[0];
        } else {
            return null;
        }
    }
}
