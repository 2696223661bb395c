/*
 * Watches one backup directory for files that finish being written or are moved in. Each file that
 * matches is passed, with a FindFileTask for the directory's backup type, to the owning
 * FileMonitor's shared find thread.
 */
package com.baidu.netdisk.backup.monitor

import android.os.FileObserver
import com.baidu.netdisk.backup.task.find.FindFileTask
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.io.File

/**
 * @desc：备份目录的文件观察者。
 */
class BackupFileObserver(
    private val fileMonitor: FileMonitor,
    private val path: String,
    private val typeMonitor: TypeMonitor,
) : FileObserver(path, FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO) {

    override fun onEvent(event: Int, dirName: String?) {
        if (dirName == null) return
        // The mask is tested bit by bit, so an event is kept when it carries CLOSE_WRITE or
        // MOVED_TO, even alongside other bits.
        if (event and CLOSE_WRITE <= 0 && event and MOVED_TO <= 0) return
        val file = File(path, dirName)
        NetDiskLog.d(kTag, "file: $file ")
        // A name that no longer exists when the event is handled is dropped. The type's filter
        // then decides on the absolute path.
        if (file.exists() && typeMonitor.filter.acceptFile(file.absolutePath)) {
            NetDiskLog.d("FileMonitor", "onFindFile file = $file")
            val task = FindFileTask(typeMonitor.backupType, fileMonitor.scanCallback)
            // The pair is queued before start is called, and start is called for every accepted
            // file.
            fileMonitor.findThread.pendingTasks.add(file to task)
            fileMonitor.findThread.start()
        }
    }

    companion object {
        private const val kTag = "BackupFileObserver"
    }
}
