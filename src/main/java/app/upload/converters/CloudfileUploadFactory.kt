/*
 * Builds a CloudfileUpload request from a stored UploadTask, hashing the file content on the
 * calling thread and stamping the version with the current epoch second.
 */
package app.upload.converters

import android.content.Context
import androidx.annotation.WorkerThread
import app.common.log.Logger2
import com.syronix.iot.union.base.ext.getFileMd5
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.upload.database.UploadTask
import java.io.File

@WorkerThread
fun UploadTask.toCloudfileUpload(context: Context): CloudfileUpload {
    var fileMd5: String = ""
    // A null uri or a hashing failure leaves the MD5 empty, and the request is still built.
    try {
         fileMd5 = uri?.getFileMd5(context).orEmpty()
    } catch (e: Exception) {
        Logger2.i("Upload",e.message, e)
    }

    val fileType = File(filePath).extension
    // Integer division drops milliseconds, e.g. 12999 gives 12.
    val timeInSeconds = System.currentTimeMillis() / 1000
    return CloudfileUpload(
        action = 1,
        fileVersion = timeInSeconds,
        fileId = null,
        fileUrl = cosKey,
        filename = fileName,
        fileType = fileType,
        fileSize = totalSize,
        fileMd5 = fileMd5
    )
}
