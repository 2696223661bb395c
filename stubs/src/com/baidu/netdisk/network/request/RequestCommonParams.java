// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.request;

public final class RequestCommonParams {
    public static String getChannel() { return "0"; }
    public static String getClientType() { return "0"; }
    public static String getDevuid() { return ""; }
}
