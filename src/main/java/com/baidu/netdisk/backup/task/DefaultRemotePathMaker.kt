/*
 * Maps any local path to its bare file name under documentBackupDir, so same-named files from
 * different folders get the same remote path.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupPaths
import java.io.File

/**
 * Remote path maker for document backup.
 */
object DefaultRemotePathMaker : IRemotePathMaker {

    override fun make(localPath: String): String {
        val localFile = File(localPath)
        return BackupPaths.documentBackupDir + "/" + localFile.name
    }
}
