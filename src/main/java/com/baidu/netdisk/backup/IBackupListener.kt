package com.baidu.netdisk.backup

import com.baidu.netdisk.backup.model.BackupState

/** Backup progress listener of the net-disk SDK (its interface was missing; members from its callers). */
interface IBackupListener {
    fun onStateChanged(state: BackupState)

    fun onTaskCountChanged(info: BackupInfo)
}
