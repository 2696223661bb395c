// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.util.file;

public final class FileUtils {
    public static final String PATH_CONNECTOR = "/";

    public static String getFileName(String path) {
        if (path == null) return null;
        int i = path.lastIndexOf(PATH_CONNECTOR);
        return i < 0 ? path : path.substring(i + 1);
    }

    public static String getFilePath(String dir, String name) {
        if (dir == null) return name;
        return dir.endsWith(PATH_CONNECTOR) ? dir + name : dir + PATH_CONNECTOR + name;
    }
}
