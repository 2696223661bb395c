/*
 * Builds file paths under the context's cache directory and makes random UUID strings for use as
 * unique file names.
 */
package app.download.model

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * 缓存目录下的文件路径工具
 */
class FileCacheHelper(private val context: Context) {
    /**
     * 构建缓存文件路径，子目录为空时直接放在缓存目录下
     */
    fun buildFilePath(
        subDir: String?,
        fileName: String,
        suffix: String
    ): String {
        // For example, subDir "img", fileName "a" and suffix "png" give <cacheDir>/img/a.png,
        // while a null or empty subDir gives <cacheDir>/a.png. Only the string is built; no
        // directory is created.
        val path: String = if (subDir.isNullOrEmpty()) {
            context.cacheDir.absolutePath + File.separator + fileName + '.' + suffix
        } else {
            context.cacheDir.absolutePath + File.separator + subDir + File.separator + fileName + '.' + suffix
        }
        return path
    }

    /**
     * 生成UUID文件名
     */
    fun generateUuid(): String = UUID.randomUUID().toString()
}
