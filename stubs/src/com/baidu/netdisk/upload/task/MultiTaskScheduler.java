// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.HandlerThread;
import com.baidu.netdisk.transfer.storage.db.TransferContract;

/** The vendor's background upload loop: it watches the task table and runs nothing. */
public final class MultiTaskScheduler implements Runnable {
    public int taskCount = 1;
    public boolean isWaitingForConfirm2G;
    public HandlerThread updateThread;
    public final ContentResolver resolver;
    public final Uri uri;
    public final ContentObserver observer = new ContentObserver(null) {};

    private MultiTaskScheduler(Context context) {
        resolver = context.getContentResolver();
        uri = TransferContract.baseContentUri;
    }

    public static MultiTaskScheduler create(Context context, String bduss, String uid) { return new MultiTaskScheduler(context); }

    @Override public void run() {}

    public void stop() {
        resolver.unregisterContentObserver(observer);
        if (updateThread != null) updateThread.quit();
    }

    public void restart() {}
}
