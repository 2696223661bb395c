/* STAND-IN for the APM SDK's event agent (not served): events go to the log. */
package app.apm

import android.util.Log

object ApmAgent {
    @JvmStatic
    fun reportEvent(name: String, attributes: Map<String, String>, metrics: Map<String, Any>) {
        Log.i("apm", "$name $attributes $metrics")
    }
}
