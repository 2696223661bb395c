/*
 * Derives backup folder paths from the device model: a device folder holding audio and document
 * subfolders.
 */
package com.baidu.netdisk.backup.constant

import android.os.Build

object BackupPaths {

    val deviceLabel: String = "/来自：${Build.MODEL}"

    val firstBackupDir: String = deviceLabel

    private val backupDir = firstBackupDir

    private val audioBackupDir:String = "$backupDir/音频备份"

    val documentBackupDir: String = "$backupDir/文档备份"

}
