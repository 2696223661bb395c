package com.baidu.netdisk.backup.model

/**
 * @desc：备份任务实体。
 */
data class BackupTask(
    val id: Long,
    val filePath: String,
    val fileName: String,
    val extension: String,
    val fileSize: Long,
    val modifyTime: Long,
    val isCompressed: Boolean,
    val isServer: Boolean,
    val isReport: Boolean,
    val backupType: Int,
    val backupState: Int,
    val errorCode: Int,
    val originalErrorCode: Int,
    val offset: Long,
    val rate: Long,
)
