package com.baidu.netdisk.backup.db

import android.net.Uri
import com.baidu.netdisk.kernel.ApplicationUtil

/**
 * 备份数据库 ContentProvider 的 authority 与任务表 Uri
 */
object BackupAuthority {
    fun name(): String = "${ApplicationUtil.packageName}.netdisk.backup"

    fun authority(): String = name()

    class BackupTaskUris private constructor() {
        fun taskUri(bduss: String?): Uri = Uri.parse("content://${authority()}/backup")
            .buildUpon().appendQueryParameter("bduss", bduss).build()

        companion object {
            val instance = BackupTaskUris()
        }
    }
}
