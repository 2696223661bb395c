// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.utils;

import android.content.Context;

public final class UtilsInitializer {
    public static void init(Context context) { }
}
