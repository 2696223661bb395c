/*
 * Lowercase image extensions, without dots, looked up by ImageExtensionFilter.
 */
package com.baidu.netdisk.backup.scanner.filter

object ImageExtensions {
    val imageExtensions = setOf(
        "jpg",
        "png",
        "bmp",
        "jpeg"
    )
}
