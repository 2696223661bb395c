/*
 * Shows and edits a child device's usage-time limits: weekday and weekend daily totals, per-day
 * entries that each cover a set of weekdays, and today's remaining time. onRequestData loads the
 * config into timeControlLiveData, and bindTimeControl writes it to the switches, labels and list,
 * then keeps it in timeControl. Every user change edits timeControl, serializes the whole object
 * with Gson and sends it through viewModel.updateTimeControl with an update type. clickType
 * records which control started the change, so the picker listeners and the updateLiveData success
 * handler know which view to update. Failed updates, segment bus messages and remaining-time
 * device responses all reload the config from the server.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.SetRemainingTimeDeviceResponse
import com.syronix.iot.union.mid.app_api.bean.CurrentTmpTime
import com.syronix.iot.union.mid.app_api.bean.TimeControl
import com.syronix.iot.union.mid.app_api.bean.WeekTotalTime
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.dialog.ClickToNextDialog
import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment
import com.syronix.iot.union.ui.machine.PadControlRouteActivity
import com.syronix.iot.union.ui.machine.adapter.MachineEachDayTotalTimeAdapter
import com.syronix.iot.union.ui.machine.model.MachineTimeControlViewModel
import com.syronix.iot.union.ui.machine.view.segment.TimeControlEveryDayUseTime
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import com.dradenor.nlog.core.Constants.ActionType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.event.bus.MessageBus
import app.iot.union.shared.utils.log.AppLog
import app.time.TimeFormatter
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.device.control.nav.machine.MachineFragmentUtil
import app.util2.hide
import app.ui.util2.navigateBack
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import app.network.NetworkHelper
import union.tcp.TcpFacade
import app.analytics.EventTracker

/**
 * description: 上学时间限制
 */
class MachineTimeFragment : BaseCommonFragment() {

