// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk;

import android.content.Context;

public final class SchedulerManager {
    public final Context context;
    public final Class<?> serviceClass;

    public SchedulerManager(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }
}
