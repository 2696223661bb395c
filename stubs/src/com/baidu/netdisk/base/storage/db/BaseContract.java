// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.storage.db;

public class BaseContract {
    public static String contentAuthority = "com.syronix.iotunion.netdisk";
}
