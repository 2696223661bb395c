/*
 * Checks an UploadTask's local file against the size and modification time recorded on the task,
 * and reads app string resources.
 */
package upload.util

import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.database.UploadTask
import java.io.File

object ExtUtils {
    private const val TAG = "ExtUtils"
    fun getResourceString(id: Int): String {
        // Returns an empty string when no BaseApp instance is available.
        return BaseApp.instance?.getString(id) ?: ""
    }

    fun isFileMissing(task: UploadTask): Boolean {
        return !File(task.filePath).exists()
    }

    fun isUploadStale(task: UploadTask): Boolean {
        val file = File(task.filePath)
        Logger2.debug(
            TAG,
            "file.exists():${file.exists()},file.length():${file.length()},task.totalSize:${task.totalSize},lastModified:${file.lastModified()},task.lastModified:${task.lastModified}"
        )
        // 百度网盘任务的 lastModified 为 0 时，以本地文件的修改时间为准
        val sourceChanged = if (task.uploadSource == UploadSource.BAIDU_YUN && task.lastModified == 0L) {
            // This changes the task itself: the file's current modification time is stored, so
            // later checks compare against it.
            task.lastModified = file.lastModified()
            false
        } else {
            file.lastModified() != task.lastModified
        }
        // The task counts as stale when the file is missing, its length differs from totalSize, or
        // its modification time changed.
        return !file.exists() || file.length() != task.totalSize || sourceChanged
    }
}
