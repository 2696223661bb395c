package com.baidu.netdisk.upload.util;

/**
 * 文件 路径 工具类
 */
public final class PathUtil {

    /**
     * 获取路径末尾文件的名称（去掉 .!bn 后缀）
     * 
     * @param path
     *            文件的完整路径
     * @return 文件名，若带 .!bn 后缀则去掉该后缀
     */
    public static String getFileNameWithoutTempSuffix(final String path) {
        // With no '/', lastIndexOf gives -1, so +1 is 0 and the whole path is the name. A null
        // path throws.
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf(".");
        if (dot < 0) {
            // no extension, return.
            return fileName;
        }

        String ext = fileName.substring(dot);
        if (!ext.equals(".!bn")) {
            return fileName;
        }

        // Only an exact, case-sensitive last suffix ".!bn" is cut: "a/b.txt.!bn" gives "b.txt",
        // while "a/b.txt" stays "b.txt".
        return fileName.substring(0, dot);
    }

}
