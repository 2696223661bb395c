/*
 * Shows one app's weekday and weekend time-segment settings and sends changes to them through
 * MachineAppListViewModel. setArgument has to run before initObserver and before any user action,
 * because every later step reads the host, owner, model and args it stores. A switch tap saves the
 * old limit flag, writes the new flag into the held PadAppConfig in place, serializes the whole
 * object with mGson and calls requestUpdateConfig. The result arrives through
 * updateConfigLiveData, which initObserver watches. On success the tapped switch is flipped; on an
 * error result or a thrown exception, restoreLimitEnable puts the saved flag back. Add and edit
 * requests go to a separate screen, carrying a PadSegmentTime.
 */
package com.syronix.iot.union.ui.machine.view.segment

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.union.mid.app_api.bean.PadSegmentTime
import com.syronix.iot.union.ui.machine.fragment.MachineAppConfigFragmentArgs
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert

class AppConfigEveryDayUseTime : EveryDayUseSegmentTime<PadAppConfig> {
    var host: BaseCommonFragment? = null
    private var viewLifecycleOwner: LifecycleOwner? = null
    private var model: MachineAppListViewModel? = null
    private var args: MachineAppConfigFragmentArgs? = null
    private var mPadAppConfig: PadAppConfig? = null
    /**
     * The weekday flag as it was before the pending request, or null when no weekday request is
     * waiting, so restoreLimitEnable knows what to put back.
     */
    private var mPrevWeekdayLimitEnable: Int? = null
    private var mPrevWeekendLimitEnable: Int? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * When this has not run, the callbacks skip their model and host calls, and editSegmentTime
     * sends ids of 0.
     */
    fun setArgument(
        host: BaseCommonFragment,
        viewLifecycleOwner: LifecycleOwner,
        model: MachineAppListViewModel,
        args: MachineAppConfigFragmentArgs
    ) {
        this.host = host
        this.viewLifecycleOwner = viewLifecycleOwner
        this.model = model
        this.args = args
    }

    /**
     * A switch is checked only when its flag equals 1, so 0 or any other value leaves it off. When
     * config is null the switches and lists stay unchanged, but t is still kept for later updates.
     */
    override fun setData(t: PadAppConfig) {
        mPadAppConfig = t
        t.config?.let {
            mSwWeekdaySegmentTime.isChecked = it.weekdayLimitEnable == 1
            mSwWeekendSegmentTime.isChecked = it.weekendLimitEnable == 1
            setWeekdayData(it.weekdays)
            setWeekendData(it.weekends)
        }
    }

    override fun editSegmentTime(
        isAdd: Boolean,
        isWeekday: Boolean,
        title: String,
        index: Int,
        startTime: String,
        endTime: String
    ) {
        // Missing args fall back to 0L ids and a fromMsg of 0, so the object can still be built.
        val deviceId = args?.deviceId ?: 0L
        val childId = args?.childId ?: 0L

        val fromMsg = args?.fromMsg ?: 0
        val appId = args?.appId ?: 0L

        // With no config bound yet, nothing is opened.
        mPadAppConfig?.let { config ->
            val padSegmentTime = PadSegmentTime(
                deviceId = deviceId,
                childId = childId,
                isAdd = isAdd,
                isWeekday = isWeekday,
                title = title,
                startTime = startTime,
                endTime = endTime,
                fromMsg = fromMsg,
                index = index,
                appId = appId,
                padAppConfig = config
            )
            navigateWithAnim(
                AppDirections.padSegmentTimeAction(padSegmentTime, args?.preInstall ?: 0)
            )
        }
    }

