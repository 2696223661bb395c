// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    public static NetStateChangeReceiver getInstance() { return INSTANCE; }

    @Override
    public void onReceive(Context context, Intent intent) { }
}
