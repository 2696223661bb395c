package app.page.state.observer

import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

/** The page's answers to a state-page observer: data, completion state, server codes, state config, empty check and state interception. */
class ObserverCallbacks<T> {
    var onDataSuccess: ((T?) -> Unit)? = null
    var onComplete: ((Int) -> Unit)? = null
    var onServerCodeResult: ((ApiResult.Failure) -> Boolean)? = null
    var configPageState: ((IStatePage.StatePageConfig) -> Unit)? = null
    var customCheckEmpty: ((ApiResult.Success<T>) -> Boolean)? = null
    var interceptStateResult: ((Class<out Callback>) -> Class<out Callback>?)? = null

    fun onDataSuccess(block: (T?) -> Unit) { onDataSuccess = block }
    fun onComplete(block: (Int) -> Unit) { onComplete = block }
    fun onServerCodeResult(block: (ApiResult.Failure) -> Boolean) { onServerCodeResult = block }
    fun onConfigPageState(block: (IStatePage.StatePageConfig) -> Unit) { configPageState = block }
    fun onCheckEmpty(block: (ApiResult.Success<T>) -> Boolean) { customCheckEmpty = block }
    fun onInterceptStateResult(block: (Class<out Callback>) -> Class<out Callback>?) { interceptStateResult = block }

    // The other spellings the pages call the same callbacks by (the data is also the receiver of onSuccess).
    fun onSuccess(block: T?.(T?) -> Unit) = onDataSuccess { block(it, it) }
    fun dataSuccess(block: (T?) -> Unit) = onDataSuccess(block)
    fun doOnSuccess(block: (T?) -> Unit) = onDataSuccess(block)
    fun fetchApi(block: (T?) -> Unit) = onDataSuccess(block)
    fun moduleSuccess(block: (T?) -> Unit) = onDataSuccess(block)
    fun observerSuccess(block: (T?) -> Unit) = onDataSuccess(block)
    @JvmName("setOnDataSuccessBlock") fun setOnDataSuccess(block: (T?) -> Unit) = onDataSuccess(block)
    fun setSuccessCallback(block: (T?) -> Unit) = onDataSuccess(block)
    fun bind(block: (T?) -> Unit) = onDataSuccess(block)
    fun onError(block: (Int) -> Unit) = onComplete(block)
    fun onAppError(block: (Int) -> Unit) = onComplete(block)
    fun eachState(block: (Int) -> Unit) = onComplete(block)
    fun moduleComplete(block: (Int) -> Unit) = onComplete(block)
    fun observerChangePageState(block: (Int) -> Unit) = onComplete(block)
    fun setCompleteCallback(block: (Int) -> Unit) = onComplete(block)
    fun onServerCode(block: (ApiResult.Failure) -> Boolean) = onServerCodeResult(block)
    fun onFailure(block: (ApiResult.Failure) -> Boolean) = onServerCodeResult(block)
    fun onFailed(block: (ApiResult.Failure) -> Boolean) = onServerCodeResult(block)
    fun moduleError(block: (ApiResult.Failure) -> Boolean) = onServerCodeResult(block)
    fun setServerCodeCallback(block: (ApiResult.Failure) -> Boolean) = onServerCodeResult(block)
    fun configPage(block: IStatePage.StatePageConfig.() -> Unit) = onConfigPageState(block)
    fun observerSetStateHandler(block: (IStatePage.StatePageConfig) -> Unit) = onConfigPageState(block)
    fun setStateConfig(block: (IStatePage.StatePageConfig) -> Unit) = onConfigPageState(block)
    @JvmName("setConfigPageStateBlock") fun setConfigPageState(block: (IStatePage.StatePageConfig) -> Unit) = onConfigPageState(block)
    fun moduleConfigPageState(block: (IStatePage.StatePageConfig) -> Unit) = onConfigPageState(block)
    fun customNoDataInfoEmptyState(block: (IStatePage.StatePageConfig) -> Unit) = onConfigPageState(block)
    fun customCheckEmpty(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
    fun onCustomCheckEmpty(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
    fun checkEmpty(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
    fun doOnCheckEmpty(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
    fun observerCheckCustom(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
    fun setEmptyCheck(block: (ApiResult.Success<T>) -> Boolean) = onCheckEmpty(block)
}
