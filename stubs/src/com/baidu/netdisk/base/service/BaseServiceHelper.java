// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.network.exception.RemoteException;

public final class BaseServiceHelper {
    /** False (and code 2 sent to the receiver) when there is no connection. */
    public static boolean isNetWorkAvailable(Context context, ResultReceiver receiver) {
        if (ConnectivityState.isConnected(context)) return true;
        if (receiver != null) {
            Bundle b = new Bundle();
            b.putBoolean("com.baidu.netdisk.EXTRA_IS_NETWORK_ERROR", true);
            receiver.send(2, b);
        }
        return false;
    }

    public static RemoteException buildRemoteException(int errno, String message, Object response) {
        return new RemoteException(errno, message, response);
    }
}
