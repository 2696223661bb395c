/*
 * Holds the upload settings as fixed values copied once from a Builder. Callers get a Builder from
 * newBuilder(), chain its setters, then call build(). build() fills in a DefaultLogUploader when
 * no uploader was set and passes the builder to the constructor. The constructor copies every
 * builder field and copies the extras entries into its own map. It also rejects a missing or empty
 * server URL whenever the uploader is a DefaultLogUploader.
 */
package app.logging.upload

import app.upload.impl.DefaultLogUploader
import com.syronix.iot.union.logupload.inter.IEventTrack
import com.syronix.iot.union.logupload.inter.IExceptionTrack
import com.syronix.iot.union.logupload.inter.IMonitorToggle
import com.syronix.iot.union.logupload.inter.IUploadLog
import com.syronix.iot.union.logupload.inter.IUploadLogger
import java.io.File

/**
 * 日志上报配置2
 * 主要是一些全局性的配置参数
 *
 */
class UploadConfig2(builder: Builder) {
    val serverUrl: String?
    val extras: HashMap<String?, String?> = HashMap() // 附加参数
    val maxCacheSize: Long
    val maxFileSize: Long
    val isEncrypt: Boolean
    val logDir: File?
    val cacheDir: File?
    val uploadLog: IUploadLog?
    val isAutoUpload: Boolean
    val isReportEnabled: Boolean
    val isStrictMode: Boolean
    val retryCount: Int
    /**
     * The only var property here, so it can be swapped after construction, while the other fields
     * stay as init set them.
     */
    var logger: IUploadLogger? = null
    val monitorToggle: IMonitorToggle?
    val eventTrack: IEventTrack?
    val exceptionTrack: IExceptionTrack?
    init {
        serverUrl = builder.serverUrl
        maxCacheSize = builder.maxCacheSize
        maxFileSize = builder.maxFileSize
        isEncrypt = builder.isEncrypt
        cacheDir = builder.cacheDir
        logDir = builder.logDir
        uploadLog = builder.uploadLog
        isAutoUpload = builder.isAutoUpload
        isReportEnabled = builder.isReportEnabled
        isStrictMode = builder.isStrictMode
        retryCount = builder.retryCount
        logger = builder.logger
        monitorToggle = builder.monitorToggle
        eventTrack = builder.eventTrack
		exceptionTrack = builder.exceptionTrack
		// build() puts in a DefaultLogUploader when none was set. So a config made with build()
		// and no setUploadLog needs a non-empty URL, or it throws. For example,
		// newBuilder().build() throws NullPointerException, and so does setServerUrl("").
		if (uploadLog is DefaultLogUploader) {
            if (serverUrl == null || serverUrl.isEmpty()) {
                throw NullPointerException("server url must be not null")
            }
        }
        // This local extras shadows the property. A null builder map leaves this.extras empty, not
        // null. putAll copies the entries, so the config does not share the builder's map.
        val extras = builder.extras
        if (extras != null) {
            this.extras.putAll(extras)
        }
    }
    /**
     * 构建者
     *
     */
    class Builder() {
        var cacheDir
                : File? = null
            private set
        var logDir
                : File? = null
            private set
        var uploadLog
                : IUploadLog? = null
            private set
        var exceptionTrack:IExceptionTrack? = null
            private set
        var eventTrack: IEventTrack? = null
            private set
        var logger: IUploadLogger? = null
        var monitorToggle: IMonitorToggle? = null
            private set
        /**
         * Defaults to false, and UploadInitHelper only registers its app-state listener when this
         * is true.
         */
        var isAutoUpload = false
        var serverUrl
                : String? = null
            private set
        var extras
                : HashMap<String?, String?>? = null
            private set
        /**
         * Default is 50 * 1024 * 1024 = 52,428,800 bytes. The product is computed in Int, which it
         * fits, before toLong().
         */
        var maxCacheSize
                : Long = (50 * 1024 * 1024 // 默认是 50M
                ).toLong()
            private set
        /**
         * Default is 5 * 1024 * 1024 = 5,242,880 bytes.
         */
        var maxFileSize
                : Long = (5 * 1024 * 1024 // 默认是 5M
                ).toLong()
            private set
        var isEncrypt
                : Boolean = false
            private set
        var isReportEnabled
                : Boolean = true
            private set
        var isStrictMode
                : Boolean = false
            private set
        /**
         * Default of 3. setRetryCount stores any Int, including zero or negative, with no range
         * check.
         */
        var retryCount
                = 3
            private set

