// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.network;

import android.content.Context;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.network.request.HttpParams;

public final class NetworkUtil {
    public static void addNetworkType(Context context, HttpParams params) {
        params.add("network_type", ConnectivityState.isWifi(context) ? "wifi" : "mobile");
    }
}
