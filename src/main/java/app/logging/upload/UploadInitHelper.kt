package app.logging.upload

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.schedule.TaskExecutorManager
import app.state.AppStateMonitor
import com.syronix.iot.union.appprocess.StateListener
import com.syronix.iot.union.logupload.inter.IEventTrack
import com.syronix.iot.union.logupload.inter.IMonitorToggle
import com.syronix.iot.union.logupload.inter.IUploadLogger
import com.syronix.iot.union.logupload.task.UploadService
import logupload.service.UploadService2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日志上报初始化辅助类
 *
 */
@SuppressLint("StaticFieldLeak")
object UploadInitHelper {
    val instance: UploadInitHelper get() = this
	/**
	 * 日志上报工具类配置
	 */
	var config: UploadConfig2? = null
    private var appContext: Context?=null
	private var initialized = false
    private var prefs: SharedPreferences? = null
    var monitorToggle: IMonitorToggle? = null
        private set
    var logger: IUploadLogger? = null
        private set
    var eventTrack: IEventTrack? = null
        private set
    fun getAppContext():Context?{
        return appContext
    }
    var reporter:UploadInfo? = null
	@SuppressLint("StaticFieldLeak")
	@Synchronized
	fun init(context: Context, config: UploadConfig2?) {
		// Together with @Synchronized, this makes only the first call take effect. Later configs
		// are ignored, even if the first call passed null.
		if (initialized) {
            return
        }
        initialized = true
		this.config = config
		// Stores an application-level context in this object instead of whatever context was
		// passed in.
		appContext = if (context is Application) {
            context
        } else {
            context.applicationContext
        }
        prefs = appContext?.getSharedPreferences("logging_report", Context.MODE_PRIVATE);
        val all = prefs?.all
        // Once the store holds 14 or more entries, every key is cleared, including the per-day
        // flags and logging_upload.
        if ((all?.size ?: 0) >= 14) {
            prefs?.edit()?.clear()?.apply();
        }
        logger = if (config?.logger != null) {
            config.logger
        } else {
            NoOpLogger()
        }
        monitorToggle = if (config?.monitorToggle != null) {
            config.monitorToggle
        } else {
            ClosedMonitorToggle()
        }
        eventTrack = if (config?.eventTrack != null) {
            config.eventTrack
        } else {
            NoOpEventTrack()
        }
        registerStateListener()
    }
    /**
     * 注册应用状态监听器
     */
    fun registerStateListener() {
        // An open toggle means no listener is added. Otherwise one is added only when the config
        // has isAutoUpload set.
        if (monitorToggle?.isOpen() == true) {
            return
        }
        if (config != null && config!!.isAutoUpload) {
            AppStateMonitor.getInstance().addStateListener(AppStateListener())
        }
    }
    /**
     * 应用状态监听器
     */
	private class AppStateListener : StateListener {
        override fun onInForeground() {
            logger?.log("AppStateMonitor 日志上报: 在前台")
        }

        @SuppressLint("SimpleDateFormat")
		override fun onInBackground() {
            logger?.log("AppStateMonitor 日志上报: 在后台")
            // The per-day key is the local date in yyyy-MM-dd form, which putFlag can set to mark
            // the day.
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            // Uploads only when today's flag is false or absent and logging_upload is false. A
            // null prefs makes the first test false, so the code goes to the else branch.
            if (prefs?.getBoolean(today, false) == false && !UploadInitHelper.isUploadEnabled()) {
                logger?.log("AppStateMonitor : 在后台开始上传日志")
                val context = appContext
                if (context != null) {
                    UploadInitHelper.upload(context)
                }
            } else {
                logger?.log("AppStateMonitor : 今天已经上传日志成功呢")
            }
        }
    }
	/**
	 * 是否已设置日志上传标记
	 */
	fun isUploadEnabled(): Boolean {
        return prefs != null && (prefs!!.getBoolean("logging_upload", false))
    }
	fun setUploadEnabled(enabled: Boolean) {
        val edit = prefs?.edit()
        edit?.putBoolean("logging_upload", enabled)?.apply()
    }
	fun putFlag(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }
	/**
	 * The toggle is checked before the init flag. Before init, monitorToggle is null, so the first
	 * check passes and the init check logs and returns.
	 */
	fun upload(context: Context) {
        if (monitorToggle?.isOpen()==true) {
            logger?.log("UploadInitHelper : toggle demotion")
            return
        }
        if (!this.initialized) {
            logger?.log("UploadInitHelper : please init at first")
            return
        }
        try {
            val monitor = AppStateMonitor.getInstance()
            if (monitor.isInForeground) {
                // 在前台通过 intent 服务发起上传
				context.startService(Intent(context, UploadService::class.java))
            } else {
                // 在后台执行上传任务
                TaskExecutorManager.getInstance()
                    .executeOnDiskIO(FlushTask)
            }
            // Runs only if starting the service or queuing the task did not throw. On an
            // exception, the flag stays as it was and the message is logged.
            setUploadEnabled(false)
        } catch (e: Exception) {
            logger?.log("UploadInitHelper : " + e.message)
        }
    }
	/**
	 * A shared runnable that does nothing when UploadService2.getInstance() returns null.
	 */
	private object FlushTask : Runnable {
        override fun run() {
            val uploadService = UploadService2.getInstance()
            uploadService?.uploadLogs()
        }
    }

	/**
	 * Default logger used when the config has none; it discards all text, and the empty check only
	 * returns earlier.
	 */
	class NoOpLogger : IUploadLogger {
        override fun log(text: String) {
            if (text.isNullOrEmpty()) {
                return
            }

        }
    }
	/**
	 * 默认关闭开关
	 */
	private class ClosedMonitorToggle : IMonitorToggle {
        override fun isOpen(): Boolean {
            return false
        }
    }
	/**
	 * 空的事件上报实现
	 */
	private class NoOpEventTrack : IEventTrack {
        override fun onEvent(name: String, map: HashMap<String, String>) {

        }
    }
}
