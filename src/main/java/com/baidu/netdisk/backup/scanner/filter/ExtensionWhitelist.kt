package com.baidu.netdisk.backup.scanner.filter

object ExtensionWhitelist {
    /**
     * 视频备份接受的扩展名（小写）
     */
    val extensions = setOf(
        "mp4",
        "3gp",
        "mov",
        "avi",
        "mkv",
        "wmv",
        "flv",
        "rmvb"
    )
}
