/*
 * Gathers the log files in the cacheDir of LogUploader.config, zips them and hands the zip to the
 * configured HTTP client, one intent at a time on the IntentService worker thread. onHandleIntent
 * checks the toggle and the directory, then lists the log files. filterTodayFiles picks the ones
 * to send, the chosen files are written into a timestamp-named zip in the same directory, and a
 * ZipUploadCallback handles the upload result.
 */
package com.iot.logupload.task

import android.app.IntentService
import android.content.Intent
import log.upload.LogUploader
import lib.log.upload.util.FileUtils
import lib.log.upload.util.ZipUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class UploadService : IntentService("UploadService: ") {
    /**
     * Both formatters use the default locale and time zone; the zip name pattern runs from year
     * down to milliseconds.
     */
    private val fileNameFormat = SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


    /**
     * Calls reportSink.report() first when a sink is set. It then keeps the files whose
     * last-modified day, formatted as yyyy-MM-dd, equals the current day; in debug mode every
     * listed file is kept.
     */
    fun filterTodayFiles(fileList : List<File>) : List<File> {
        val targetFiles = ArrayList<File>()
        val start = LogUploader.reportSink
        if (start != null) {
            start.report()
        }
        val curMillis = System.currentTimeMillis()
        val toTime = Date(curMillis)
        val day = dayFormat.format(toTime)
        LogUploader.logger?.log("UploadService: " + " search format time is : " + day)
        val config = LogUploader.config
        if (config != null && config.isDebugMode) {
            // debug模式下 默认整个LOG文件夹内的日志全部上传
            for (file in fileList) {
                targetFiles.add(file)
            }
        }else{
            for (item in fileList) {
                if (formatFileDate(item) == day) {
                    LogUploader.logger?.log("UploadService: find file success , the file name : " + item.name)
                    targetFiles.add(item)
                }
            }
        }
        return targetFiles
    }

    fun formatFileDate(file: File?): String {
        // A null or missing file yields an empty string, which never equals a formatted day, so
        // such a file is never selected.
        if (file != null && file.exists()) {
            val fileTime = file.lastModified()
            val formatDate = Date(fileTime)
            return dayFormat.format(formatDate)
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUploader.logger?.log("UploadService: service destroy")
    }

    override fun onHandleIntent(intent: Intent?) {
        val start = LogUploader.toggle
        // An open toggle ends the handling of this intent before any file is read or written.
        if (start != null && start.isOpen) {
            LogUploader.logger?.log("UploadService: toggle demotion")
            return
        }
        val config = LogUploader.config
        val cacheDir = config?.cacheDir
        if (cacheDir != null && cacheDir.exists()) {
            // Goes on when the listing is non-empty or when listFiles returns null; only an empty
            // directory falls through to the final log line.
            if (cacheDir.listFiles()?.isEmpty() != true) {
                val fileList = FileUtils.listLogFiles(cacheDir)
                if (fileList.isEmpty()) {
                    LogUploader.logger?.log("UploadService: 只是存在log文件夹，但是不存在log日志文件")
                    return
                }
                val targetFiles = filterTodayFiles(fileList)
                val zipFile =
                    File(cacheDir, "ty" + fileNameFormat.format(System.currentTimeMillis()) + ".zip")
                LogUploader.logger?.log("UploadService: zip file name : " + zipFile.name)
                val startWriteTime = System.currentTimeMillis()
                LogUploader.logger?.log("UploadService: zip file path : " + zipFile.path)
                val zipEntries = ArrayList<ZipUtils.Entry>()
                // A single entry built from cacheDir and the chosen files is passed to
                // ZipUtils.zip.
                zipEntries.add(ZipUtils.Entry(null, cacheDir, targetFiles))
                val writeToZipSuccess = ZipUtils.zip(zipEntries,zipFile)

                val endWriteTime = System.currentTimeMillis()
                LogUploader.logger?.log("UploadService: write file to zip , total time : " + (endWriteTime - startWriteTime))
                LogUploader.logger?.log("UploadService: zip write state : " + writeToZipSuccess)
                val config = LogUploader.config
                val client = config?.httpClient
                // If zipping fails or there is no client, the zip stays in cacheDir and no
                // callback runs.
                if (writeToZipSuccess && client != null) {
                    client.upload(zipFile,"上传文件",ZipUploadCallback(zipFile))
                }
                // Returning here keeps the final log line for the cases where the directory is
                // null, missing or empty.
                return
            }
        }
        LogUploader.logger?.log("UploadService: Log文件夹都不存在，无需上传")
    }
}
