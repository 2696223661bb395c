package app.iot.union.common.report

import android.util.Log

/** Holds the APM client that reports caught exceptions; no APM SDK is served, so it writes them to the log. */
object ApmClientHolder {
    private val client = ApmClient()

    @JvmStatic
    fun getClient(): ApmClient? = client
}

class ApmClient {
    fun report(event: String, type: String, e: Throwable?) {
        Log.w("apm", "$event ($type)", e)
    }
}