        fun setExceptionTrack(exceptionTrack: IExceptionTrack):Builder{
            this.exceptionTrack = exceptionTrack
            return this
        }
        fun setEventTrack(eventTrack: IEventTrack): Builder {
            this.eventTrack = eventTrack
            return this
        }

        /**
         * 设置监控开关
         *
         * @param toggle
         * @return
         */
        fun setMonitorToggle(toggle: IMonitorToggle): Builder {
            monitorToggle = toggle
            return this
        }

        /**
         * 设置上传失败重试次数
         *
         * @param retryCount
         * @return
         */
        fun setRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        /**
         * @param maxCacheSize
         * @return
         */
        fun setMaxCacheSize(maxCacheSize: Long): Builder {
            this.maxCacheSize = maxCacheSize
            return this
        }

        /**
         * 构建
         *
         * @return
         */
        fun build(): UploadConfig2 {
            // Writes the default into this builder's own uploadLog. Calling build() again on the
            // same builder keeps the DefaultLogUploader and repeats the URL check.
            if (uploadLog == null) {
                uploadLog = DefaultLogUploader()
            }
            return UploadConfig2(this)
        }

        /**
         * 设置是否加密
         *
         * @param encrypt
         * @return
         */
        fun setEncrypt(encrypt: Boolean): Builder {
            isEncrypt = encrypt
            return this
        }

        /**
         * 缓存目录在此设置
         *
         * @param cacheDir
         * @return
         */
        fun setCacheDir(cacheDir: File?): Builder {
            this.cacheDir = cacheDir
            return this
        }

        /**
         * 设置上传日志的实现
         *
         * @param uploadLog
         * @return
         */
        fun setUploadLog(uploadLog: IUploadLog?): Builder {
            // Passing null here makes build() fall back to DefaultLogUploader, which then requires
            // a server URL.
            this.uploadLog = uploadLog
            return this
        }

        /**
         * 是否上报开关
         *
         * @param reportEnabled
         * @return
         */
        fun setReportEnabled(reportEnabled: Boolean): Builder {
            isReportEnabled = reportEnabled
            return this
        }

        /**
         * 是否启用严格模式
         *
         * @param strictMode
         * @return
         */
        fun setStrictMode(strictMode: Boolean): Builder {
            isStrictMode = strictMode
            return this
        }

        /**
         * 设置日志保存目录
         *
         * @param logDir
         * @return
         */
        fun setLogDir(logDir: File?): Builder {
            this.logDir = logDir
            return this
        }

        /**
         * 设置每一个日志文件的大小
         *
         * @param maxFileSize
         * @return
         */
        fun setMaxFileSize(maxFileSize: Long): Builder {
            this.maxFileSize = maxFileSize
            return this
        }

        /**
         * 设置每条日志的附加字段
         *
         * @param extras
         * @return
         */
        fun setExtras(extras: HashMap<String?, String?>?): Builder {
            // Stores the caller's map reference, not a copy. The constructor copies the entries at
            // build() time, so edits made to the map before build() are included.
            this.extras = extras
            return this
        }

        fun setServerUrl(serverUrl: String?): Builder {
            this.serverUrl = serverUrl
            return this
        }

    }

    companion object {
        /**
         * Entry point for creating a config: newBuilder().setServerUrl(url).build().
         */
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
