/*
 * Observes ApiResult values and turns each one into a page state for a LoadService: success,
 * empty, load failure or no network. On the first call it runs configPageState. Each result is
 * then mapped through the IStatePage hooks, which decide emptiness, take the data and handle other
 * server codes. The chosen callback is shown, and the numeric state is reported through
 * onComplete. Errors become a full-page callback only while nothing is loaded; otherwise they show
 * as a toast through a weakly held context.
 */
package com.brivolix.iot_lib_common_page.page

import androidx.lifecycle.Observer
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IStatePage
import e.a0.a.ui.ToastUtils
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import java.lang.ref.WeakReference

abstract class IStatePageObserver<T>(private var loadService: LoadService<Any>?) :
    Observer<ApiResult<T>>, IStatePage<T> {

    /**
     * Kept across results: a failure that only shows a toast leaves this unchanged, so the
     * callback shown next is the previous one, for example SuccessCallback after earlier data.
     */
    private var currentCallback: Class<out Callback> = SuccessCallback::class.java

    // 0 成功, 1 数据为空, 2 加载失败, 3 网络错误
    private var pageState: Int = 0

    /**
     * Ensures the empty text is written into the empty callback only once per observer.
     */
    private var emptyShown = false

    private val config: IStatePage.StatePageConfig

    /**
     * Fails fast on a null service. The context is held weakly so the observer does not keep a
     * destroyed screen alive.
     */
    init {
        if (loadService == null) {
            throw IllegalArgumentException("loadService 不能为null")
        }
        config = IStatePage.StatePageConfig()
        config.setContextRef(WeakReference(loadService?.loadLayout?.context))
        val message = ".IStatePageObserver...$....$this"
    }

    // Configured on the first result, not in init: a subclass's own fields are set only after init.
    private var configured = false

    override fun onChanged(result: ApiResult<T>) {
        if (!configured) {
            configured = true
            configPageState(config)
        }
        val info = getListPageInfo()
        when (result) {
            is ApiResult.Success -> {
                val customCheckEmpty = customCheckEmpty(result)
                if (customCheckEmpty) {
                    currentCallback = config.getEmptyCallback()
                    pageState = 1
                } else {
                    onDataSuccess(result.value as T)
                    currentCallback = SuccessCallback::class.java
                    pageState = 0
                }
            }

            is ApiResult.Failure -> {
                pageState = 2
                // Missing page info or a missing key counts as an empty list, so an error then
                // gets a full-page callback whenever config reports nothing loaded.
                val listIsNotEmpty: Boolean = !((info?.get("listIsEmpty") as? Boolean) ?: true)
                if (result.isNetworkError()) {
                    pageState = 3
                    if (loadService != null && !config.isLoaded() && !listIsNotEmpty) {
                        currentCallback = NoNetWorkCallback::class.java
                    } else {
                        showToast("网络不给力")
                    }
                }  else if (result.hasServerError()) {
                    // 服务端返回 服务器异常
                    if (loadService != null && !config.isLoaded() && !listIsNotEmpty) {
                        currentCallback = LoadFailCallback::class.java
                    } else {
                        showToast(result.errorMessage ?: "服务器异常")
                    }
                } else {
                    // Other failures go to the subclass first; only when it returns false is the
                    // error message, or describe(), shown as a toast.
                    val onServerCodeResult = onServerCodeResult(result)
                    if (!onServerCodeResult) {
                        showToast(result.errorMessage ?: result.describe())
                    }
                }
            }
        }

        if (!emptyShown && pageState == 1) {
            emptyShown = true
            LoadSirUtil.setCallbackText(
                loadService,
                EmptyCallback::class.java,
                config.getEmptyText()
            )
        }
        // A success on a page with custom empty handling skips showCallback and leaves the current
        // view in place; every non-success state is shown.
        if (pageState != 0 || !config.getPageIsCustomEmpty()) {
            loadService?.showCallback(interceptStateResult(currentCallback))
        }
        if (pageState == 0) {
            // After the service is dropped, later results no longer change the page: showCallback
            // becomes a no-op and errors fall through to toasts.
            if (config.getPageIsShowEmpty() && loadService != null) {
                loadService = null
            }
        }
        onComplete(pageState)
    }

    private fun showToast(value: String?) {
        if (value == null) return
        config.getContextRef()?.get()?.let { context ->
            ToastUtils.showToast(value, context)
        }
    }

}
