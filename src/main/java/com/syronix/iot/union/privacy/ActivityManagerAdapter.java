/*
 * Replaces two ActivityManager queries with static methods that take the manager as their first
 * argument. Each returns null for a null manager and otherwise delegates to the shared
 * ActivityManagerHook instance, passing its arguments unchanged. @Keep stops shrinkers from
 * removing or renaming these entry points.
 */
package com.syronix.iot.union.privacy;

import android.app.ActivityManager;

import androidx.annotation.Keep;

import app.security.ActivityManagerHook;

import java.util.List;

/**
 * ActivityManager as参数
 */
@Keep
public class ActivityManagerAdapter {

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(ActivityManager am, int maxNum, int flags) {
        if (am == null) {
            return null;
        }
        return ActivityManagerHook.Companion.getInstance().getCachedRecentTasks(am, maxNum, flags);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        if (am == null) {
            return null;
        }
        return ActivityManagerHook.Companion.getInstance().getCachedRunningProcesses(am);
    }
}
