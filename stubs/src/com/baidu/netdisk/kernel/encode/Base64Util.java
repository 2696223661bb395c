// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.encode;

public final class Base64Util {
    public static String encode(byte[] data) { return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP); }
}
