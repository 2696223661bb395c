/*
 * Builds the remote upload path for a local media file under firstBackupDir. A camera-folder
 * prefix is replaced by the DCIM path, and the copy variant of that prefix by the DCIM path plus
 * "(1)". Files under the sub-directory or nested roots keep their parent folder name, except when
 * they sit directly in that root. Every other file keeps only its name.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.kernel.util.deviceinfo.DeviceInfo
import java.io.File

/**
 * Remote path maker for DCIM/photo/video backup.
 */
object DcimRemotePathMaker : IRemotePathMaker {

    override fun make(localPath: String): String {
        val localFile = File(localPath)
        val localParent = localFile.parentFile

        return when {
            DcimPathMatcher.isCameraPath(localPath) -> {
                // This is a literal, case-sensitive string replacement of the first match, not a
                // regex.
                localPath.replaceFirst(
                    DcimPathMatcher.cameraPrefix(),
                    BackupPaths.firstBackupDir + "/" + DeviceInfo.getDCIMpath(),
                    false
                )
            }
            DcimPathMatcher.isCameraCopyPath(localPath) -> {
                localPath.replaceFirst(
                    DcimPathMatcher.cameraCopyPrefix(),
                    BackupPaths.firstBackupDir + "/" + DeviceInfo.getDCIMpath() + "(1)",
                    false
                )
            }
            // The parent check sends a file that sits directly in subDirPath to the else branch. A
            // file in folder A named b.jpg becomes firstBackupDir + "/A/b.jpg".
            DcimPathMatcher.isSubDirPath(localPath) && localParent?.getAbsolutePath() != DcimPathMatcher.subDirPath() -> {
                BackupPaths.firstBackupDir + "/" +
                    (if (localParent == null) localFile.name else localParent.name + "/" + localFile.name)
            }
            DcimPathMatcher.isNestedPath(localPath) && localParent?.getAbsolutePath() != DcimPathMatcher.nestedPath() -> {
                BackupPaths.firstBackupDir + "/" +
                    (if (localParent == null) localFile.name else localParent.name + "/" + localFile.name)
            }
            else -> {
                BackupPaths.firstBackupDir + "/" + localFile.name
            }
        }
    }
}
