/*
 * Contract for controlling automatic file backup. It combines synchronous getters for path, config
 * and state with commands that report through an optional ITransmitterCallBack, plus listener
 * registration.
 */
package com.baidu.netdisk

import com.baidu.netdisk.backup.BackupConfig
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.external.operation.ITransmitterCallBack

interface IBackupFile {

    fun getBackupRemotePath(): String

    fun getBackUpConfig(): BackupConfig

    fun getBackupState(): BackupState

    fun pauseAutoBackup(callback: ITransmitterCallBack<*>?)

    fun resumeAutoBackup(callback: ITransmitterCallBack<*>?)

    fun setBackUpConfig(config: BackupConfig, callback: ITransmitterCallBack<*>?)

    /**
     * Unlike the other mutators this takes no callback, so it returns no result to the caller.
     */
    fun setAutoBackupDirectoryPaths(directoryPaths: List<String>, backupType: BackupType, needMonitor: Boolean)

    /**
     * The callback is non-null here because the info is delivered only through it.
     */
    fun getBackupInfo(callback: ITransmitterCallBack<BackupInfo>)

    fun registerBackup(listener: IBackupListener)

    fun startAutoBackup(callback: ITransmitterCallBack<*>?)

    fun stopAutoBackup(callback: ITransmitterCallBack<*>?)

    fun unregisterBackup(listener: IBackupListener)
}
