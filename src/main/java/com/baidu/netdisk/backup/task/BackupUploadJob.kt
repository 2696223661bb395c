/*
 * Background job that uploads one BackupTask. It maps the task's numeric backupType to a
 * BackupType and derives the remote path through DcimPathMatcher. It then builds an auto-retrying
 * UploadConfig2 whose status callback reports on this task, and starts a BackupUploader with the
 * current account's bduss and uid.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.backup.upload.BackupUploader
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.ThreadJob
import com.baidu.netdisk.upload.UploadConfig2
import com.baidu.netdisk.upload.UploadTask2

class BackupUploadJob(@JvmField val task: BackupTask) : ThreadJob("backup_upload") {
    private var uploader: UploadTask2? = null

    fun cancel() {
        interrupt()
    }

    override fun performExecute() {

        // Type values that match none of the branches fall back to PHOTO for choosing the remote
        // path, while the upload source below falls back to 1.
        val backupType = when (task.backupType) {
            BackupType.PHOTO.type -> BackupType.PHOTO
            BackupType.VIDEO.type -> BackupType.VIDEO
            BackupType.DOCUMENT.type -> BackupType.DOCUMENT
            else -> BackupType.PHOTO
        }

        val remotePath = DcimPathMatcher.getRemotePath(backupType, task.filePath)
        NetDiskLog.d("BackupTaskJob", "backup path " + task.filePath + " -> " + remotePath)

        // The config is built first and becomes the receiver inside run, so the uploader is given
        // the finished UploadConfig2.
        val builder = UploadConfig2.Builder()
        builder.setAutoRetry(true)
            .setDebugMode(false)
            .setWifiDetectionSwitcher(WifiDetectionSwitcher())
            .setStatusCallback(BackupStatusCallback(task))
            .build().run {
                val backupUploader = BackupUploader(
                    task.id.toInt(),
                    task.filePath,
                    remotePath,
                    task.fileName,
                    this,
                    AccountUtils.getInstance().bduss,
                    AccountUtils.getInstance().uid,
                    // 上传来源：照片 4，视频 5，文档 11，其他 1
                    when (task.backupType) {
                        BackupType.PHOTO.type -> 4
                        BackupType.VIDEO.type -> 5
                        BackupType.DOCUMENT.type -> 11
                        else -> 1
                    }
                )
                backupUploader.start()
                // The reference is stored only after start() has been called.
                uploader = backupUploader
            }



    }
}
