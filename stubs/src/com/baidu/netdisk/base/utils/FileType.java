// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.base.utils;

import java.util.Locale;

public final class FileType {
    public static final int OTHER = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int DOCUMENT = 3;

    private static String ext(String name) {
        if (name == null) return "";
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String name) {
        switch (ext(name)) { case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic": return true; default: return false; }
    }

    public static boolean isVideo(String name) {
        switch (ext(name)) { case "mp4": case "3gp": case "mov": case "avi": case "mkv": case "flv": case "wmv": return true; default: return false; }
    }

    public static int getType(String name, boolean isDir) {
        if (isDir) return OTHER;
        if (isImage(name)) return IMAGE;
        if (isVideo(name)) return VIDEO;
        switch (ext(name)) { case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt": return DOCUMENT; default: return OTHER; }
    }
}
