package app.iot.union.common.report

import android.util.Log

/**
 * Holds the APM monitor that reports caught exceptions; no APM SDK is served, so it writes them to the log.
 * Callers reach it under several names (client, monitor, reporter, tool).
 */
object ApmClientHolder {
    private val client = ApmMonitor()

    @JvmStatic
    fun getClient(): ApmMonitor? = client

    @JvmStatic
    fun client(): ApmMonitor? = client

    @JvmStatic
    fun getMonitor(): ApmMonitor? = client

    @JvmStatic
    fun getApmMonitor(): ApmMonitor? = client

    @JvmStatic
    fun getReporter(): ApmMonitor? = client

    object ReporterProvider {
        @JvmStatic
        fun getMonitor(): ApmMonitor? = client

        @JvmStatic
        fun tool(): ApmMonitor? = client
    }
}

class ApmMonitor {
    fun report(event: String, type: String, e: Throwable?) {
        Log.w("apm", "$event ($type)", e)
    }

    fun reportError(event: String, type: String, e: Throwable?) = report(event, type, e)

    fun reportCatch(event: String, type: String, e: Throwable?) = report(event, type, e)
}
