// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.upload.transmitter.statuscallback.IStatusCallback

/** Status of one backup transfer; the stand-in uploader reports none. */
class BackupStatusCallback(private val task: BackupTask) : IStatusCallback {
    override fun onUpdate(totalBytes: Long, progress: Long): Int = 0
    override fun onSuccess(message: String?) {}
    override fun onFailed(errorCode: Int, description: String?) {}
    override fun onPause() {}
    override fun onStart() {}
}
