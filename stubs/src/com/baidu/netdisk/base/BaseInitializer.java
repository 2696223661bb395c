// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base;

import android.content.Context;

public final class BaseInitializer {
    public static void init(Context context, boolean isMainProcess, String appId) { }
}
