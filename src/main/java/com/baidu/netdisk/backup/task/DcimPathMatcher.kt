package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.backup.constant.BackupType
import java.io.File

/**
 * 备份文件的网盘路径：文档进文档备份目录，照片和视频进备份根目录
 */
object DcimPathMatcher {
    fun getRemotePath(type: BackupType, localPath: String): String =
        if (type == BackupType.DOCUMENT) DefaultRemotePathMaker.make(localPath)
        else BackupPaths.firstBackupDir + "/" + File(localPath).name
}
