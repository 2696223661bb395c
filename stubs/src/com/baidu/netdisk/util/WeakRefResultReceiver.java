// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import java.lang.ref.WeakReference;

public abstract class WeakRefResultReceiver<T> extends ResultReceiver {
    private final WeakReference<T> reference;

    public WeakRefResultReceiver(T reference, Handler handler) {
        super(handler);
        this.reference = new WeakReference<>(reference);
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        T r = reference.get();
        if (r == null) return;
        if (resultCode == 1) onHandlerSuccessResult(r, resultData);
        else onHandlerFailedResult(r, resultData);
    }

    public void onHandlerSuccessResult(T reference, Bundle resultData) {}

    public void onHandlerFailedResult(T reference, Bundle resultData) {}
}
