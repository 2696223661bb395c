/*
 * Sets up log uploading each time it is called. It derives the server URL and the app log folder,
 * collects common request parameters, and builds an upload config with the local callbacks and
 * size limits. It then passes that config to the upload library's init.
 */
package logupload

import app.common.network.CommonParams2
import app.filecache.FileManager
import app.logging.upload.UploadConfig2
import app.logging.upload.UploadInitHelper
import app.ui.util2.withTrailingSeparator
import com.syronix.iot.union.log.CacheType
import iot.config.AppConfig2
import app.iot.union.shared.utils.log.AppLog
import e.z.l.g.u.appcontext.ApplicationHolder
import app.upload.impl.DefaultLogUploader
import java.io.File
import java.util.HashMap

object UploadLogHelper {
    fun uploadLogs() {
        // The endpoint path is appended directly with no separator, so the configured base URL
        // must already end with a slash.
        val uploadUrl = AppConfig2.getApiUrl() + "iot-server/api/app/upload/log"

        // 获取日志路径
        val logDir = FileManager.getCacheTypeFolder(CacheType.Log)
        // The log folder is the cache log folder with an app subfolder appended, then passed
        // through withTrailingSeparator.
        val logPath = "${logDir.absolutePath}${File.separator}app".withTrailingSeparator()
        AppLog.debug("UploadTest:", "file path : $logPath")

        val file = File(logPath)
        AppLog.debug("UploadTest:", "new file path : ${file.path}")
        AppLog.debug("UploadTest:", "new file absolute path : ${file.absolutePath}")

        val logParams = CommonParams2()
        val params = HashMap<String, String>()
        // buildCommonParams fills this map, which is later copied into a nullable-typed map for
        // setExtras.
        logParams.buildCommonParams(params)

        AppLog.debug("UploadTest:", "params : $params")

        val uploadConfig = UploadConfig2.newBuilder().apply {
            setEncrypt(false)
            setUploadLog(DefaultLogUploader())
            setLogDir(file)
            setServerUrl(uploadUrl)
            setExtras(HashMap<String?, String?>(params))
            // One folder serves as both the log source and the cache directory.
            setCacheDir(file)
            // 52428800 bytes is 50 × 1024 × 1024, a 50 MB cache cap, which is ten times the 5 MB
            // per-file limit.
            setMaxCacheSize(52428800)
            setMaxFileSize((5 * 1024 * 1024).toLong())
            setStrictMode(true)
            setReportEnabled(true)
            setRetryCount(3)
            setMonitorToggle(MonitorToggle())
            setEventTrack(EventTrackCallback())
            setExceptionTrack(ExceptionTrackCallback())
        }.build()

        // application!! throws if ApplicationHolder holds no application yet, so this must run
        // after the application is set.
        UploadInitHelper.init(
            ApplicationHolder.application!!,
            uploadConfig
        )
    }
}
