// Stand-in of the map SDK's network check (the map SDK is not served).
package com.baidu.mapapi;

public class NetworkUtil {
    public static boolean initConnectState() { return true; }
}
