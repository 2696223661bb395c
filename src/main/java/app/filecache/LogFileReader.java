/*
 * Lists the log files stored under one log-type folder. readAllForType builds the folder from the
 * log root directory and the enum constant's name, then passes it to listFilesExcluding, which
 * drops files by name and always returns an array. A missing folder gives an empty list.
 */
package app.filecache;

import android.text.TextUtils;

import app.common.log.Logger2;

import com.syronix.iot.union.mod.logclient.LogConstant;
import com.syronix.iot.union.mod.logclient.client.LogManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFileReader {
    public final static String logDir = LogManager.logRootDir;

    /**
     * 列出目录内文件，排除文件名包含指定字符串的文件
     */
    public static File[] listFilesExcluding(File dir, final List<String> excludes) {
        // A file is kept only if its name is non-empty and contains none of the exclude strings. A
        // null excludes list keeps every named file, and an empty string in excludes matches every
        // name.
        File[] list = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (TextUtils.isEmpty(name)) {
                    return false;
                }

                if (excludes != null) {
                    for (int i = 0; i < excludes.size(); i++) {
                        if (name.contains(excludes.get(i))) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });

        // listFiles returns null when dir is not a readable directory, so callers always get an
        // array.
        if (list == null) {
            list = new File[0];
        }

        return list;
    }

    /**
     * 从TYPE分类的目录中，读取文件，排除文件名包含指定字符串的文件
     */
    public static List<File> readAllForType(LogConstant.LogType type, List<String> excludes) {
        List<File> files = new ArrayList<>();
        File typeDir = new File(logDir, type.name());
        // Without this check a missing type folder still ends with an empty list, not an
        // exception.
        if (typeDir.isDirectory()) {
            File[] all = listFilesExcluding(typeDir, excludes);

            List<File> typeList = Arrays.asList(all);

            files.addAll(typeList);
        }

        Logger2.log("readAll4Type read|" + files);
        return files;
    }

}
