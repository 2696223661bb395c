// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.android.ext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakReferenceHandler(T reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    public WeakReferenceHandler(T reference, Looper looper) {
        super(looper);
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public final void handleMessage(Message msg) {
        T r = reference.get();
        if (r != null) handleMessage(r, msg);
    }

    public abstract void handleMessage(T reference, Message msg);
}
