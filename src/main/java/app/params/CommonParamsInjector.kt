/*
 * processParams hands the same HashMap to injectParams, so the callback edits entries in place
 * rather than returning a new map. rebuildRequest adds nothing of its own and defers to the base
 * class.
 */
package app.params

import android.app.Application
import com.syronix.iot.union.mod.http.params.CommonParams
import java.util.HashMap
import okhttp3.Request

/**
 * CommonParams implementation that delegates parameter injection to a callback.
 */
class CommonParamsInjector(
    application: Application,
    private var injectParams: ((params: HashMap<String, String>) -> Unit)
) : CommonParams(application) {

    override fun processParams(params: HashMap<String, String>) {
        "applyCommonParams:$params"
        injectParams.invoke(params)
    }

    override fun rebuildRequest(oldRequest: Request, params: HashMap<String, String>): Request {
        "applyHeader:$params"
        return super.rebuildRequest(oldRequest, params)
    }

}
