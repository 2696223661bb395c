package com.brivolix.iot_lib_common_page.ext

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.ui.machine.InitObserverResultObserver

/** observeDataResult of a page that hands its load service and page config itself. */
fun <T> LiveData<ApiResult<T>>.observeDataResult(
    owner: LifecycleOwner,
    loadService: LoadService<Any>?,
    pageConfig: IBaseCommonPage.ConfigBasePage?,
    block: ObserverCallbacks<T>.() -> Unit
) = observe(owner, InitObserverResultObserver(ObserverCallbacks<T>().apply(block), ArrayMap(), pageConfig, loadService, loadService))
