/*
 * Collects upload settings through a Builder and freezes them into an UploadConfig that
 * LogUploader reads. build puts in an UploadHttpClient when no client was set. The private
 * constructor then copies the builder's values and throws NullPointerException when an
 * UploadHttpClient is paired with a null or empty server URL. So a Builder with neither a server
 * URL nor a client always throws on build, while any other HttpClient lets a missing URL through.
 * Extras are copied into the config's own map, so later changes to the builder's map do not reach
 * it.
 */
package log.upload

import log.api.EventTrack
import log.api.ExceptionTrack
import log.api.HttpClient
import log.api.Logger
import log.api.Toggle
import log.http.UploadHttpClient
import java.io.File

class UploadConfig {

    private val serverUrl: String?
    private val enabled: Boolean

    /**
     * 日志存储的地方
     */
    val logDir: File?

    private val httpClient: HttpClient?

    /**
     * 是否可以捕获 crash
     */
    private val crashEnabled: Boolean

    /**
     * 允许开关输出日志
     */
    private val logEnabled: Boolean

    /**
     * debug 模式
     */
    private val debugMode: Boolean

    private val retryCount: Int
    private val logger: Logger?
    private val toggle: Toggle?
    private val eventTrack: EventTrack?
    private val exceptionTrack: ExceptionTrack?
    private val extras = HashMap<String, String>()

    private constructor(builder: Builder) {
        this.serverUrl = builder.getServerUrl()
        // 只读取，不保存
        builder.getMaxFileSize()
        builder.getCacheSize()
        this.enabled = builder.isEnabled()
        this.logDir = builder.getLogDir()
        builder.getCacheDir()
        this.httpClient = builder.getHttpClient()
        this.crashEnabled = builder.isCrashEnabled()
        this.logEnabled = builder.isLogEnabled()
        this.debugMode = builder.isDebugMode()
        this.retryCount = builder.getRetryCount()
        this.logger = builder.getLogger()
        this.toggle = builder.getToggle()
        this.eventTrack = builder.getEventTrack()
        this.exceptionTrack = builder.getExceptionTrack()

        // The type test also matches subclasses of UploadHttpClient, and runs after every field
        // has been assigned.
        if (this.httpClient is UploadHttpClient && this.serverUrl.isNullOrEmpty()) {
            throw NullPointerException("server url must be not null")
        }

        val extras1: HashMap<String, String>? = builder.getExtras()
        if (extras1 != null) {
            this.extras.putAll(extras1)
        }
    }

    fun getEventTrack(): EventTrack? {
        return this.eventTrack
    }

    fun getExceptionTrack(): ExceptionTrack? {
        return this.exceptionTrack
    }

    fun getHttpClient(): HttpClient? {
        return this.httpClient
    }

    fun getExtras(): HashMap<String, String>? {
        return this.extras
    }

    /**
     * Null unless the builder held a logger; LogUploader.init then uses its own discarding logger
     * instead.
     */
    fun getLogger(): Logger? {
        return this.logger
    }

    fun getServerUrl(): String? {
        return this.serverUrl
    }

    fun getToggle(): Toggle? {
        return this.toggle
    }

    /**
     * Defaults to 3 through the builder and has no range check, so zero or negative values pass
     * through unchanged.
     */
    fun getRetryCount(): Int {
        return this.retryCount
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }

    fun isLogEnabled(): Boolean {
        return this.logEnabled
    }

    fun isCrashEnabled(): Boolean {
        return this.crashEnabled
    }

    fun isDebugMode(): Boolean {
        return this.debugMode
    }


