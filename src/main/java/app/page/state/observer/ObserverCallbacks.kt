package app.page.state.observer

import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

/** The page's answers to a state-page observer: data, completion state, server codes, state config, empty check and state interception. */
class ObserverCallbacks<T> {
    var onDataSuccess: ((T?) -> Unit)? = null
    var onComplete: ((Int) -> Unit)? = null
    var onServerCodeResult: ((ApiResult.Failure) -> Boolean)? = null
    var onConfigPageState: ((IStatePage.StatePageConfig) -> Unit)? = null
    var onCheckEmpty: ((ApiResult.Success<T>) -> Boolean)? = null
    var onInterceptStateResult: ((Class<out Callback>) -> Class<out Callback>?)? = null

    fun onDataSuccess(block: (T?) -> Unit) { onDataSuccess = block }
    fun onComplete(block: (Int) -> Unit) { onComplete = block }
    fun onServerCodeResult(block: (ApiResult.Failure) -> Boolean) { onServerCodeResult = block }
    fun onConfigPageState(block: (IStatePage.StatePageConfig) -> Unit) { onConfigPageState = block }
    fun onCheckEmpty(block: (ApiResult.Success<T>) -> Boolean) { onCheckEmpty = block }
    fun onInterceptStateResult(block: (Class<out Callback>) -> Class<out Callback>?) { onInterceptStateResult = block }
}
