/* STAND-IN of the vendor base library (not served): file helpers. */
package com.baidu.homework.common.utils;

import java.io.File;

public class FileUtils {
    public static boolean delFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
