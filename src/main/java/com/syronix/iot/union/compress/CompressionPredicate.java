package com.syronix.iot.union.compress;

/**
 * @describe predicate whether should be compress
 * 判断是否需要进行压缩
 */
public interface CompressionPredicate {

    /**
     * @describe Determine whether the image needs to be compressed
     * @param path the image that be compressed
     * @return true = should compress
     * 判断图片是否需要压缩
     */
    boolean apply(String path);
}
