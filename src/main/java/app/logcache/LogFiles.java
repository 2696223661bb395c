/*
 * Lists log files kept in per-type subfolders of LogManager.logDir, leaving out names that contain
 * any of the given exclusion strings. readAllByType builds the folder path from the enum name and
 * filters it through listFilesExcluding.
 */
package app.logcache;

import android.text.TextUtils;

import app.log.init.Logger;

import com.syronix.iot.union.mod.logclient.LogConstant;
import com.syronix.iot.union.mod.logclient.client.LogManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFiles {
    public static final String logDir = LogManager.logDir;

    /**
     *
     * @param excludes 需要剔除文件的文件/文件夹名
     */
    public static File[] listFilesExcluding(File file, final List<String> excludes) {
        // Matching is by substring, not equality: excluding "tmp" also drops "a_tmp.log". Empty
        // names are always rejected, and a null list excludes nothing.
        return file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (TextUtils.isEmpty(filename)) {
                    return false;
                }
                boolean accept = true;
                if (excludes != null) {
                    for (int i = 0; i < excludes.size(); i++) {
                        if (filename.contains(excludes.get(i))) {
                            accept = false;
                            break;
                        }
                    }
                }
                return accept;
            }
        });
    }

    public static List<File> readAllByType(LogConstant.LogType type, List<String> excludes) {
        List<File> files = new ArrayList<>();
        // Looks in logDir/<type name>; if that path is not a directory, the list stays empty. The
        // result is logged either way.
        File file = new File(logDir, type.name());
        if (file.isDirectory()) {
            files.addAll(Arrays.asList(listFilesExcluding(file, excludes)));
        }
        Logger.log("readAll4Type read|" + files);
        return files;
    }
}
