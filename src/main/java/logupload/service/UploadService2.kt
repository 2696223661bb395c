/*
 * Collects log files from the configured folder, zips the chosen ones into a new file in that
 * folder and hands the zip to the configured IUploadLog. uploadLogs runs its checks in order and
 * returns at the first one that fails. It then calls filterTodayFiles, which uses getFileDate to
 * keep the files last modified today, unless strict mode keeps them all. The upload listener
 * records the outcome through UploadInitHelper.setUploadEnabled and decides whether the zip is
 * deleted.
 */
package logupload.service

import app.logging.upload.UploadInitHelper
import app.state.AppStateMonitor
import app.upload.impl.DefaultLogUploader
import app.upload.zip.LogZipper
import upload.util.FileUtils2
import com.syronix.iot.union.logupload.inter.OnUploadListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UploadService2 private constructor() {
    companion object {
        @Volatile
        private var instance: UploadService2? = null

        /**
         * Double-checked locking on the class object, so every call returns the same instance.
         */
        fun getInstance(): UploadService2? {
            if (instance == null) {
                synchronized(UploadService2::class.java) {
                    if (instance == null) {
                        instance = UploadService2()
                    }
                }
            }
            return instance
        }
    }

    /**
     * filterTodayFiles and getFileDate share this formatter, so today's date and each file's date
     * are formatted the same way, in the default time zone.
     */
    private val dayFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 筛选出今天的日志文件
     */
    private fun filterTodayFiles(origin: List<File>): List<File> {
        val target = mutableListOf<File>()
        UploadInitHelper.reporter?.getTimeMillis()
        val currentTimeMillis = System.currentTimeMillis()
        val currentTime = Date(currentTimeMillis)
        //获取格式化的今天
        val currentTimeFormat: String = dayFormat.format(currentTime)
        UploadInitHelper.logger?.log("UploadService:  search format time is : $currentTimeFormat")

        // Strict mode returns a copy holding every file and skips the date filter.
        UploadInitHelper.config?.let {
            if (it.isStrictMode) {
                origin.forEach { file -> target.add(file) }
                return target
            }
        }

        //过滤出当天的日志文件
        for (file in origin) {
            // This compares calendar days, not times: a file modified a minute after midnight
            // matches, and one modified a minute before it does not.
            if (getFileDate(file) == currentTimeFormat) {
                UploadInitHelper.logger?.log("UploadService: find file success , the file name : ${file.name}")
                target.add(file)
            }
        }
        return target
    }

    /**
     * 获取文件缓存的日志时间（天）
     */
    private fun getFileDate(file: File?): String {
        // A null or missing file gives an empty string, which never equals a formatted day, so
        // filterTodayFiles drops it.
        if (file == null || !file.exists()) {
            return ""
        }
        val lastModified = file.lastModified()
        return dayFormat.format(Date(lastModified))
    }

    //开始上传日志的逻辑
    //1.未开启上传开关，直接跳过
    //2.File 为空，表示当前文件夹不存在，直接跳过
    //3 将需要上传的今天的日志文件，打包到一个 Zip 中
    //4.写入成功，继续进行上传
    //5.上传结束后，按配置删除 Zip 文件
    fun uploadLogs() {
        // An open monitor toggle stops the upload before any file is touched.
        if (UploadInitHelper.monitorToggle?.isOpen() == true){
            UploadInitHelper.logger?.log("UploadService: toggle demotion")
            return;
        }
        val logDir: File? = UploadInitHelper.config?.logDir
        if (logDir == null || !logDir.exists()){
            UploadInitHelper.logger?.log("UploadService: Log文件夹都不存在，无需上传")
            return;
        }

        val files = logDir.listFiles()
        // A null listing, as for an unreadable folder, does not return here and falls through to
        // FileUtils2.listFiles.
        if (files != null && files.isEmpty()){
            UploadInitHelper.logger?.log("UploadService: Log文件夹都不存在，无需上传")
            return;
        }

        val logFileList = FileUtils2.listFiles(logDir)
        if (logFileList.isEmpty()){
            UploadInitHelper.logger?.log("UploadService: 只是存在log文件夹，但是不存在log日志文件")
            return;
        }

        // An empty result is not checked here, and the zip step still runs with no files.
        val todayFileList = filterTodayFiles(logFileList)
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmssSS", Locale.getDefault())
        // The name is unique to the millisecond and the file sits in logDir itself, so a zip kept
        // on disk lies in the folder read on the next run. With SS, 7 ms gives 07 and 123 ms gives
        // 123, so the name length can differ by one.
        val logZipFile = File(logDir, "ty" + dateFormat.format(System.currentTimeMillis()) + ".zip")
        UploadInitHelper.logger?.log("UploadService: zip file name : ${logZipFile.name}")

        val start = System.currentTimeMillis()
        UploadInitHelper.logger?.log("UploadService: zip file path : ${logZipFile.path}")
        val zip: Boolean = LogZipper.zip(arrayListOf(LogZipper.ZipSource(null, logDir, todayFileList)), logZipFile)
        val end = System.currentTimeMillis()
        UploadInitHelper.logger?.log("UploadService: write file to zip , total time : " + (end - start))

        UploadInitHelper.logger?.log("UploadService: zip write state : $zip")

        val uploadLog = UploadInitHelper.config?.uploadLog
        // Nothing is uploaded when zipping fails or no uploader is configured, and then no
        // listener runs.
        if (zip && uploadLog != null){
            val listener  = object : OnUploadListener{
                override fun onError(error: String) {
                    UploadInitHelper.logger?.log("UploadService: zip file upload fail : $error")
                    onUploadFinished(false, error.toString())
                    // A failed upload disables further uploads through setUploadEnabled, and a
                    // success enables them again.
                    UploadInitHelper.setUploadEnabled(false)
                }

                override fun onSuccess() {
                    UploadInitHelper.logger?.log("UploadService: zip file upload success")
                    onUploadFinished(true, "")
                    UploadInitHelper.setUploadEnabled(true)
                }

                private fun onUploadFinished(succeeded: Boolean, errorMsg: String?) {

                    // A null config takes the run branch and keeps the zip.
                    UploadInitHelper.config?.let {
                        // The zip is deleted only after a successful upload (a failed one may still
                        // be retried), when reporting is enabled and the uploader is
                        // DefaultLogUploader. Every other case keeps it on disk.
                        if (succeeded && it.isReportEnabled && it.uploadLog is DefaultLogUploader) {
                            val delSuccess: Boolean = FileUtils2.deleteFile(logZipFile)
                            if (delSuccess) UploadInitHelper.logger?.log("UploadService: zip file del success") else UploadInitHelper.logger?.log("UploadService: zip file del fail , look it at first")
                        } else {
                            UploadInitHelper.logger?.log("UploadService: zip file , if not http upload , no del file")
                        }
                    }?: run {
                        UploadInitHelper.logger?.log("UploadService: zip file , if not http upload , no del file")
                    }
                    AppStateMonitor.getInstance().topActivity?.runOnUiThread {
                        val config = UploadInitHelper.config
                        if (config != null) {
                            if (config.isEncrypt && config.uploadLog is DefaultLogUploader) {
                                // no action taken here
                            }
                        }
                    }
                }
            }
            uploadLog.uploadFile(logZipFile, "上传文件", listener)
        }
    }
}
