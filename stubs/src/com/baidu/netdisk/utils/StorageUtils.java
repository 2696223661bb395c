// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.utils;

import android.os.Environment;
import java.io.File;

public final class StorageUtils {
    public static String getStorageState() { return Environment.getExternalStorageState(); }
    public static File getStorageDirectory() { return Environment.getExternalStorageDirectory(); }
}
