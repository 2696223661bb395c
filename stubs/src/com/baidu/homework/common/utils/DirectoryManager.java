/* STAND-IN of the vendor base library (not served): the app's named directories, under the app's files directory. */
package com.baidu.homework.common.utils;

import com.baidu.homework.base.InitApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryManager {
    private static final List<DIR> dirs = new ArrayList<>();

    public static class DIR {
        public final String name;
        public final int type;

        public DIR(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    public static synchronized void appendDir(DIR dir) {
        dirs.add(dir);
    }

    public static File getDirectory(DIR dir) {
        File file = new File(InitApplication.getApplication().getFilesDir(), dir.name);
        file.mkdirs();
        return file;
    }
}
