package log.upload

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.lifecycle.AppStateMonitor
import app.lifecycle.StateListener
import com.iot.logupload.task.UploadService
import log.api.EventTrack
import log.api.Logger
import log.api.Toggle
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("StaticFieldLeak")
object LogUploader {

    fun getContext(): Context? {
        return appContext
    }

    fun getEventTrack(): EventTrack? {
        return eventTrack
    }

    fun getLogger(): Logger? {
        return logger
    }

    fun isUploadEnabled(): Boolean {
        return prefs?.getBoolean(UPLOAD_KEY, false) ?: false
    }

    fun getToggle(): Toggle? {
        return toggle
    }

    fun getReportSink(): ReportSink? {
        return reportSink
    }

    fun getConfig(): UploadConfig? {
        return config
    }

    /**
     *  使用 AppContext 初始化 (防止内存泄漏)
     */

    @Synchronized
    fun init(context: Context, uploadConfig: UploadConfig?) {
        // The flag is set before any setup, so a second call is ignored and the first config stays
        // in force, even when a different config is passed.
        if (initialized) return

        initialized = true
        config = uploadConfig
        appContext = if (context is Application) context else context.applicationContext
        prefs = appContext?.getSharedPreferences(REPORT_KEY, Context.MODE_PRIVATE)

        // The whole store is wiped once it holds 14 or more entries: 14 keys are cleared while 13
        // are kept. This also drops the global upload flag and every per-day flag.
        val size: Int? = prefs?.all?.size
        size?.let {
            // 安全处理
            if (size >= 14) {
                prefs?.edit()?.clear()?.apply()
            }
        }

        logger = uploadConfig?.getLogger() ?: DefaultLogger()
        toggle = uploadConfig?.getToggle() ?: ClosedToggle()
        eventTrack = uploadConfig?.getEventTrack() ?: NoopEventTrack()

        this.startUploadIfNeeded()
    }

    fun startUploadIfNeeded() {

        // An open toggle blocks registration. With no toggle or a closed one, the listener is
        // added only when the config enables crash capture.
        if (toggle?.isOpen() == true) {
            return
        }

        if (config?.isCrashEnabled() == true) {
            // Each call adds another listener, so calling this twice makes every background
            // transition run the upload check twice.
            AppStateMonitor.instance.addListener(StateUploadListener())
        }
    }

    fun setUploadEnabled(enabled: Boolean) {
        prefs?.edit()?.putBoolean(UPLOAD_KEY, enabled)?.apply()
    }

    fun setFlag(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }


    private var initialized: Boolean = false

    private var reportSink: ReportSink? = null

    private var logger: Logger? = null

    private var config: UploadConfig? = null

    private var toggle: Toggle? = null

    private var eventTrack: EventTrack? = null

    //开关
    private const val UPLOAD_KEY = "logging_upload"
    private const val REPORT_KEY = "logging_report"

    private var appContext: Context? = null

    @SuppressLint("StaticFieldLeak")
    private var prefs: SharedPreferences? = null

    /**
     * 启动上传日志的服务
     */
    fun startUploadService(context: Context) {

        if (toggle?.isOpen() == true) {
            getLogger()?.log("UploadInitHelper : toggle demotion")
            return
        }

        if (!initialized) {
            getLogger()?.log("UploadInitHelper : please init at first")
            return
        }

        try {
            // 调用服务，开始执行
            context.startService(Intent(context, UploadService::class.java))
            // Reached only when startService did not throw. On an exception the flag keeps its
            // value and only the message is logged.
            setUploadEnabled(false)
        } catch (ex: Exception) {
            getLogger()?.log("UploadInitHelper : ${ex.message}")
        }
    }

    // 闭关状态
    private class ClosedToggle : Toggle {
        override fun isOpen(): Boolean {
            return false
        }
    }

    private class DefaultLogger : Logger {
        override fun log(logContent: String?) {

            // Non-empty messages fall through and are discarded too, so nothing is output when the
            // config supplies no logger.
            if (logContent.isNullOrEmpty()) return

        }
    }

    private class NoopEventTrack : EventTrack {
        override fun track(name: String, map: HashMap<String, String>) {

        }
    }

    //AppStateMonitor 系统Activity监听的监听器
    private class StateUploadListener : StateListener {
        override fun onStart() {
            LogUploader.getLogger()?.log("AppStateMonitor 日志上报: 在前台")
        }

        @SuppressLint("SimpleDateFormat")
        override fun onStop() {
            LogUploader.getLogger()?.log("AppStateMonitor 日志上报: 在后台")
            val dataStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
            // 没有 SharedPreferences 时按已上传处理
            val lastReportDate = LogUploader.prefs?.getBoolean(dataStr, false) ?: true

            if (lastReportDate || LogUploader.isUploadEnabled()) {
                LogUploader.getLogger()?.log("AppStateMonitor : 今天已经上传日志成功呢")
            } else {
                LogUploader.getLogger()?.log("AppStateMonitor : 在后台开始上传日志")
                LogUploader.appContext?.let { LogUploader.startUploadService(it) }
            }
        }


    }
}
