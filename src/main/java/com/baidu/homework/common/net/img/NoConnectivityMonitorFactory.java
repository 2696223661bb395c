/*
 * Gives Glide a connectivity monitor whose start, stop and destroy callbacks do nothing and which
 * ignores the listener, so no network-change handling happens for requests. needDisableNetMonitor
 * tells callers when to install it: below API 23, on devices whose brand matches one of two fixed
 * names.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class NoConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    private static boolean isHuawei() {
        boolean result = false;
        String brand = Build.BRAND;

        if (brand != null) {
            // Case-insensitive substring match; a null brand yields false.
            String brandLower = brand.toLowerCase();
            if (brandLower.contains("huawei") || brandLower.contains("honor")) {
                result = true;
            }
        }
        return result;
    }

    public static boolean needDisableNetMonitor() {
        return Build.VERSION.SDK_INT < 23 && isHuawei();
    }

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        return new ConnectivityMonitor() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
