package com.syronix.iot.union.compress;

/**
 * @describe
 * 压缩文件重命名回调
 */
public interface OnRenameListener {

    /**
     * @describe
     * Call before starting compress
     * 传入压缩图片路径，返回压缩后图片名称。
     * @param filePath Gets the image file path
     */
    String rename(String filePath);
}