    /**
     * Each click handler sets this before it opens a dialog or sends a request, and the picker
     * listeners and the update success handler read it later; only the latest click is kept, so a
     * response is always matched to the most recent action.
     */
    private var clickType = 0 // 1周一至周五开关；2周末开关；3周一至周五时长；4周末时长；5今日剩余时间；6每天开关；7每天条目；8新增每天
    /**
     * The working config that every update changes and sends whole; it is only assigned at the end
     * of bindTimeControl, so it stays null until a load that has both weekday and weekend totals.
     */
    var timeControl: TimeControl? = null // 上学时间限制
    private var currentTmpTime: CurrentTmpTime? = null // 今日剩余时间信息
    /**
     * Filled from the picker when the request is sent, and copied into mTvWeekdayTotalTime only
     * when the update succeeds under clickType 3; weekendTimeText works the same way for clickType
     * 4.
     */
    private var weekdayTimeText = "" // 周一至周五选择的时长文案
    private var weekendTimeText = "" // 周末选择的时长文案
    private val deviceOfflineHelper = DeviceOfflineSettingDialogHelper()
    /**
     * Set from supportDayConfig == 1 by setEachDayMode; refreshDayModeViews uses it to choose
     * between the per-day list and the weekday/weekend rows.
     */
    private var eachDayModel = false
    private val eachDayTotalTimeAdapter = MachineEachDayTotalTimeAdapter()
    /**
     * Copies of the loaded per-day entries that edits never touch; they restore
     * timeControl.weekTotalTimes after an edit is serialized, and they confirm that a clicked list
     * position still matches the config.
     */
    private var weekTotalTimes: MutableList<WeekTotalTime> = ArrayList()
    /**
     * Used only when args.showClickNext is true.
     */
    private val clickNextDialog by lazy { ClickToNextDialog() }
    private val svRoot by lazy { rootView?.findViewById<ScrollView>(R.id.sv_root) }
    /**
     * Makes adjustScrollBottomMargin apply its margin at most once for this fragment instance.
     */
    private var bottomMarginAdjusted = false

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_detail_time
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.apply {
            pageIsOpenPaddingStatusHeight = true
            pageTitle = getString(R.string.time_control)
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
        }
    }

    // ---------------------------------------view------------------------------------------------
    lateinit var mSwWeekdayTime: CustomWidthSwitch
    lateinit var mSwWeekendTime: CustomWidthSwitch
    lateinit var mSwEachDayTime: CustomWidthSwitch // 新增每天 开关
    lateinit var mTvWeekdayTotalTime: TextView
    lateinit var mTvWeekendTotalTime: TextView
    private lateinit var mClWeekdayTotalTime: RoundConstraintLayout
    private lateinit var mClWeekendTotalTime: RoundConstraintLayout
    private lateinit var mClWeekendTime: RoundConstraintLayout

    // 动态配置布局begin
    private var clEveryDayUseTimeDesc: RoundConstraintLayout? = null // 每天使用时长配置
    private lateinit var mEveryDayUseTime: TimeControlEveryDayUseTime //每天使用时长配置(修改)
    private var tvEveryDayUseTimeSet: TextView? = null
    private var tvSetEveryDayUseTime: TextView? = null // every day set button
    private lateinit var mClAddEachDayUseTotalTime: RoundConstraintLayout // 新增每天 每天使用时长
    private lateinit var groupTotalTime: Group //周六，周日相关
    private lateinit var groupEachDayTotalTime: Group // 每天相关
    private lateinit var rvEachDayTotalTime: RecyclerView
    // 动态配置布局end

    override fun initView(view: View) {
        // findView
        groupTotalTime = view.findViewById(R.id.group_pad_total_time)
        groupEachDayTotalTime = view.findViewById(R.id.group_pad_each_day_total_time)
        mSwWeekdayTime = view.findViewById(R.id.sw_weekday_time)
        mSwWeekendTime = view.findViewById(R.id.sw_weekend_time)
        mSwEachDayTime = view.findViewById(R.id.sw_each_day_time) // 新增每天 开关
        rvEachDayTotalTime = view.findViewById(R.id.rv_each_day_total_time) // 新增每天 列表

        mTvWeekdayTotalTime = view.findViewById(R.id.tv_weekday_total_time)
        mTvWeekendTotalTime = view.findViewById(R.id.tv_weekend_total_time)
        mClWeekdayTotalTime = view.findViewById(R.id.cl_weekday_total_time)
        mClWeekendTotalTime = view.findViewById(R.id.cl_weekend_total_time)
        tvEveryDayUseTimeSet = view.findViewById(R.id.tv_every_day_use_time_set) // 每天 今日剩余时间
        tvSetEveryDayUseTime = view.findViewById(R.id.tv_set_every_day_use_time) // 每天 设置按钮
        mClWeekendTime = view.findViewById(R.id.cl_weekend_time)
        mEveryDayUseTime = view.findViewById(R.id.cl_every_day_use_time)
        clEveryDayUseTimeDesc = view.findViewById(R.id.cl_every_day_use_time_desc)
        mClAddEachDayUseTotalTime = view.findViewById(R.id.cl_add_each_day_use_total_time) //「新增每天」 相关布局

        // Fills the shared child header with the child name passed in the navigation arguments.
        MachineFragmentUtil.setupClControlChildInfo(
            view,
            requireContext(),
            resources,
            args.childName
        )
        // The per-day dialog is built here, and initObserver (reached through setListener)
        // attaches its listener through longSitDialog?.; if that ran before this line, the
        // listener would be skipped without any error.
        longSitDialog = LongSitTimeDialogFragment(true, true)
        rvEachDayTotalTime.adapter = eachDayTotalTimeAdapter
        //初始化先隐藏
        eachDayTotalTimeAdapter.reset()
        // Both groups stay hidden until bindTimeControl calls setEachDayMode, so no mode-specific
        // rows show before the first load.
        groupEachDayTotalTime.visibility = View.GONE
        groupTotalTime.visibility = View.GONE
    }

    override fun setListener() {
        super.setListener()
        // The segment view gets the fragment, the viewModel and args before initObserver runs,
        // because initObserver also calls mEveryDayUseTime.initObserver.
        mEveryDayUseTime.setArgument(
            this,
            this@MachineTimeFragment,
            viewModel,
            args
        )
        configLongSitDialog() // 初始化时长弹框配置
        initObserver() // 监听数据
        setClickListeners()
    }

    override fun initData() {

    }

    override fun onRequestData() {
        // The result comes back through timeControlLiveData into bindTimeControl; update
        // successes, update errors, bus messages and device responses all call this again to
        // reload.
        viewModel.loadTimeControl(args.deviceId, args.childId)
    }

    override fun onResume() {
        super.onResume()
        // In the click-next flow the screen shows ClickToNextDialog, which navigates back when the
        // user continues, and the scroll view's bottom margin is fitted to the dialog's height.
        if (args.showClickNext) {
            // When the dialog is on its last step, resuming does nothing more.
            if (clickNextDialog.isLastStep) return
            // The callbacks are only set when they are missing, so later resumes keep the first
            // ones.
            if (clickNextDialog.onNextCallback == null) {
                clickNextDialog.onNextCallback = {
                    navigateBack(this@MachineTimeFragment)
                }
            }
            AppLog.print("show click to next")
            clickNextDialog.tryShowFragment(this@MachineTimeFragment)
            if (clickNextDialog.onMeasuredCallback == null) {
                clickNextDialog.onMeasuredCallback = {
                    adjustScrollBottomMargin()
                }
            }
            // Runs after layout. Both this and onMeasuredCallback call adjustScrollBottomMargin,
            // and the first call that sees a positive dialog height applies the margin.
            svRoot?.post {
                rootView?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(),
                        R.color.fragment_background_color_f8f8f8
                    )
                )
                val titleBar = getTitleBar()
                titleBar?.getLeftView()?.apply {
                    setCurrDrawable(null, null, null, null, 0, 0)
                }
                adjustScrollBottomMargin()
            }
        }
    }

    override fun onLeftBackPressed() {
        // Inside PadControlRouteActivity, back closes the whole activity; otherwise, in the
        // click-next flow, back is ignored.
        if (activity is PadControlRouteActivity) {
            activity?.finish()
            return
        }
        if (args.showClickNext) return
        super.onLeftBackPressed()
    }

    /**
     * Turns "H:M" text into hour and minute labels and drops any zero part: "01:30" gives
     * "1小时30分钟", "2:00" gives "2小时" and "00:00" gives "". Null or empty text gives "". Text
     * without a colon, or with parts that are not numbers, throws inside the try, is logged and
     * also gives "".
     */
    private fun formatDuration(text: String?): String {
        val sb = StringBuilder()
        try {
            if (!TextUtils.isEmpty(text)) {
                val split = text!!.split(":")
                val itemHour = split[0].toInt()
                if (itemHour > 0) {
                    sb.append(itemHour)
                    sb.append("小时")
                }
                val itemMinute = split[1].toInt()
                if (itemMinute > 0) {
                    sb.append(itemMinute)
                    sb.append("分钟")
                }
            }
            return sb.toString()
        } catch (t: Exception) {
            AppLog.exception("MachineTimeFragment", "setTotalTime, e:", t)
        }
        return ""
    }

    /**
     * The per-day entry dialog, which has day-of-week selection; longSitTimeDialogFragment below
     * serves the weekday, weekend and remaining-time pickers instead.
     */
    private var longSitDialog: LongSitTimeDialogFragment? = null // 每日 时长弹框
    private val mGson by lazy {
        Gson()
    }

    private val longSitTimeDialogFragment by lazy {
        LongSitTimeDialogFragment()
    }

    private fun showLongSitDialog(args: Bundle, item: WeekTotalTime? = null) {
        // deleted is reset on every show so a delete from an earlier showing is not read as this
        // one; the item's weeks are preselected, and a new entry passes null.
        longSitDialog?.run {
            deleted = false
            arguments = args
            setSelectedDays(item?.weeks)
            tryShowFragment(this@MachineTimeFragment, 2)
        }
    }

    private val viewModel: MachineTimeControlViewModel by viewModel()
    val args: MachineTimeFragmentArgs by navArgs()

    private fun showOfflineSettingDialog() {
        deviceOfflineHelper.showOfflineSettingSuccessDialog(
            this,
            args.deviceId,
            "7"
        )
    }

    private fun refreshDayModeViews() {
        // In day mode only the per-day views are refreshed; otherwise both weekday and weekend
        // rows are, with the weekday row first.
        if (eachDayModel) {
            showEachDayModel()
        } else {
            refreshWeekdayTime()
            refreshWeekendTime()
        }
    }

    private fun showEachDayModel() {
        // With the per-day switch off, the list and the add row are hidden; the remaining-time
        // block is hidden here only when viewEnable is 1, which is the only case in which it would
        // be showing.
        if (!mSwEachDayTime.isChecked) {
            rvEachDayTotalTime.hide()
            mClAddEachDayUseTotalTime.hide()
            if (currentTmpTime?.viewEnable == 1) {
                clEveryDayUseTimeDesc?.hide()
            }
        } else {
            rvEachDayTotalTime.show()
            mClAddEachDayUseTotalTime.show()
            refreshTodayRemainTime()
        }
    }

    /**
     * 刷新今日剩余时间
     */
    private fun refreshTodayRemainTime() {
        // The block shows only when viewEnable is exactly 1; a null currentTmpTime hides it as
        // well.
        if (currentTmpTime == null || currentTmpTime?.viewEnable != 1) {
            clEveryDayUseTimeDesc?.hide()
            return
        }
        clEveryDayUseTimeDesc?.show()
        // The button is enabled when the limit is off (limitEnable 0) or when it is on and
        // confirmed (status 1). Any other mix, for example limitEnable 1 with status 0, counts as
        // waiting for the device, and the button is disabled.
        if (currentTmpTime?.status == 1 && currentTmpTime?.limitEnable == 1) {//今日剩余时间-开启状态
            tvEveryDayUseTimeSet?.text = todayRemainText()
            tvSetEveryDayUseTime?.isEnabled = true
        } else if (currentTmpTime?.limitEnable == 0) {//今日剩余时间-关闭状态
            tvEveryDayUseTimeSet?.text = todayRemainText()
            tvSetEveryDayUseTime?.isEnabled = true
        } else {//等待设备响应
            tvEveryDayUseTimeSet?.text = todayRemainText()
            tvSetEveryDayUseTime?.isEnabled = false
        }
        // The button label always follows its enabled state, so "modify" and "waiting" never show
        // on the wrong state.
        if (tvSetEveryDayUseTime?.isEnabled == true) {//按钮状态
            tvSetEveryDayUseTime?.text = getString(R.string.modify_remaining_time_of_today)
        } else {
            tvSetEveryDayUseTime?.text = getString(R.string.wait_device_response)
        }
    }

    private fun todayRemainText(): String {
        // Falls back to "0分钟" when the time is empty or formats to "", as "00:00" or malformed
        // text does.
        var text = "0分钟"
        if (!TextUtils.isEmpty(currentTmpTime?.time)) {
            if (!TextUtils.isEmpty(formatDuration(currentTmpTime?.time ?: "0分钟"))) {
                text = formatDuration(currentTmpTime?.time ?: "0分钟")
            }
        }
        return text
    }

    private fun refreshWeekdayTime() {
        // The tracking event fires on every call, which includes each bindTimeControl as well as
        // each successful toggle.
        val ubcParam = if (mSwWeekdayTime.isChecked) "1" else "0"
        EventTracker.track("HDT_001", ActionType.CLICK, "status", ubcParam)
        // Weekday limit on: the total row and the remaining-time block show, and the weekend
        // section below gets a plain background with square bottom corners. Weekday off: the
        // weekend row gets 12f rounded corners if the weekend limit is on, or the section gets the
        // rounded drawable if both limits are off.
        if (mSwWeekdayTime.isChecked) {
            mClWeekdayTotalTime.show()
            refreshTodayRemainTime()
            mClWeekendTime.setBackgroundResource(com.baidu.netdisk.R.color.white)
            setWeekendBottomRadius(0f)
        } else {
            mClWeekdayTotalTime.hide()
            if (currentTmpTime?.viewEnable == 1) {
                clEveryDayUseTimeDesc?.hide()
            }
            if (mSwWeekendTime.isChecked) {
                // 周末已开启
                setWeekendBottomRadius(12f)
                mClWeekendTime.setBackgroundResource(com.baidu.netdisk.R.color.white)
            } else {
                // 周末也没开计时，修改背景圆角
                mClWeekendTime.setBackgroundResource(R.drawable.bg_bottom_radius_12)
            }
        }
    }

    private fun refreshWeekendTime() {
        // Tracked the same way as refreshWeekdayTime, on every bind and toggle.
        val ubcParam = if (mSwWeekendTime.isChecked) "1" else "0"
        EventTracker.track("HDT_003", ActionType.CLICK, "status", ubcParam)
        if (mSwWeekendTime.isChecked) {
            mClWeekendTotalTime.show()
            mClWeekendTime.setBackgroundResource(com.baidu.netdisk.R.color.white)
            // When the remaining-time block is shown below, the weekend total row loses its
            // rounded bottom corners so the two sections join.
            if (currentTmpTime?.viewEnable == 1) {
                mClWeekendTotalTime.run {
                    setRadiusBottomLeft(0f)
                    setRadiusBottomRight(0f)
                }
            }
        } else {
            mClWeekendTotalTime.hide()
            // With the weekend limit off, the section keeps a plain background only when the
            // remaining-time block follows it; otherwise the section itself takes the rounded
            // bottom.
            if (currentTmpTime?.viewEnable == 1) {
                mClWeekendTime.setBackgroundResource(com.baidu.netdisk.R.color.white)
            } else {
                // 不展示今日剩余时间时，修改背景圆角
                mClWeekendTime.setBackgroundResource(R.drawable.bg_bottom_radius_12)
            }
        }
    }

    private fun setWeekendBottomRadius(radius: Float) {
        mClWeekendTotalTime.setRadiusBottomLeft(radius)
        mClWeekendTotalTime.setRadiusBottomRight(radius)
    }

    private fun adjustScrollBottomMargin() {
        // Waits until the dialog has a positive measured height. For example, a dialog measured at
        // 180 px sets the scroll view's bottom margin to 180, and the flag then blocks any later
        // change.
        if (bottomMarginAdjusted || clickNextDialog.measuredHeight <= 0) {
            return
        }
        svRoot?.let {
            // If the layout params carry no margins, nothing changes and the flag stays false, so
            // a later call can try again.
            val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            layoutParams.bottomMargin = clickNextDialog.measuredHeight
            it.layoutParams = layoutParams
            bottomMarginAdjusted = true
            AppLog.print("adjust sv bottomMargin===========${clickNextDialog.measuredHeight}")
        }
    }


    // 新增每天时，判断时间段是否有重复，如有，提示用户请重新设置
    private fun checkItem(weekTotalTimes: List<WeekTotalTime>, mDaysSelected: List<Int>, index: Int = -1): Boolean {
        // Returns true, after a toast, at the first entry that shares a day with the selection,
        // skipping the entry at index. Example: entries [1,2,3] and [6,7]. Adding [3,4] with index
        // -1 hits entry 0 and returns true. Editing entry 0 to [1,2,3,4] with index 0 skips entry
        // 0, finds no overlap in [6,7] and returns false.
        weekTotalTimes.forEachIndexed { t, it ->
            if (t != index && checkOverlapValue(it.weeks, mDaysSelected)) {
                showShortToast(this@MachineTimeFragment, "时间段有重复，请重新设置")
                return true
            }
        }
        return false
    }

    // 判断两个序列 list1, list2 中是否存在相同的数据
    private fun checkOverlapValue(list1: List<Int>, list2: List<Int>): Boolean {
        // An empty list on either side never counts as overlapping.
        if (list1.isEmpty() || list2.isEmpty()) return false
        val intersection = list2.toSet()
        return list1.any { intersection.contains(it) }
    }

    private fun setEachDayMode(isOpen: Boolean) {
        // Exactly one of the two groups is visible: the per-day group in day mode, the
        // weekday/weekend group otherwise.
        eachDayModel = isOpen
        groupEachDayTotalTime.visibility = if (eachDayModel) View.VISIBLE else View.GONE
        groupTotalTime.visibility = if (eachDayModel) View.GONE else View.VISIBLE
    }

    private fun setClickListeners() {
        // 工作日
        mSwWeekdayTime.setOnCheckedChangeListener { _, _ ->
            try {
                // 防止重复设置
                if (!mSwWeekdayTime.isPressed) {
                    // Changes made in code, as in bindTimeControl or the revert below, happen
                    // while the switch is not pressed, so they stop here and send nothing.
                    return@setOnCheckedChangeListener
                }
                // The press has already flipped the switch; this flips it back, so the switch
                // keeps showing the saved state until the server accepts, and the clickType 1
                // success branch then flips it forward.
                mSwWeekdayTime.isChecked = !mSwWeekdayTime.isChecked
                // 断网检测
                if (!NetworkHelper.isConnected(requireContext())) {
                    // Offline, the switch is already back at its saved state and no request is
                    // sent.
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnCheckedChangeListener
                }
                clickType = 1
                showLoading()
                // After the revert, a checked switch means the limit is on now, so the request
                // asks for limitEnable 0, and an unchecked one asks for 1.
                if (mSwWeekdayTime.isChecked) {
                    timeControl?.weekdayTotalTime?.limitEnable = 0
                } else {
                    timeControl?.weekdayTotalTime?.limitEnable = 1
                }
                val mJsonConfig = mGson.toJson(timeControl)
                // The last argument is the update type: 1 here, 2 for the weekend, 3 for today's
                // remaining time, and 0 for every per-day change.
                viewModel.updateTimeControl(
                    args.deviceId,
                    args.childId,
                    mJsonConfig,
                    args.fromMsg,
                    1,
                )
            } catch (t: Exception) {
                // Ends the loading started by showLoading above, since no response will arrive to
                // end it.
                showSuccess()
                AppLog.debug("MachineTimeFragment操作上学使用限制管控发生异常", t.message)
                showToast("操作发生异常，异常错误码：1100")
            }
        }

        // 周末
        mSwWeekendTime.setOnCheckedChangeListener { _, _ ->
            try {
                // 防止重复设置
                if (!mSwWeekendTime.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // Same revert-then-request pattern as the weekday switch, under clickType 2 and
                // weekendTotalTime.
                mSwWeekendTime.isChecked = !mSwWeekendTime.isChecked
                // 断网检测
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnCheckedChangeListener
                }
                clickType = 2
                showLoading()
                if (mSwWeekendTime.isChecked) {
                    timeControl?.weekendTotalTime?.limitEnable = 0
                } else {
                    timeControl?.weekendTotalTime?.limitEnable = 1
                }
                val mJsonConfig = mGson.toJson(timeControl)
                viewModel.updateTimeControl(
                    args.deviceId,
                    args.childId,
                    mJsonConfig,
                    args.fromMsg,
                    2,
                )

            } catch (t: Exception) {
                showSuccess()
                AppLog.debug("MachineTimeFragment操作周末使用限制管控发生异常", t.message)
                showToast("操作发生异常，异常错误码：1101")
            }
        }

        // 新增每天
        mSwEachDayTime.setOnCheckedChangeListener { _, isChecked ->
            try {
                // 防止重复设置
                if (!mSwEachDayTime.isPressed) {
                    return@setOnCheckedChangeListener
                }
                AppLog.debug("MachineTimeFragment", "each_day_switch click callbackState=$isChecked currentChecked=${mSwEachDayTime.isChecked} weekLimitEnable=${timeControl?.weekLimitEnable}")
                // Same pattern again, but it flips the config-level weekLimitEnable and sends
                // update type 0; the clickType 6 success branch flips the switch forward and
                // refreshes the per-day views.
                mSwEachDayTime.isChecked = !mSwEachDayTime.isChecked
                // 断网检测
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnCheckedChangeListener
                }
                clickType = 6
                showLoading()
                if (mSwEachDayTime.isChecked) {
                    timeControl?.weekLimitEnable = 0
                } else {
                    timeControl?.weekLimitEnable = 1
                }
                AppLog.debug("MachineTimeFragment", "each_day_switch request currentChecked=${mSwEachDayTime.isChecked} targetWeekLimitEnable=${timeControl?.weekLimitEnable}")
                val mJsonConfig = mGson.toJson(timeControl)
                viewModel.updateTimeControl(
                    args.deviceId,
                    args.childId,
                    mJsonConfig,
                    args.fromMsg,
                    0,
                )
            } catch (t: Exception) {
                showSuccess()
                AppLog.debug("MachineTimeFragment操作上学使用限制管控发生异常", t.message)
                showToast("操作发生异常，异常错误码：1112")
            }
        }

        //周一至周五
        mClWeekdayTotalTime.setOnClickListener(ThrottledClickListener {
            clickType = 3
            val args = Bundle()
            // The picker opens preset to the label shown now; clickType 3 sends the picked value
            // to the weekday branch of the longSitTimeDialogFragment listener.
            args.putString("time", mTvWeekdayTotalTime.text.toString())
            longSitTimeDialogFragment.arguments = args
            longSitTimeDialogFragment.tryShowFragment(this@MachineTimeFragment, 2)
        })

        // 周末
        mClWeekendTotalTime.setOnClickListener(ThrottledClickListener {
            clickType = 4
            val args = Bundle()
            args.putString("time", mTvWeekendTotalTime.text.toString())
            longSitTimeDialogFragment.arguments = args
            longSitTimeDialogFragment.tryShowFragment(this@MachineTimeFragment, 2)
        })

        tvSetEveryDayUseTime?.setOnClickListener(ThrottledClickListener {
            // isTodayRemain marks this picker as the remaining-time one, and clickType 5 routes
            // its result to the remaining-time branch.
            clickType = 5
            val args = Bundle()
            args.putBoolean("isTodayRemain", true)
            args.putString("time", tvEveryDayUseTimeSet?.text.toString())
            longSitTimeDialogFragment.arguments = args
            longSitTimeDialogFragment.tryShowFragment(this@MachineTimeFragment, 2)
        })

        // List entries use the same "H:M" to label conversion as the rest of the screen.
        eachDayTotalTimeAdapter.setTimeFormatter { time ->
            formatDuration(time)
        }

        eachDayTotalTimeAdapter.setOnTimeClickListener { _, position, weekTotalTime ->
            clickType = 7
            val args = Bundle()
            var model = weekTotalTime
            // The click is valid only when the position exists in the local copies and the server
            // list has the same length; otherwise the adapter's own item is used and the mismatch
            // is logged.
            val validConfig = position in weekTotalTimes.indices && (timeControl?.weekTotalTimes?.size == weekTotalTimes.size)
            if (validConfig) {
                model = weekTotalTimes[position]
            } else {
                AppLog.error("MachineTimeFragment", "invalid config $position $timeControl $weekTotalTimes")
            }
            args.putString("time", formatDuration(model.time))
            // Delete is only offered when more than one entry exists, so the last entry cannot be
            // deleted from this dialog.
            args.putBoolean("showDelete", weekTotalTimes.size > 1)
            // The longSitDialog listener reads this to know which entry to edit or delete.
            selectedIndex = position
            showLongSitDialog(args, model)
        }

        eachDayTotalTimeAdapter.setOnSwitchListener { _, position, limitEnable ->
            try {
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnSwitchListener
                }
                // When the position matches, limitEnable is written straight into timeControl's
                // entry and the whole config is sent; success under clickType 7 reloads. A
                // mismatch is only logged, and nothing is sent.
                val validConfig = position in weekTotalTimes.indices && (timeControl?.weekTotalTimes?.size == weekTotalTimes.size)
                if (validConfig) {
                    selectedIndex = position
                    clickType = 7
                    timeControl?.weekTotalTimes?.get(position)?.limitEnable = limitEnable
                    showLoading()
                    val mJsonConfig = mGson.toJson(timeControl)
                    viewModel.updateTimeControl(
                        args.deviceId,
                        args.childId,
                        mJsonConfig,
                        args.fromMsg,
                        0,
                    )
                    return@setOnSwitchListener
                }
                AppLog.error("MachineTimeFragment", "invalid config $position $timeControl $weekTotalTimes")
            } catch (t: Exception) {
                showSuccess()
                AppLog.error("MachineTimeFragment操作上学使用限制管控发生异常", t.message)
                showToast("操作发生异常，异常错误码：1112")
            }
        }

        mClAddEachDayUseTotalTime.setOnClickListener(ThrottledClickListener {
            clickType = 8
            val args = Bundle()
            // A new entry never offers delete; clickType 8 makes the listener append an entry
            // instead of editing one.
            args.putBoolean("showDelete", false)
            showLongSitDialog(args)
        })

    }

    /**
     * Defaults to 0; the entry click and the entry switch update it before longSitDialog reads it.
     */
    private var selectedIndex: Int = 0

    /**
     * 绑定时间管控配置并刷新界面
     */
    private fun bindTimeControl(temp: TimeControl?) {
        // A null config shows a toast and rebinds nothing, so timeControl keeps its previous
        // value.
        val data = temp ?: run {
            showToast("服务器返回配置数据为空")
            return
        }

        AppLog.debug("MachineTimeFragment", data.toString())
        // The mode is applied before the null checks below, so it takes effect even when those
        // checks end the method early.
        setEachDayMode(data.supportDayConfig == 1)

        // When either total is missing, everything below is skipped, including the timeControl
        // assignment.
        val weekdayTotalTime = data.weekdayTotalTime ?: return
        val weekendTotalTime = data.weekendTotalTime ?: return

        // Assigned before refreshDayModeViews, which reads it through the remaining-time and
        // background logic.
        currentTmpTime = data.currentTmpTime
        // 周一至周五
        mSwWeekdayTime.isChecked = weekdayTotalTime.limitEnable == 1
        // 周末
        mSwWeekendTime.isChecked = weekendTotalTime.limitEnable == 1

        // Only a value of exactly 1 turns the per-day switch on; null or any other value leaves it
        // off.
        val weekLimitEnableState = data.weekLimitEnable
        mSwEachDayTime.isChecked = weekLimitEnableState != null && weekLimitEnableState == 1

        // Runs after the three switch states are set, because every refresh branch reads
        // isChecked.
        refreshDayModeViews()
        // 周一至周五
        mTvWeekdayTotalTime.text = formatDuration(weekdayTotalTime.time)
        // 周末
        mTvWeekendTotalTime.text = formatDuration(weekendTotalTime.time)

        // When the server sends no per-day list, the copies stay empty, and every later entry
        // click then takes the invalid-config path.
        weekTotalTimes.clear()
        data.weekTotalTimes?.let { data ->
            weekTotalTimes = data.map { it.copy() }.toMutableList()
        }

        // The adapter gets the server's own entries, while weekTotalTimes holds separate copies
        // that edits cannot reach.
        eachDayTotalTimeAdapter.setData(data.weekTotalTimes ?: listOf())

        // 给新布局傳值
        mEveryDayUseTime.setData(data)

        // Assigned last, after the views are bound.
        timeControl = data
    }


    private fun configLongSitDialog() {
        // The shared picker offers delete and no-limit options for the weekday, weekend and
        // remaining-time edits.
        longSitTimeDialogFragment.setDeleteEnabled(true)
        longSitTimeDialogFragment.setNoLimitEnabled(true)
    }

    private fun initObserver() {
        mEveryDayUseTime.initObserver()
        viewModel.timeControlLiveData.observeDataResult {
            // Every successful load goes through bindTimeControl, whichever path started it.
            onSuccess { data ->
                AppLog.debug("MachineTimeFragment", "appControl success weekLimitEnable=${data?.weekLimitEnable} weekdaySegment=${data?.weekdaySegmentTime?.limitEnable}/${data?.weekdaySegmentTime?.configs?.size} weekendSegment=${data?.weekendSegmentTime?.limitEnable}/${data?.weekendSegmentTime?.configs?.size}")
                bindTimeControl(data)
            }
            onFailure { failure ->
                showErrorToast2(this@MachineTimeFragment, failure)
                true
            }
        }
        viewModel.updateLiveData.observeNoStateDataConvert(
            viewLifecycleOwner,
            {
                onLoading {
                }
                // Success branches by clickType: 1, 2 and 6 flip their switch to the requested
                // state and refresh; 3 and 4 show the stored label; 7 and 8 reload the list. 5
                // changes nothing here, and its refresh comes from the device-response reload. The
                // offline dialog shows after every success.
                onSuccess {
                    showSuccess()
                    // 请求成功后再切换开关并刷新对应布局
                    when (clickType) {
                        1 -> {
                            mSwWeekdayTime.isChecked = !mSwWeekdayTime.isChecked
                            refreshWeekdayTime()
                        }
                        2 -> {
                            mSwWeekendTime.isChecked = !mSwWeekendTime.isChecked
                            refreshWeekendTime()
                        }
                        3 -> mTvWeekdayTotalTime.text = weekdayTimeText
                        4 -> mTvWeekendTotalTime.text = weekendTimeText
                        7, 8 -> onRequestData()
                        6 -> {
                            mSwEachDayTime.isChecked = !mSwEachDayTime.isChecked
                            showEachDayModel()
                        }
                    }
                    showOfflineSettingDialog()
                }
                onError {
                    showSuccess()
                    // The local config may hold the rejected value; reload it from the server.
                    onRequestData()
                }
                onComplete {
                    showSuccess()
                }
            }, requireContext()
        )
        // Each success on this stream reloads the config.
        viewModel.updateConfigLiveData.observeNoStateDataConvert(
            viewLifecycleOwner,
            {
                onLoading {
                }
                onSuccess {
                    showSuccess()
                    onRequestData()
                }
                onError {
                    showSuccess()
                }
            }, requireContext()
        )
        // Each message on this channel shows the offline dialog and reloads; the fragment itself
        // is the lifecycle owner here.
        MessageBus.channel("time_control_segment").observe(this) {
            showOfflineSettingDialog()
            onRequestData()
        }
        // Handles the shared picker for clickType 3 (weekday), 5 (today's remaining time) and any
        // other value, which in practice is 4 (weekend).
        longSitTimeDialogFragment.setOnLinkageSelectedListener { hours, minutes, _ ->
            try {
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnLinkageSelectedListener
                }
                // Picker values that are not Strings are ignored, and nothing is sent.
                if (hours is String && minutes is String) {
                    // Zero hours together with zero minutes is refused, so a total limit is never
                    // set to zero through this path.
                    if (TextUtils.equals(hours, "0小时") && TextUtils.equals(minutes, "0分钟")) {
                        showShortToast(this@MachineTimeFragment, "每日使用时长必须大于0")
                        return@setOnLinkageSelectedListener
                    }
                    // hours and minutes are picker labels such as "1小时" and "30分钟". The full text goes to
                    // durationToTime, and the display text drops a zero part: "0小时" with "30分钟"
                    // shows "30分钟".
                    val duration = hours + minutes
                    val durationText = if (TextUtils.equals(hours, "0小时")) {
                        minutes
                    } else if (TextUtils.equals(minutes, "0分钟")) {
                        hours
                    } else {
                        duration
                    }
                    // The config stores the normalized form of the full text, while durationText
                    // is used only for the label and for tracking.
                    val time = TimeFormatter.normalizeDurationText(duration)
                    val updateType: Int
                    // Example: clickType 4 with "2小时" and "0分钟" stores weekendTimeText "2小时",
                    // writes the normalized time into weekendTotalTime and sends update type 2.
                    when (clickType) {
                        3 -> {
                            weekdayTimeText = durationText
                            timeControl?.weekdayTotalTime?.time = time
                            EventTracker.track("HDT_002", ActionType.CLICK, "duration", durationText)
                            updateType = 1
                        }
                        5 -> {
                            // The button stays disabled until a new load reports a status. That
                            // load comes from the SetRemainingTimeDeviceResponse callback below,
                            // or from the reload after a failed update.
                            tvSetEveryDayUseTime?.isEnabled = false
                            tvSetEveryDayUseTime?.text = getString(R.string.wait_device_response)
                            timeControl?.currentTmpTime?.time = time
                            // Setting a remaining time also switches today's limit on.
                            timeControl?.currentTmpTime?.limitEnable = 1
                            AppLog.verbose("MachineTimeFragment", "===user click on current tmp time===")
                            EventTracker.track("HDT_007", ActionType.CLICK, "duration", durationText)
                            updateType = 3
                        }
                        else -> {
                            weekendTimeText = durationText
                            timeControl?.weekendTotalTime?.time = time
                            EventTracker.track("HDT_004", ActionType.CLICK, "duration", durationText)
                            updateType = 2
                        }
                    }
                    showLoading()
                    val mJsonConfig = mGson.toJson(timeControl)
                    viewModel.updateTimeControl(
                        args.deviceId,
                        args.childId,
                        mJsonConfig,
                        args.fromMsg,
                        updateType
                    )
                }
            } catch (t: Exception) {
                showSuccess()
                AppLog.debug("MachineTimeFragment修改总时长发生异常 $clickType", t.message)
                // Only the weekday edit reports 1102; the weekend and remaining-time edits both
                // report 1103.
                if (clickType == 3) {
                    showToast("操作发生异常，异常错误码：1102")
                } else {
                    showToast("操作发生异常，异常错误码：1103")
                }
            }
        }
        // Handles the per-day dialog: clickType 8 adds an entry, and clickType 7 edits or deletes
        // the entry at selectedIndex.
        longSitDialog?.setOnLinkageSelectedListener { hours, minutes, _ ->
            try {
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this@MachineTimeFragment, R.string.net_no_connect)
                    return@setOnLinkageSelectedListener
                }
                if (hours is String && minutes is String) {
                    if (TextUtils.equals(hours, "0小时") && TextUtils.equals(minutes, "0分钟")) {
                        showShortToast(this@MachineTimeFragment, "每日使用时长必须大于0")
                        return@setOnLinkageSelectedListener
                    }
                    val curWeeks = longSitDialog?.dayOfWeekAdapter?.getSelectedDayIds()?.toMutableList()
                    // An empty day selection is accepted only when the user chose delete.
                    if (curWeeks.isNullOrEmpty() && longSitDialog?.deleted != true) {
                        showShortToast(this@MachineTimeFragment, "必须从一周中选择功能生效的天数")
                        return@setOnLinkageSelectedListener
                    }
                    val time = TimeFormatter.normalizeDurationText(hours + minutes)
                    val newWeekTotalTimes = ArrayList<WeekTotalTime>()
                    newWeekTotalTimes.clear()
                    // The new list is a separate list, but its entries are the same objects as in
                    // timeControl's current list; edits below change those objects in place before
                    // the list is serialized.
                    timeControl?.weekTotalTimes?.let { newWeekTotalTimes.addAll(it) }
                    if (clickType == 8) {
                        if (!curWeeks.isNullOrEmpty()) {
                            // 判断新增每天是否与已有情况冲突
                            if (checkItem(newWeekTotalTimes, curWeeks)) return@setOnLinkageSelectedListener
                            // A new entry is appended only after checkItem finds no overlap with
                            // any existing entry.
                            newWeekTotalTimes.add(WeekTotalTime(1, curWeeks, time))
                        } else {
                            AppLog.error("MachineTimeFragment", "curWeeks error $curWeeks")
                        }
                    } else {
                        if (longSitDialog?.deleted == true) {
                            // A delete with an index outside the list is only logged, and the list
                            // is sent unchanged.
                            if (selectedIndex >= 0 && selectedIndex < newWeekTotalTimes.size) {
                                newWeekTotalTimes.removeAt(selectedIndex)
                            } else {
                                AppLog.error("MachineTimeFragment", "delete position error $selectedIndex $newWeekTotalTimes")
                            }
                        } else {
                            if (!curWeeks.isNullOrEmpty()) {
                                // The overlap check skips the entry being edited, so keeping its
                                // own days does not count as a clash.
                                if (checkItem(newWeekTotalTimes, curWeeks, selectedIndex)) return@setOnLinkageSelectedListener
                                // An index outside the list throws here, and the catch below ends
                                // the loading and shows the error toast.
                                newWeekTotalTimes[selectedIndex].weeks = curWeeks
                            } else {
                                AppLog.error("MachineTimeFragment", "curWeeks error $curWeeks")
                            }
                            newWeekTotalTimes[selectedIndex].time = time
                        }
                    }
                    showLoading()
                    // The edited list goes into the JSON, and the local config is then reset to
                    // copies of the loaded list. Success under clickType 7 or 8 and update errors
                    // both reload, so the view only ever shows server data.
                    timeControl?.weekTotalTimes = newWeekTotalTimes
                    val mJsonConfig = mGson.toJson(timeControl)
                    // 提交的配置已序列化，本地配置恢复为服务端返回的列表
                    timeControl?.weekTotalTimes = weekTotalTimes.map { it.copy() }
                    viewModel.updateTimeControl(
                        args.deviceId,
                        args.childId,
                        mJsonConfig,
                        args.fromMsg,
                        0
                    )
                }
            } catch (t: Exception) {
                showSuccess()
                // Edits and deletes report 1113, and adds report 1114.
                if (clickType == 7) {
                    AppLog.error("MachineTimeFragment修改总时长发生异常 $clickType", t.message)
                    showToast("操作发生异常，异常错误码：1113")
                } else {
                    AppLog.error("MachineTimeFragment修改总时长发生异常 $clickType", t.message)
                    showToast("操作发生异常，异常错误码：1114")
                }
            }
        }
        // Only SetRemainingTimeDeviceResponse triggers a reload, which refreshes the
        // remaining-time status and re-enables its button; all other messages are ignored.
        TcpFacade.addMessageCallback(this@MachineTimeFragment) { msg ->
            // 收到消息，发起单项控制查询请求
            when (msg) {
                is SetRemainingTimeDeviceResponse -> {
                    viewModel.loadTimeControl(args.deviceId, args.childId)
                }
            }
        }
    }
}
