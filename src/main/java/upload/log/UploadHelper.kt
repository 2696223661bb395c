/*
 * Configures and starts the shared LogUploader for the app's log folder. upload() builds the
 * server URL, the folder path and the common request parameters. It passes them, with the three
 * callback classes below, into an UploadConfig builder, then hands the result to
 * LogUploader.instance.init.
 */
package upload.log

import app.logcache.FileManager
import upload.util.FileUtils2
import com.syronix.iot.union.log.CacheType
import app.log.LogUtils
import app.iot.union.common.report.ApmClientHolder
import iot.config.ServerConfig
import app.common.network.CommonParams2
import iot.toast.AppContextHolder
import java.io.File
import log.callback.EventTrack
import log.callback.ExceptionTrack
import log.callback.Toggle
import log.http.HttpClientImpl
import log.upload.LogUploader
import log.upload.UploadConfig

object UploadHelper {

    fun upload() {
        // The path is appended directly to the host string, so the host must already end with a
        // slash.
        val serverUrl = ServerConfig.instance.getIotApiHost() + "iot-server/api/app/upload/log"
        // Points at the app subfolder of the Log cache directory and adds a trailing separator.
        val filePath = FileUtils2.withTrailingSeparator(
            FileManager.typeDir(CacheType.Log).absolutePath + File.separator + "app"
        )
        LogUtils.logWithTag("UploadTest:", "file path : $filePath")
        val file = File(filePath)
        LogUtils.logWithTag("UploadTest:", "new file path : ${file.path}")
        LogUtils.logWithTag("UploadTest:", "new file absolute path : ${file.absolutePath}")
        val map = HashMap<String, String>()
        // fills the common request parameters into the map
        CommonParams2().buildCommonParams(map)
        LogUtils.logWithTag("UploadTest:", "params : $map")
        val config = UploadConfig.factory.newBuilder().apply {
            setEnabled(false)
            setHttpClient(HttpClientImpl())
            setCacheDir(file)
            setServerUrl(serverUrl)
            setExtras(map)
            setLogDir(file)
            // Both sizes are in bytes: 50 MiB per file and 5 MiB for the cache.
            setMaxFileSize(50 * 1024 * 1024)
            setCacheSize(5 * 1024 * 1024)
            setDebugMode(true)
            setLogEnabled(true)
            setRetryCount(3)
            // The toggle's isOpen always returns false, and setEnabled above is also false.
            setToggle(UploadOpenChecker())
            setEventTrack(EventTrackCallback())
            setExceptionTrack(ExceptionTrackCallback())
        }.build()
        // The !! throws a NullPointerException if no Application is held yet, so this must run
        // after the holder is set.
        LogUploader.instance.init(AppContextHolder.getApplication()!!, config)
    }

    internal class UploadOpenChecker : Toggle {
        override fun isOpen(): Boolean {
            return false
        }
    }

    internal class EventTrackCallback : EventTrack {
        override fun trackEvent(name: String, map: HashMap<String, String>) {
            LogUtils.log("UploadHelper: setEventTrack $name : $map")
        }
    }

    internal class ExceptionTrackCallback : ExceptionTrack {
        override fun trackException(e: Exception) {
            LogUtils.log("UploadHelper: setExceptionTrack $e")
            // The report is skipped when no APM monitor is available.
            ApmClientHolder.getApmMonitor()?.report("uploadLogException", "catch", e)
        }
    }
}
