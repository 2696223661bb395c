// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk;

import android.app.Application;
import android.content.Context;

public final class BaseApplication {
    public static Context mContext;
    public static boolean isEnableStartService;
    private static Class<?> schedulerService;
    private static Class<?> backgroundSchedulerService;
    private static Object schedulerManager;

    public static Application getInstance() {
        return mContext == null ? null : (Application) mContext.getApplicationContext();
    }
    public static void setSchedulerService(Class<?> service) { schedulerService = service; }
    public static Class<?> getSchedulerService() { return schedulerService; }
    public static void setAppBackgroundSchedulerService(Class<?> service) { backgroundSchedulerService = service; }
    public static void setSchedulerManager(Object manager) { schedulerManager = manager; }
}
