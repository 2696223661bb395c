package com.dradenor.zms.engine_stream;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.IM3u8CacheCallback;

/**
 * Obtained from ZmsEngine.createM3u8Cache and freed with ZmsEngine.releaseM3u8Cache.
 */
public class ZmsM3u8Cache extends ZmsObject {
    /**
     *
     * @param pullurl 拉流流地址
     * @param duration_threshold 时长阈值
     * @param array_filter 过滤字符串
     * @param bitrateratio 比特率参数
     * @param m3u8CacheCallback m3u8创建回调
     */
     public native void start(String pullurl, int duration_threshold,
                                       String array_filter[],
                                       long bitrateratio,
                                       IM3u8CacheCallback m3u8CacheCallback);
     /**
      * Ends the caching started by start.
      */
     public native void stop();
}
