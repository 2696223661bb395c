// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.util.file;

import java.io.Closeable;

public final class CloseUtils {
    public static void closeIO(Closeable... items) {
        if (items == null) return;
        for (Closeable c : items) {
            if (c == null) continue;
            try { c.close(); } catch (Exception ignored) { }
        }
    }
}
