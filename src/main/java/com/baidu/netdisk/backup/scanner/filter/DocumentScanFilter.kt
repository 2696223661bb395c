/*
 * Decides which directories a document backup scan goes into and which files it reports. A
 * directory is rejected when it is hidden, or when its lowercased name hits a FilterNameLists rule
 * or the Tencent path rule. A file is accepted when it is not hidden and its lowercased extension
 * belongs to one of the chosen DocumentBackupType values.
 */
package com.baidu.netdisk.backup.scanner.filter

import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.constant.getExtensions
import java.io.File
import java.util.LinkedHashSet
import java.util.Locale

/**
 * 备份扫描器的过滤器,
 * 该类过滤器可以过滤掉系统目录
 */
class DocumentScanFilter(types: Set<DocumentBackupType>) : IScanFilter {
    /**
     * Union of the extensions for all requested types, filled once in init and only read
     * afterwards.
     */
    private val extensions = LinkedHashSet<String>()

    init {
        types.forEach { extensions.addAll(getExtensions(it)) }
    }

    override fun acceptDir(path: String): Boolean {
        val file = File(path)

        if (file.isHidden) {
            return false
        }

        val name = file.name.lowercase(Locale.getDefault())

        if (FilterNameLists.exactNames.any { name == it }) {
            return false
        }

        if (FilterNameLists.keywords.any { name.contains(it) }) {
            return false
        }

        // Any name ending in log is dropped, for example catalog as well as log.
        if (FilterNameLists.suffixes.any { name.endsWith(it) }) {
            return false
        }

        // 腾讯目录下只扫描 tencent、qqfile_recv、micromsg 目录以及微信目录下的 download 目录
        val lowerPath = path.lowercase(Locale.getDefault())
        // The check matches the substring anywhere in the path. For example,
        // /sdcard/tencent/micromsg/download passes, while /sdcard/tencent/other is rejected.
        if (lowerPath.contains("/tencent")) {
            if (name != "tencent" && name != "qqfile_recv" && name != "micromsg") {
                if (lowerPath.contains("/tencent/micromsg") && name == "download") {
                    return true
                }
                return false
            } else {
                return true
            }
        }
        return true
    }

    override fun acceptFile(path: String): Boolean {
        val file = File(path)

        if (file.isHidden) {
            return false
        }

        val ext = file.extension.lowercase(Locale.getDefault())

        return extensions.contains(ext)
    }
}
