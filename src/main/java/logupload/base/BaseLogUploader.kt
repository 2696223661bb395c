/*
 * Implements IUploadLog's uploadFile as a fixed sequence. A missing file is reported through the
 * listener. Header text is then built from the app context and extraHeader, and the file and
 * listener go to the subclass's doUpload for the actual transfer.
 */
package logupload.base

import android.content.Context
import app.logging.upload.UploadInitHelper
import com.syronix.iot.union.logupload.inter.IUploadLog
import com.syronix.iot.union.logupload.inter.OnUploadListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class BaseLogUploader : IUploadLog {
    companion object {
        /**
         * Every uploader instance shares this formatter. SS is milliseconds, so 7 ms prints as 07
         * and 123 ms as 123.
         */
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.getDefault())
    }

    abstract fun doUpload(zipFile: File?, listener: OnUploadListener?)

    private fun prefixWithPackage(extraHeader: String?): String {
        val context: Context? = UploadInitHelper.getAppContext()
        // No separator is added: package a.b with extraHeader X gives a.bX, and a null context
        // puts the text null in front.
        val packageName = "${context?.packageName}$extraHeader"
        return packageName
    }

    fun buildHeader(context: Context): String {
        val appName = context.getString(context.applicationInfo.labelRes)
        val time = Calendar.getInstance()
        val localTime = timeFormat.format(time.time)
        return " $appName $localTime"
    }

    override fun uploadFile(
        zipFile: File,
        extraHeader: String,
        listener: OnUploadListener
    ) {
        // Without a listener the upload is attempted even if the file is missing
        if ((zipFile == null || !zipFile.exists()) && listener != null) {
            listener.onError("文件不存在")
            return
        }
        val context = UploadInitHelper.getAppContext()
        if (context != null) {
            buildHeader(context)
        }
        if (extraHeader != null) {
            prefixWithPackage(extraHeader)
        }
        doUpload(zipFile, listener)
    }
}
