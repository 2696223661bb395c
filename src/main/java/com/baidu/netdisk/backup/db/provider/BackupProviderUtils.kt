/*
 * Builds a BackupProviderHelper for the current account and application context, returning null if
 * either is missing, and converts booleans to stored "1"/"0" flags.
 */
package com.baidu.netdisk.backup.db.provider

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.kernel.ApplicationUtil

/**
 *
 * 自动备份数据库操作
 *
 */
object BackupProviderUtils {

    fun createProvider(): BackupProviderHelper? {
        val bduss = AccountUtils.getInstance().bduss ?: return null
        val context = ApplicationUtil.context ?: return null
        return BackupProviderHelper(bduss, context)
    }

    fun booleanToFlag(flag: Boolean): String {
        return if (flag) "1" else "0"
    }
}
