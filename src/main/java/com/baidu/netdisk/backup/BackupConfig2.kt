package com.baidu.netdisk.backup

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.backup.task.BackupTaskManager

/**
 * 备份的开关与登录状态：设置存于 BackupSettings，任务由 BackupTaskManager 执行
 */
object BackupConfig2 {
    fun isLoggedIn(): Boolean = ApaasBase.instance.token != null && ApaasBase.instance.accountInfo != null

    fun isEnabled(): Boolean = BackupSettings.isEnabled()

    fun isWifiOnly(): Boolean = BackupSettings.isWifiOnly()

    fun isBackupTypeEnabled(type: BackupType): Boolean = BackupSettings.isBackupTypeEnabled(type)

    fun setBackupTypeEnabled(type: BackupType, enabled: Boolean) = BackupSettings.setBackupTypeEnabled(type, enabled)

    fun isDocumentTypeEnabled(type: DocumentBackupType): Boolean = BackupSettings.isDocumentTypeEnabled(type)

    fun setDocumentTypeEnabled(type: DocumentBackupType, enabled: Boolean) = BackupSettings.setDocumentTypeEnabled(type, enabled)

    fun startBackup() {
        BackupSettings.setEnabled(true)
        BackupTaskManager.postStart()
    }

    fun getRemotePath(): String = BackupPaths.firstBackupDir

    fun registerBackupListener(listener: IBackupListener) {
        BackupTaskManager.listener = listener
    }

    fun unregisterBackupListener(listener: IBackupListener) {
        if (BackupTaskManager.listener == listener) BackupTaskManager.listener = null
    }
}
