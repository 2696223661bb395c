// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityState {
    private static NetworkInfo info(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
    public static boolean isConnected(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.isConnected();
    }
    public static boolean isWifi(Context context) {
        NetworkInfo i = info(context);
        return i != null && i.isConnected() && i.getType() == ConnectivityManager.TYPE_WIFI;
    }
    public static boolean isWifiEnabled(Context context) { return isWifi(context); }
}
