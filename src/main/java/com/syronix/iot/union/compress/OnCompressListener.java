package com.syronix.iot.union.compress;

import java.io.File;

/**
 * @describe
 * 压缩回调
 */
public interface OnCompressListener {

    /**
     * @describe
     * Fired when the compression is started, override to handle in your own code
     * 压缩开始前
     */
    void onStart();

    /**
     * @describe
     * Fired when a compression returns successfully, override to handle in your own code
     * 压缩成功后
     */
    void onSuccess(File file);

    /**
     * @describe
     * Fired when a compression fails to complete, override to handle in your own code
     * 压缩失败处理
     */
    void onError(Throwable e);
}
