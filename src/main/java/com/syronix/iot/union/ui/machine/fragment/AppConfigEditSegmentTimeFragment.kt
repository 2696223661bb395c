/*
 * Edits one time segment of an app's weekday or weekend schedule, with its data taken from
 * navigation arguments. initData fills in the preset times. When an existing segment is edited and
 * its list has more than one entry, initData also turns the title bar's right text into a delete
 * action behind a confirm dialog. onSave and deleteSegment change the lists inside padAppConfig in
 * place, serialize the whole object to JSON and pass it to viewModel.updateAppControl.
 * observeViewModel handles the result: success navigates back, and completion sets flag and, when
 * shouldHandleFlag allows, calls restoreOriginal, which uses operationType and originalConfig to
 * undo the edit; onDestroy then posts on the app_config_segment bus if flag was set.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.graphics.Color
import android.text.TextUtils
import android.util.ArrayMap
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.dialog.action.RightBtn
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import app.ui.util2.navigateBack
import com.syronix.iot.union.mid.app_api.bean.Config
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import liveeventbus.api.EventBus

class AppConfigEditSegmentTimeFragment : EditSegmentTimeFragment() {

    val navArgs: AppConfigEditSegmentTimeFragmentArgs by navArgs()

    /**
     * Each of these lazy values reads navArgs once, on first access, so it needs the fragment's
     * arguments to be attached by then.
     */
    val isAdd by lazy {
        navArgs.padSegmentTime.isAdd
    }

    val isWeekday by lazy {
        navArgs.padSegmentTime.isWeekday
    }

    val padAppConfig by lazy {
        navArgs.padSegmentTime.padAppConfig
    }

    val index by lazy {
        navArgs.padSegmentTime.index
    }

    val startTime by lazy {
        navArgs.padSegmentTime.startTime
    }

    val endTime by lazy {
        navArgs.padSegmentTime.endTime
    }

    /**
     * Records what onSave last did: 0 means nothing yet, 1 means a segment was appended and 2
     * means a segment was replaced. restoreOriginal and the error code in onSave both branch on
     * this value, and deleteSegment leaves it unchanged.
     */
    var operationType = 0
    /**
     * Holds the segment that a replace overwrote, so that restoreOriginal can put it back.
     */
    var originalConfig: Config? = null

    override fun initData() {
        showSuccess()

        // 只有在多于一条记录 并且 不是添加的时候 才显示删除按钮
        val nowList = if (isWeekday) {
            // A null config or list gives a size of 0 below, so no delete action is added.
            padAppConfig.config?.weekdays
        } else {
            padAppConfig.config?.weekends
        }
        val segmentSize = nowList?.size ?: 0
        // Deleting is offered only for an existing segment when at least one other segment would
        // remain; for example, two weekday segments show the action and one does not.
        if (!isAdd && segmentSize > 1) {
            titleBar?.apply {
                setRightTextColor(Color.parseColor("#FE5C1E"))
                setRightTextSize(14F)
                setRightTitle(getString(R.string.delete))
                setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                    override fun onCenterClick() {
                        // The confirm dialog opens only for indexes 0 to 2, and only its right
                        // button calls deleteSegment.
                        if (index in 0..2) {
                            NewNormalDialogFragment.Builder().apply {
                                setTitleText(getString(R.string.confirm_delete))
                                setLeftText(getString(R.string.app_dialog_cancel))
                                setRightText(getString(R.string.delete))
                                setClickCallback {
                                    if (it is RightBtn) {
                                        deleteSegment()
                                    }
                                }
                            }.build().tryShowFragment(this@AppConfigEditSegmentTimeFragment)
                        }
                    }
                })
            }
        }
        // Both times must be non-empty; otherwise the time views keep whatever text they already
        // had.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mTvStartTime.text = startTime
            mTvEndTime.text = endTime
        }
    }

    override fun onSave() {
        try {
            val startTime = mTvStartTime.text.toString()
            val endTime = mTvEndTime.text.toString()
            val newConfig = Config(startTime, endTime, 1236456546)
            // An index below 3 replaces the segment at that index, and any larger index appends a
            // new one. For example, index 1 on weekdays first saves weekdays[1] into
            // originalConfig and then overwrites it, while index 3 appends to the end.
            if (index < 3) {
                operationType = 2
                if (isWeekday) {
                    originalConfig = padAppConfig.config?.weekdays?.get(index)
                    padAppConfig.config?.weekdays?.set(index, newConfig)
                } else {
                    originalConfig = padAppConfig.config?.weekends?.get(index)
                    padAppConfig.config?.weekends?.set(index, newConfig)
                }
            } else {
                operationType = 1
                if (isWeekday) {
                    padAppConfig.config?.weekdays?.add(newConfig)
                } else {
                    padAppConfig.config?.weekends?.add(newConfig)
                }
            }
            // The whole padAppConfig is serialized, not just the changed segment, so the edit made
            // in place above is what gets sent.
            val json = mGson.toJson(padAppConfig)
            Logger2.d("AppConfigEditSegmentTimeFragment保存", json)
            // The loading state stays on until the observer's onComplete calls showSuccess.
            showLoading()
            viewModel.updateAppControl(
                navArgs.padSegmentTime.deviceId,
                navArgs.padSegmentTime.childId,
                navArgs.padSegmentTime.appId,
                navArgs.padSegmentTime.fromMsg,
                json,
                navArgs.preInstall
            )
        } catch (e: Exception) {
            // The error code depends on operationType at the time of the throw. An append gives
            // 1117 for weekdays and 1121 for weekends, and a replace gives 1118 and 1122. It stays
            // 0 only if operationType is still 0, for example when the failure happens before any
            // save has set it.
            showSuccess()
            Logger2.d("AppConfigEditSegmentTimeFragment保存发生异常", e.message)
            val errorCode = if (operationType == 1) {
                if (isWeekday) {
                    1117
                } else {
                    1121
                }
            } else if (operationType == 2) {
                if (isWeekday) {
                    1118
                } else {
                    1122
                }
            } else {
                0
            }
            showToast("操作发生异常，异常错误码为：$errorCode")
        }
    }

    fun deleteSegment() {
        try {
            if (isWeekday) {
                val weekdays = padAppConfig.config?.weekdays
                if (weekdays != null) {
                    val oldSize = weekdays.size
                    // An index outside the list is logged and ends the call without removing
                    // anything or sending a request.
                    if (index < 0 || index >= oldSize) {
                        Logger2.d("AppConfigEditSegmentTimeFragment weekdays", "下标=${index}，大小=${weekdays.size}")
                        return
                    }
                    weekdays.removeAt(index)
                }
            } else {
                val weekends = padAppConfig.config?.weekends
                if (weekends != null) {
                    val oldSize = weekends.size
                    if (index < 0 || index >= oldSize) {
                        Logger2.d("AppConfigEditSegmentTimeFragment weekends", "下标=${index}，大小=${weekends.size}")
                        return
                    }
                    weekends.removeAt(index)
                }
            }
            // The delete is sent the same way as a save, as the full serialized padAppConfig.
            val json = mGson.toJson(padAppConfig)
            Logger2.d("AppConfigEditSegmentTimeFragment删除", json)
            showLoading()
            viewModel.updateAppControl(
                navArgs.padSegmentTime.deviceId,
                navArgs.padSegmentTime.childId,
                navArgs.padSegmentTime.appId,
                navArgs.padSegmentTime.fromMsg,
                json,
                navArgs.preInstall
            )
        } catch (e: Exception) {
            showSuccess()
            Logger2.d("AppConfigEditSegmentTimeFragment删除发生异常", e.message)
            // A failed delete reports 1116 for weekdays and 1120 for weekends, whatever
            // operationType holds.
            val errorCode = if (isWeekday) {
                1116
            } else {
                1120
            }
            showToast("操作发生异常，异常错误码为：$errorCode")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // pageConfig is copied into a local value once, and getListPageInfo reads that copy.
        val pageConfig = pageConfig
        val callbacks = ObserverCallbacks<Any>().apply {
            onDataSuccess {
                navigateBack()
            }
            onComplete {
                // flag is set on every completion, whether or not the request succeeded, and
                // onDestroy checks it.
                flag = true
                showSuccess()
                // A failure while undoing the edit, such as removeAt on an empty list, is logged
                // here and does not reach the page.
                if (shouldHandleFlag(it)) {
                    try {
                        restoreOriginal()
                    } catch (e: Exception) {
                        Logger2.d("AppConfigEditSegmentTimeFragment重置数据发生异常 $operationType", e.message)
                    }
                }
            }
        }
        // 列表分页状态，供页面状态判断使用
        val pageInfo = ArrayMap<String, Any>()
        // The anonymous observer forwards each hook to the matching callback in callbacks, if one
        // is set, and falls back to the base behaviour or a default otherwise.
        viewModel.updateLiveData.observe(this, object : IStatePageObserver<Any>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<Any>): Boolean {
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // Emptiness is reported only on the first page. Until getListPageInfo has filled
                // pageInfo, the key is missing and the result is false.
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // The defaults apply when pageConfig is null: the list counts as empty, the page
                // index is 1 and there is no head content state.
                pageInfo["listIsEmpty"] = pageConfig?.isListEmpty() ?: true
                pageInfo["listPageIndex"] = pageConfig?.getListPageIndex() ?: 1
                pageInfo["lHasHeadContentState"] = pageConfig?.hasHeadContentState() ?: false
                return pageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                // When the page has head content, the state view is forced to success so that the
                // head stays visible instead of showing an error or empty view.
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                // The base method still runs, but its return value is ignored and the original
                // callback class is returned.
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: Any?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }

    /**
     * 重置数据
     */
    fun restoreOriginal() {
        // This undoes the last onSave according to operationType.
        when (operationType) {
            1 -> {
                if (isWeekday) {
                    val weekdays = padAppConfig.config?.weekdays
                    val size = weekdays?.size ?: 0
                    // An append always adds to the end of the list, so removing the last index
                    // undoes it. With three segments after an append, the element at index 2 is
                    // removed.
                    padAppConfig.config?.weekdays?.removeAt(size - 1)
                } else {
                    val weekends = padAppConfig.config?.weekends
                    val size = weekends?.size ?: 0
                    padAppConfig.config?.weekends?.removeAt(size - 1)
                }
            }
            2 -> {
                // With no saved original there is nothing to put back, so the replaced slot keeps
                // the new value.
                if (originalConfig == null) {
                    return
                }
                if (isWeekday) {
                    padAppConfig.config?.weekdays?.set(index, originalConfig!!)
                } else {
                    padAppConfig.config?.weekends?.set(index, originalConfig!!)
                }
            }
            else -> {
                return
            }
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        // Passing false means the page uses its default title bar, which is the titleBar that
        // initData configures, and the title comes from the navigation arguments.
        config.setPageIsCustomTitleBar(false)
        config.setPageTitle(navArgs.padSegmentTime.title)
        config.setPageInitDefaultCallbackView(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event is posted only if an update request completed while this page was open.
        if (flag) {
            EventBus.get("app_config_segment").post(0)
        }
    }

}
