/*
 * Lowercase directory-name rules that DocumentScanFilter.acceptDir checks against the lowercased
 * folder name: exact names, then substrings, then endings.
 */
package com.baidu.netdisk.backup.scanner.filter

object FilterNameLists {
    /** 按名字完全匹配排除的目录名列表 **/
    val exactNames = listOf(
        "dcim"
    )

    /** 按名字包含关键字排除的关键字列表 **/
    val keywords = listOf(
        "image",
        "img",
        "cache",
        "error",
        "avatar",
        "baidumap",
        "autonavi"
    )

    /** 按名字后缀匹配排除的后缀列表 **/
    val suffixes = listOf(
        "log"
    )
}
