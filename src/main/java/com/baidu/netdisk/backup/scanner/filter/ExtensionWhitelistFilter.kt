/*
 * Goes into every directory and accepts only files whose lowercased extension appears in
 * ExtensionWhitelist.extensions.
 */
package com.baidu.netdisk.backup.scanner.filter

import java.io.File
import java.util.Locale

/**
 * 后缀名白名单过滤器
 */
class ExtensionWhitelistFilter : IScanFilter {
    override fun acceptDir(path: String): Boolean {
        return true
    }

    override fun acceptFile(path: String): Boolean {
        val ext = File(path).extension.lowercase(Locale.getDefault())

        return ExtensionWhitelist.extensions.contains(ext)
    }
}
