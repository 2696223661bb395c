package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupType

/**
 * Factory that returns the appropriate privilege checker for a backup type.
 */
object PrivilegeCheckerFactory {

    /**
     * Only VIDEO has its own checker; every other type uses the default checker.
     */
    fun getPrivilegeChecker(type: BackupType): IPrivilegeChecker {
        return when (type) {
            BackupType.VIDEO -> VideoPrivilegeChecker
            else -> DefaultPrivilegeChecker
        }
    }
}
