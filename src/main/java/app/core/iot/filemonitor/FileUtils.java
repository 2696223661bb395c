package app.core.iot.filemonitor;

import android.text.SpannableString;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * 沙盒文件浏览的工具：扩展名、大小文字、错误日志
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static SpannableString formatSize(long size) {
        String text;
        if (size < 1024) {
            text = size + "B";
        } else if (size < 1024 * 1024) {
            text = String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else {
            text = String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
        }
        return new SpannableString(text);
    }

    public static void logError(String message) {
        Log.e("FileMonitor", message);
    }
}
