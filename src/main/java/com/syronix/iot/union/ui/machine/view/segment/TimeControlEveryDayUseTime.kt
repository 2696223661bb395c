/*
 * Shows the weekday and weekend allowed-use time segments of a TimeControl and sends changes to
 * them. setData stores the config and fills both switches and lists. A switch click changes
 * limitEnable in that stored object, keeps a closure that can undo the change, and sends the whole
 * object as JSON through the view model. The observer on updateConfigLiveData then either applies
 * the switch change or runs that undo closure. setArgument must run before initObserver and before
 * any click, because all of them read the fields it sets.
 */
package com.syronix.iot.union.ui.machine.view.segment

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.analytics.EventTracker
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mid.app_api.bean.TimeControl
import com.syronix.iot.union.mid.app_api.bean.UseTime
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragmentArgs
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import com.dradenor.nlog.core.Constants

/**
 *学习机：时控_每天用机时段
 */

class TimeControlEveryDayUseTime : EveryDayUseSegmentTime<TimeControl> {

    /**
     * Holds the latest config from setData. The click handlers change it in place and
     * editSegmentTime passes it on, so all three share this single object.
     */
    private var mTimeControl: TimeControl? = null
    private var args: MachineTimeFragmentArgs? = null
    internal var host: BaseCommonFragment? = null
    private var viewLifecycleOwner: LifecycleOwner? = null
    private var model: MachineTimeControlViewModel? = null
    /**
     * Puts the last changed segment back to its old limitEnable. Each click replaces it, so only
     * the latest change can be undone. It is null when the clicked segment was null.
     */
    private var mRevertLimitEnable: (() -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun initObserver() {
        // Nothing is observed unless setArgument has already supplied the lifecycle owner and the
        // model.
        viewLifecycleOwner?.also { viewLifecycleOwner ->
            model?.updateConfigLiveData?.also { liveData ->
                val context = host?.context ?: context
                liveData.observeNoStateDataConvert(viewLifecycleOwner, {
                    it.onSuccess {
                        // mIsWeekdaySwitch comes from the base class and picks which switch the
                        // successful update applies to. That switch's checked state is inverted,
                        // then the matching weekdaySwitch or weekendSwitch runs.
                        if (mIsWeekdaySwitch) {
                            mSwWeekdaySegmentTime.isChecked = !mSwWeekdaySegmentTime.isChecked
                            weekdaySwitch()
                        } else {
                            mSwWeekendSegmentTime.isChecked = !mSwWeekendSegmentTime.isChecked
                            weekendSwitch()
                        }
                    }
                    it.onError {
                        // Rolls back the local value so the next JSON sent does not carry the
                        // rejected limitEnable.
                        mRevertLimitEnable?.invoke()
                        host?.showSuccess()
                    }
                }, context)
            }
        }
    }

    fun setArgument(
        host: BaseCommonFragment, viewLifecycleOwner: LifecycleOwner,
        model: MachineTimeControlViewModel, args: MachineTimeFragmentArgs
    ) {
        this.host = host
        this.viewLifecycleOwner = viewLifecycleOwner
        this.model = model
        this.args = args
    }

    override fun editSegmentTime(
        isAdd: Boolean, isWeekday: Boolean, title: String,
        index: Int, startTime: String, endTime: String
    ) {
        // Args that are missing become 0 in the UseTime passed to the edit screen.
        val deviceId = args?.deviceId ?: 0L
        val childId = args?.childId ?: 0L
        val fromMsg = args?.fromMsg ?: 0
        // If setData has not run yet, the call returns without navigating.
        val timeControl: TimeControl = mTimeControl ?: return
        val editUseTime = UseTime(
            deviceId, childId, isAdd, isWeekday,
            title, startTime, endTime, fromMsg, index, timeControl
        )

        navigateWithAnim(AppDirections.useTimeAction(editUseTime))
    }

    override fun weekdaySegmentTimeSwitchClick(limitEnable: Int) {
        try {
            EventTracker.report(
                "HDT_005", Constants.ActionType.CLICK,
                "status", limitEnable.toString()
            )
            host?.showLoading()
            // Captures the old value before the next line overwrites it. For example, if the old
            // value is 1 and the click sends 0, an error restores 1.
            mRevertLimitEnable = mTimeControl?.weekdaySegmentTime?.let { segment ->
                val oldLimitEnable = segment.limitEnable
                return@let { segment.limitEnable = oldLimitEnable }
            }
            mTimeControl?.weekdaySegmentTime?.limitEnable = limitEnable
            // Serializes the entire config, so the weekend segment is sent unchanged alongside the
            // weekday change.
            val configJson = mGson.toJson(mTimeControl)
            model?.updateTimeControlConfig(
                args?.deviceId,
                args?.childId,
                configJson,
                args?.fromMsg ?: 0,
                4
            )
        } catch (e: Exception) {
            // On an exception the loading shown above is followed by showSuccess, the log entry
            // and a toast. mRevertLimitEnable is not run here.
            host?.showSuccess()
            Logger2.log("MachineTimeFragment修改上学可用时间段限制开关发生异常", e.message)
            host?.showToast("操作发生异常，异常错误码：1104")
        }
    }

    override fun weekendSegmentTimeSwitchClick(limitEnable: Int) {
        try {
            EventTracker.report(
                "HDT_006", Constants.ActionType.CLICK,
                "status", limitEnable.toString()
            )
            host?.showLoading()
            // Same capture as the weekday handler, but for the weekend segment.
            mRevertLimitEnable = mTimeControl?.weekendSegmentTime?.let { segment ->
                val oldLimitEnable = segment.limitEnable
                return@let { segment.limitEnable = oldLimitEnable }
            }
            mTimeControl?.weekendSegmentTime?.limitEnable = limitEnable
            val configJson = mGson.toJson(mTimeControl)
            model?.updateTimeControlConfig(
                args?.deviceId,
                args?.childId,
                configJson,
                args?.fromMsg ?: 0,
                5
            )
        } catch (e: Exception) {
            host?.showSuccess()
            Logger2.log("MachineTimeFragment修改周末可用时间段限制开关发生异常", e.message)
            host?.showToast("操作发生异常，异常错误码：1108")
        }
    }

    //刷新ui
    override fun setData(t: TimeControl) {
        mTimeControl = t
        Logger2.log(
            "TimeControlEveryDayUseTime", "setData weekday=" + "${t.weekdaySegmentTime?.limitEnable}/" +
                    "${t.weekdaySegmentTime?.configs?.size} " +
                    "weekend=" + "${t.weekendSegmentTime?.limitEnable}/" +
                    "${t.weekendSegmentTime?.configs?.size}"
        )
        // If either segment is null, the switches and lists keep their old state, even though
        // mTimeControl already points to the new config.
        val weekdayTime = t.weekdaySegmentTime ?: return
        val weekendTime = t.weekendSegmentTime ?: return

        // Only a limitEnable of 1 checks the switch. Any other value leaves it unchecked.
        mSwWeekdaySegmentTime.isChecked = weekdayTime.limitEnable == 1
        mSwWeekendSegmentTime.isChecked = weekendTime.limitEnable == 1

        setWeekdayData(weekdayTime.configs)
        setWeekendData(weekendTime.configs)

    }
}
