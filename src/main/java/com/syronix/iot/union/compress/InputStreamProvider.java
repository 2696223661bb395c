package com.syronix.iot.union.compress;

import java.io.IOException;
import java.io.InputStream;

/**
 * @describe provide a InputStream to compress
 * 提供一个可以被压缩的输入流
 */
public interface InputStreamProvider {

    /**
     * @describe the InputStream to compress
     * 被压缩的输入流
     */
    InputStream open() throws IOException;

    /**
     * @describe close InputStream
     * 关闭输入流
     */
    void close();

    /**
     * @describe the path of image
     * 图片路径
     */
    String getPath();
}
