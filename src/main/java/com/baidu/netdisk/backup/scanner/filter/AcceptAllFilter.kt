/*
 * Filter that accepts every directory and file path without looking at it.
 */
package com.baidu.netdisk.backup.scanner.filter

/**
 * 空的过滤器, 接受所有的目录和文件
 */
class AcceptAllFilter : IScanFilter {
    override fun acceptDir(path: String): Boolean {
        return true
    }

    override fun acceptFile(path: String): Boolean {
        return true
    }
}
