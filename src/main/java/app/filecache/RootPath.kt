package app.filecache

import java.io.File

/**
 * App缓存目录
 */
data class RootPath (
    /**
     * 内部存储缓存数据存放的目录
     */
    var inner_file: File,
    var inner_cache: File,
    /**
     * 外部存储缓存数据存放的目录
     */
    var ext_file: File,
    var ext_cache: File,
)
