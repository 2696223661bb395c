// Stand-in for the phone maker's secondary-storage helper (vendor code, not served): the device has no second card.
package com.baidu.netdisk.kernel.util.storage;

import java.io.File;

public final class SecondaryStorageUtils {
    public static File getSecondaryExternalStorageDirectory() { return null; }
    public static String getSecondaryExternalStorageState() { return null; }
}
