/*
 * Accepts every directory, and only files whose lowercased extension is in ImageExtensions, so JPG
 * and jpg both pass.
 */
package com.baidu.netdisk.backup.scanner.filter

import java.io.File
import java.util.Locale

/**
 * 图片后缀过滤器
 */
class ImageExtensionFilter : IScanFilter {
    override fun acceptDir(path: String): Boolean {
        return true
    }

    override fun acceptFile(path: String): Boolean {
        val ext = File(path).extension.lowercase(Locale.getDefault())

        return ImageExtensions.imageExtensions.contains(ext)
    }
}
