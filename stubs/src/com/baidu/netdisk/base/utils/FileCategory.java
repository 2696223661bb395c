// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.utils;

public final class FileCategory {
    /** The category number of a FileType value. */
    public static int getFileCategory(int type) { return type; }
}
