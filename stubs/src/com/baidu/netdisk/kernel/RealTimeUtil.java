// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel;

public final class RealTimeUtil {
    public static long getTime() { return System.currentTimeMillis(); }
}
