/*
 * Sends three APM events through ApmAgent.reportEvent. Each event gets freshly built attribute and
 * reason maps, and the reason map is always empty. The CUID error event carries the Android
 * release, a fixed device type and the login state read from UCache at call time. The two QR
 * events each set one entry chosen by isSuccess.
 */
package app.iot.union.common.report

import android.os.Build
import app.apm.ApmAgent
import com.syronix.iot.union.cache.UCache

object AppEventReporter {
    fun reportCuidError() {
        var attributes = HashMap<String, String>();
        var reason = HashMap<String, String>();

        attributes["androidVersion"] = Build.VERSION.RELEASE
        attributes["deviceType"] = "Phone"
        // Boolean.toString yields "true" or "false".
        attributes["isLogin"] = UCache.isLoggedIn().toString()

        ApmAgent.reportEvent("AppCuidError", attributes, reason)
    }

    fun reportQrScan(isSuccess: Boolean) {
        val attributes = HashMap<String, String>();
        val reason = HashMap<String, String>();
        attributes[""] =  if (isSuccess) "" else ""
        ApmAgent.reportEvent("AppQrScan", attributes, reason)
    }

    fun reportQrScanStatus(isSuccess:Boolean) {
        val attributes = HashMap<String, String>();
        val reason = HashMap<String, String>();
        attributes["isSuccess"] = if (isSuccess) "" else ""


        ApmAgent.reportEvent("AppQrScanStatus", attributes, reason)
    }
}