    override fun weekdaySegmentTimeSwitchClick(limitEnable: Int) {
        try {
            host?.showLoading()
            // The flag is changed on the shared config before serializing, so the JSON carries the
            // new value. The old value is kept so it can be undone if the request fails.
            mPrevWeekdayLimitEnable = mPadAppConfig?.config?.weekdayLimitEnable
            mPadAppConfig?.config?.weekdayLimitEnable = limitEnable
            val paramStr = mGson.toJson(mPadAppConfig)
            model?.requestUpdateConfig(
                args?.deviceId,
                args?.childId,
                args?.appId,
                args?.fromMsg ?: 0,
                paramStr,
                args?.preInstall ?: 0
            )
        } catch (e: Exception) {
            restoreLimitEnable()
            host?.showSuccess()
            Logger2.error("MachineAppConfigFragment\u4fee\u6539\u4e0a\u5b66\u53ef\u7528\u65f6\u95f4\u6bb5\u9650\u5236\u5f00\u5173\u53d1\u751f\u5f02\u5e38", e.message)
            host?.showToast("\u64cd\u4f5c\u53d1\u751f\u5f02\u5e38\uff0c\u5f02\u5e38\u9519\u8bef\u7801\uff1a1115")
        }
    }

    override fun weekendSegmentTimeSwitchClick(limitEnable: Int) {
        try {
            host?.showLoading()
            // Same flow as the weekday switch, but it saves and changes only the weekend flag.
            mPrevWeekendLimitEnable = mPadAppConfig?.config?.weekendLimitEnable
            mPadAppConfig?.config?.weekendLimitEnable = limitEnable
            val paramStr = mGson.toJson(mPadAppConfig)
            model?.requestUpdateConfig(
                args?.deviceId,
                args?.childId,
                args?.appId,
                args?.fromMsg ?: 0,
                paramStr,
                args?.preInstall ?: 0
            )
        } catch (e: Exception) {
            restoreLimitEnable()
            host?.showSuccess()
            Logger2.error("MachineAppConfigFragment\u4fee\u6539\u5468\u672b\u53ef\u7528\u65f6\u95f4\u6bb5\u9650\u5236\u5f00\u5173\u53d1\u751f\u5f02\u5e38", e.message)
            host?.showToast("\u64cd\u4f5c\u53d1\u751f\u5f02\u5e38\uff0c\u5f02\u5e38\u9519\u8bef\u7801\uff1a1119")
        }
    }

    /**
     * If setArgument has not run, no results are observed, and the saved flags stay set until the
     * next failure path.
     */
    override fun initObserver() {
        viewLifecycleOwner?.let { viewBLifecycle ->
            model?.let { viewModel ->
                viewModel.updateConfigLiveData.let {
                    it.observeNoStateDataConvert(viewBLifecycle, {
                        // A successful update flips the switch that was tapped
                        onSuccess { movementTrackResponse ->
                            mPrevWeekdayLimitEnable = null
                            mPrevWeekendLimitEnable = null
                            // The switch is toggled rather than set from the config. For example,
                            // a checked weekday switch becomes unchecked after success, and then
                            // weekdaySwitch runs.
                            if (mIsWeekdaySwitch) {
                                mSwWeekdaySegmentTime.isChecked = !mSwWeekdaySegmentTime.isChecked
                                weekdaySwitch()
                            } else {
                                mSwWeekendSegmentTime.isChecked = !mSwWeekendSegmentTime.isChecked
                                weekendSwitch()
                            }
                        }
                        onError {
                            // On an error result the switch was never toggled, so the config flag
                            // goes back to match it before the next JSON is built.
                            restoreLimitEnable()
                            host?.showSuccess()
                        }
                    }, host?.context ?: context)
                }
            }
        }
    }

    /**
     * Each saved flag is written back only when it is non-null, so only the flag from the pending
     * tap is reset. Both are then cleared so a later failure cannot apply a stale value.
     */
    private fun restoreLimitEnable() {
        mPrevWeekdayLimitEnable?.let { mPadAppConfig?.config?.weekdayLimitEnable = it }
        mPrevWeekendLimitEnable?.let { mPadAppConfig?.config?.weekendLimitEnable = it }
        mPrevWeekdayLimitEnable = null
        mPrevWeekendLimitEnable = null
    }
}