    /**
     * Every setter stores its argument and returns the same instance, so calls chain and one
     * builder can serve several builds.
     */
    class Builder {
        private var serverUrl: String? = null
        private var extras: HashMap<String, String>? = null
        private var enabled = false
        private var cacheDir: File? = null
        private var logDir: File? = null
        private var httpClient: HttpClient? = null
        private var crashEnabled = false
        private var debugMode = false
        /**
         * No setter in this Builder assigns logger, so it stays null and every config built from
         * here reports no logger.
         */
        private var logger: Logger? = null
        private var toggle: Toggle? = null
        private var eventTrack: EventTrack? = null
        private var exceptionTrack: ExceptionTrack? = null
        /**
         * 1024 * 1024 * 50 = 52,428,800 bytes; the product fits in Int before toLong widens it.
         */
        private var maxFileSize: Long = (1024 * 1024 * 50).toLong()
        /**
         * 1024 * 1024 * 5 = 5,242,880 bytes.
         */
        private var cacheSize: Long = (1024 * 1024 * 5).toLong()

        /**
         * Logging on and three retries are the defaults; every other flag starts false.
         */
        private var logEnabled = true
        private var retryCount = 3

        fun setEventTrack(eventTrack: EventTrack): Builder {
            this.eventTrack = eventTrack
            return this
        }

        fun setExceptionTrack(exceptionTrack: ExceptionTrack): Builder {
            this.exceptionTrack = exceptionTrack
            return this
        }

        fun setToggle(toggle: Toggle): Builder {
            this.toggle = toggle
            return this
        }


        fun setRetryCount(retryCount: Int): Builder {
            this.retryCount = retryCount
            return this
        }

        fun setMaxFileSize(maxFileSize: Long): Builder {
            this.maxFileSize = maxFileSize
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setCrashEnabled(crashEnabled: Boolean): Builder {
            this.crashEnabled = crashEnabled
            return this
        }

        fun setLogDir(logDir: File?): Builder {
            this.logDir = logDir
            return this
        }

        fun setHttpClient(httpClient: HttpClient?): Builder {
            this.httpClient = httpClient
            return this
        }

        fun setLogEnabled(logEnabled: Boolean): Builder {
            this.logEnabled = logEnabled
            return this
        }

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }

        /**
         * Despite the parameter name, the value goes to cacheDir, not logDir.
         */
        fun setCacheDir(logDir: File?): Builder {
            this.cacheDir = logDir
            return this
        }

        fun setCacheSize(cacheSize: Long): Builder {
            this.cacheSize = cacheSize
            return this
        }

        /**
         * Only the reference is stored and the copy happens in the UploadConfig constructor, so
         * edits made to the map before build are included.
         */
        fun setExtras(extras: HashMap<String, String>?): Builder {
            this.extras = extras
            return this
        }

        fun setServerUrl(serverUrl: String?): Builder {
            this.serverUrl = serverUrl
            return this
        }


        fun getServerUrl(): String? {
            return this.serverUrl
        }

        fun getMaxFileSize(): Long {
            return this.maxFileSize
        }

        fun getCacheSize(): Long {
            return this.cacheSize
        }


        fun isEnabled(): Boolean {
            return this.enabled
        }

        fun getLogDir(): File? {
            return this.logDir
        }

        fun getHttpClient(): HttpClient? {
            return this.httpClient
        }

        fun isLogEnabled(): Boolean {
            return this.logEnabled
        }

        fun isCrashEnabled(): Boolean {
            return this.crashEnabled
        }

        fun isDebugMode(): Boolean {
            return this.debugMode
        }

        fun getCacheDir(): File? {
            return this.cacheDir
        }

        fun getExtras(): HashMap<String, String>? {
            return this.extras
        }

        fun getLogger(): Logger? {
            return this.logger
        }

        fun getRetryCount(): Int {
            return this.retryCount
        }

        fun getToggle(): Toggle? {
            return this.toggle
        }

        fun getEventTrack(): EventTrack? {
            return this.eventTrack
        }

        fun getExceptionTrack(): ExceptionTrack? {
            return this.exceptionTrack
        }

        fun build(): UploadConfig {
            if (this.httpClient == null) {
                // This writes into the builder itself, so later builds from the same builder share
                // this one client instance, and that instance also triggers the server-URL check.
                this.httpClient = UploadHttpClient()
            }
            return UploadConfig(this)
        }
    }

    companion object {

        /**
         * Equivalent to calling the Builder constructor directly.
         */
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
