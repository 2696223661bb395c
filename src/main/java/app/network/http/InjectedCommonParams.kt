/*
 * Hands the map from processParams to the injectParams lambda, which can add to or change the
 * parameters in place.
 */
package app.network.http

import android.app.Application
import com.syronix.iot.union.mod.http.params.CommonParams

class InjectedCommonParams(application: Application, var injectParams: (HashMap<String, String>) -> Unit) :
    CommonParams(application) {
    override fun processParams(params: HashMap<String, String>) {
        val logMessage = "applyCommonParams:$params"
        injectParams(params)
    }
}
