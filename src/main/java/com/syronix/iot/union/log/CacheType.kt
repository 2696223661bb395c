package com.syronix.iot.union.log

/**
 * 定义缓存策略
 * */
enum class CacheType(val folderName: String) {
    /**
     * folderName is the subfolder name used for each kind of cache.
     */
    Log("log"),                 // 日志 log
    Image("image"),             // 图片缓存
    Player("player"),           // 播放器缓存
    MMKV("mmkv"),               // mmkv 存储
    Download("download");       // 下载文件存储
}
