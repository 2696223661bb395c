/*
 * Shows a device's sit-posture check for one child. It offers a switch that turns the check on or
 * off, a reminder-interval row, and statistics for today or yesterday. Loading runs from
 * onRequestData to the view model's requestSitPoseInfo, then through sitCheckStatusLiveData to
 * showStatus, which caches both days and renders the selected tab. The switch and the interval
 * picker both call requestUnionSet, and their shared sitCheckSetLiveData reply is routed by
 * mRequestType, so that field must be set before each request. A connectivity monitor refetches on
 * reconnect until a status has arrived, and it is unregistered in onDestroy.
 */
package com.syronix.iot.union.ui.sitcheck

import com.jeremyliao.liveeventbus.LiveEventBus
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TextSpans
import app.time.TimeFormatter
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.util2.hide
import app.ui.util2.navigateBack
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.network.NetworkConnectivityMonitor
import com.syronix.iot.union.mid.app_api.bean.SitCheckSet
import com.syronix.iot.union.mid.app_api.bean.SitCheckStatus
import com.syronix.iot.union.mid.app_api.bean.Today
import com.syronix.iot.union.mid.app_api.bean.Yesterday
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

/**
 * Every view field is lateinit and bound in initView, so listeners and renderers must only run
 * after initView has run.
 */
class SitCheckFragment : BaseCommonFragment() {

    private lateinit var mSwSitCheck: Switch
    private lateinit var mClData: ConstraintLayout
    private lateinit var mClCloseSitCheck: ConstraintLayout
    private lateinit var mTvToday: TextView
    private lateinit var mTvTodaySelect: TextView
    private lateinit var mTvYesterday: TextView
    private lateinit var mTvYesterdaySelect: TextView
    private lateinit var mTvNoData: TextView
    private lateinit var mClHaveData: ConstraintLayout
    private lateinit var mTvBadPose: TextView
    private lateinit var mTvBadTime: TextView
    private lateinit var mTvUseTime: TextView
    private lateinit var mTvUpdateTime: TextView
    private lateinit var mClReminderInterval: ConstraintLayout
    private lateinit var mTvReminderInterval: TextView
    private lateinit var mTvSitInaccurate: TextView

    /**
     * Day records from the last status response are kept so that switching tabs re-renders without
     * a new request. A response without sitData leaves them unchanged.
     */
    private var mToday: Today? = null
    private var mYesterday: Yesterday? = null

    // 是否已获取到坐姿检测数据
    private var mHasData: Boolean = false

    // 提醒时间间隔，0的话就是不限制
    private var mRemindInterval: Long = 0

    // 当前选中的Tab，1：昨天，2：今天
    private var mSelectedTab = 2

    /**
     * Holds either "state" or "remindInterval". The set-result observer picks its handler from
     * this value, so a reply is routed by whichever request type was sent last.
     */
    private var mRequestType = ""
    /**
     * Used only to show a dialog after each successful set response.
     */
    private val mTracker = DeviceOfflineSettingDialogHelper()
    /**
     * Format string with one argument, filled with the formatted update time in showStatistics.
     */
    private val mUpdateTime by lazy { getString(R.string.update_time) }
    private val mNavArgsLazy: SitCheckFragmentArgs by navArgs()
    private val mViewModelLazy: SitCheckViewModel by viewModel()
    /**
     * Shared scratch buffer. Every user clears it first, and showStatistics copies each piece out
     * as a String before formatDuration clears it again.
     */
    private val mStringBuilder by lazy {
        StringBuilder()
    }
    /**
     * Created on first access in initObserver, so it needs an attached context at that point.
     */
    private val connectivityMonitor by lazy {
        NetworkConnectivityMonitor(requireContext())
    }
    /**
     * One dialog instance is reused for every open. initData sets its range, and each row click
     * passes it the current label.
     */
    private val sitIntervalDialogFragment by lazy {
        LongSitTimeDialogFragment()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_sit_check
    }

    /**
     * Turns the empty state off for this page, and onRequestData performs its own connectivity
     * check.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageTitle(getString(R.string.sit_check))
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
        config.setPageIsRefreshCheckNet(false)
    }

    override fun initData() {
        sitIntervalDialogFragment.setDeleteEnabled(true)
        sitIntervalDialogFragment.setStartHour(1)
        sitIntervalDialogFragment.setEndHour(60)
    }

    /**
     * When offline, the SuccessCallback replaces any loading layout, the data area is hidden and a
     * toast is shown. Nothing is queued, but the connectivity monitor retries on reconnect while
     * mHasData is false.
     */
    override fun onRequestData() {
        EventTracker.trackEvent("FL6_001")
        if (NetworkHelper.isConnected(requireContext())) {
            mViewModelLazy.requestSitPoseInfo(mNavArgsLazy.deviceId, mNavArgsLazy.childId)
        } else {
            loadService?.showCallback(SuccessCallback::class.java)
            hide(mClData)
            showShortToast(this@SitCheckFragment, R.string.app_network_erro)
        }
    }

    override fun initView(view: View) {
        mSwSitCheck = view.findViewById(R.id.sw_sit_check)
        mClData = view.findViewById(R.id.cl_data)
        mClCloseSitCheck = view.findViewById(R.id.cl_close_sit_check)
        mTvToday = view.findViewById(R.id.tv_today)
        mTvTodaySelect = view.findViewById(R.id.tv_today_select)
        mTvYesterday = view.findViewById(R.id.tv_yesterday)
        mTvYesterdaySelect = view.findViewById(R.id.tv_yesterday_select)
        mTvNoData = view.findViewById(R.id.tv_no_data)
        mClHaveData = view.findViewById(R.id.cl_have_data)
        mTvBadPose = view.findViewById(R.id.tv_bad_pose)
        mTvBadTime = view.findViewById(R.id.tv_bad_time)
        mTvUseTime = view.findViewById(R.id.tv_use_time)
        mTvUpdateTime = view.findViewById(R.id.tv_update_time)
        mClReminderInterval = view.findViewById(R.id.cl_reminder_interval)
        mTvReminderInterval = view.findViewById(R.id.tv_reminder_interval)
        mTvSitInaccurate = view.findViewById(R.id.tv_sit_inaccurate)
        // This initial styling matches the default mSelectedTab of 2, which is today.
        hide(mTvYesterdaySelect)
        show(mTvTodaySelect)
        mTvTodaySelect.setTextColor(Color.parseColor("#141414"))
        mTvTodaySelect.paint.isFakeBoldText = true
    }

    /**
     * Observers are attached before the click listeners are bound.
     */
    override fun setListener() {
        initObserver()
        bindListeners()
    }

    private fun bindListeners() {
        // isPressed is false when isChecked is set from code, as in showStatus or after a failed
        // set, so only a real touch sends a request.
        mSwSitCheck.setOnCheckedChangeListener { _, isChecked ->
            if (!mSwSitCheck.isPressed) return@setOnCheckedChangeListener
            // When offline, the switch is put back to its previous position and no request is
            // sent.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(this@SitCheckFragment, R.string.net_no_connect)
                mSwSitCheck.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            showLoading()
            // The new switch position is sent as "1" or "0", both to tracking and as the request
            // value.
            EventTracker.trackEvent("FL6_002", "deskstatus", (if (isChecked) 1 else 0).toString())
            // Set before the request so that the shared result observer routes the reply to
            // handleSitCheckSetResult.
            mRequestType = "state"
            mViewModelLazy.requestUnionSet(
                mNavArgsLazy.deviceId, mNavArgsLazy.childId, mRequestType, (if (isChecked) 1 else 0).toString()
            )
        }
        mTvToday.setOnClickListener {
            // Returns early when today is already selected, which avoids duplicate tracking and
            // redraws.
            if (mSelectedTab == 2) return@setOnClickListener
            EventTracker.trackEvent("FL6_004")
            mSelectedTab = 2
            hide(mTvYesterdaySelect)
            show(mTvTodaySelect)
            mTvTodaySelect.setTextColor(Color.parseColor("#141414"))
            mTvTodaySelect.paint.isFakeBoldText = true
            mTvYesterdaySelect.setTextColor(Color.parseColor("#9DA0A3"))
            mTvYesterdaySelect.paint.isFakeBoldText = false
            // Re-renders from the cached mToday without any network call.
            refreshTodayData()
        }
        mTvYesterday.setOnClickListener {
            if (mSelectedTab == 1) return@setOnClickListener
            EventTracker.trackEvent("FL6_003")
            mSelectedTab = 1
            show(mTvYesterdaySelect)
            hide(mTvTodaySelect)
            mTvYesterdaySelect.setTextColor(Color.parseColor("#141414"))
            mTvYesterdaySelect.paint.isFakeBoldText = true
            mTvTodaySelect.setTextColor(Color.parseColor("#9DA0A3"))
            mTvTodaySelect.paint.isFakeBoldText = false
            refreshYesterdayData()
        }
        mTvSitInaccurate.setOnClickListener {
            IoTUnionHybridActivity.startMain(requireContext())
        }
        mClReminderInterval.setOnClickListener {
            // The dialog receives the current label, either "不限制" or a formatted interval, under
            // the key "time".
            val hours = Bundle().apply {
                putString("time", mTvReminderInterval.text.toString())
            }
            sitIntervalDialogFragment.arguments = hours
            sitIntervalDialogFragment.tryShowFragment(this@SitCheckFragment, 2)
        }
        // The network check runs before anything else, and a selection that is not a String is
        // ignored before loading is shown.
        sitIntervalDialogFragment.setOnLinkageSelectedListener { _, value, _ ->
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(this@SitCheckFragment, R.string.net_no_connect)
                return@setOnLinkageSelectedListener
            }
            if (value !is String) return@setOnLinkageSelectedListener
            showLoading()
            // 计算新的坐姿提醒，秒为单位
            mRemindInterval = if (TextUtils.equals(value, "不限制")) {
                0
            } else {
                // A label such as "30 分" gives 30 from parseMinutes, so 1800 seconds is stored and
                // sent.
                parseMinutes(value) * 60
            }
            // Set before the request so that the reply goes to handleRemindIntervalSetResult,
            // which reads mRemindInterval back.
            mRequestType = "remindInterval"
            mViewModelLazy.requestUnionSet(
                mNavArgsLazy.deviceId, mNavArgsLazy.childId, mRequestType, mRemindInterval.toString()
            )
        }
    }

    private fun initObserver() {
        val config = pageConfig
        // Filled by getListPageInfo and read by customCheckEmpty and interceptStateResult within
        // the status observer.
        val listPageInfo = ArrayMap<String, Any>()
        mViewModelLazy.sitCheckStatusLiveData.observe(
            this, object : IStatePageObserver<SitCheckStatus>(loadService) {
                override fun configPageState(config: IStatePage.StatePageConfig) {
                    config.setPageIsShowEmpty(false)
                }

                override fun customCheckEmpty(resource: ApiResult.Success<SitCheckStatus>): Boolean {
                    // A result counts as empty only when the base check says empty and the page
                    // index is 1.
                    return super.customCheckEmpty(resource) && listPageInfo["listPageIndex"] == 1
                }

                override fun getListPageInfo(): ArrayMap<String, Any> {
                    listPageInfo["listIsEmpty"] = config?.isListEmpty() ?: true
                    listPageInfo["listPageIndex"] = config?.getListPageIndex() ?: 1
                    listPageInfo["lHasHeadContentState"] = config?.hasHeadContentState() ?: false
                    return listPageInfo
                }

                override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                    // When head content is present, any state result becomes the success view.
                    // Otherwise the base hook runs, but the original callback is returned
                    // unchanged.
                    if (listPageInfo["lHasHeadContentState"] == true) {
                        return SuccessCallback::class.java
                    }
                    super.interceptStateResult(resultCall)
                    return resultCall
                }

                override fun onComplete(currState: Int) {
                    // 不做额外处理
                }

                override fun onDataSuccess(t: SitCheckStatus?) {
                    showStatus(t)
                }

                // Returns true for every failure code, including 468.
                override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                    // 468时延迟1秒后执行返回
                    if (resource.code == 468) {
                        mViewModelLazy.viewModelScope.launch {
                            delay(1000L)
                            navigateBack(this@SitCheckFragment)
                        }
                    }
                    return true
                }
            }
        )

        mViewModelLazy.sitCheckSetLiveData.observe(
            this, object : IStatePageObserver<SitCheckSet>(loadService) {
                // The dialog is shown for every successful response, before the r value is
                // checked.
                override fun onDataSuccess(t: SitCheckSet?) {
                    mTracker.showOfflineSettingSuccessDialog(
                        this@SitCheckFragment, mNavArgsLazy.deviceId, "8"
                    )
                    if (mRequestType == "state") {
                        handleSitCheckSetResult(t)
                    } else {
                        handleRemindIntervalSetResult(t)
                    }
                }

                override fun configPageState(config: IStatePage.StatePageConfig) {
                    config.setPageIsShowEmpty(false)
                }

                override fun onComplete(currState: Int) {
                    // Replaces the loading view that the switch or the picker showed before its
                    // request.
                    showSuccess()
                }
            }
        )

        // Refetches only while no status has arrived. Once mHasData is true, reconnects are
        // ignored.
        connectivityMonitor.register(this) { isConnected ->
            if (isConnected && !mHasData) {
                showLoading()
                mViewModelLazy.requestSitPoseInfo(mNavArgsLazy.deviceId, mNavArgsLazy.childId)
            }
        }
    }

    private fun handleSitCheckSetResult(sitCheckSet: SitCheckSet?) {
        // The set counts as accepted only when r is 1, so a null result is a failure.
        val success = sitCheckSet?.r == 1
        if (!success) {
            showShortToast(this@SitCheckFragment, "修改失败，请稍后重试")
            // Flips the switch back to its old position. This change comes from code, so the
            // listener's isPressed check stops a second request.
            mSwSitCheck.isChecked = !mSwSitCheck.isChecked
            Logger2.log("SitCheckFragment", "$sitCheckSet")
        } else {
            Logger2.log("SitCheckFragment", "修改成功")
            // Posts the accepted state as "1" or "0" under "update_desk_data".
            LiveEventBus.get<String>("update_desk_data").post((if (mSwSitCheck.isChecked) 1 else 0).toString())
            // The data area and interval row follow the accepted state, and the closed layout is
            // shown when the check is off.
            if (mSwSitCheck.isChecked) {
                show(mClData)
                hide(mClCloseSitCheck)
                show(mClReminderInterval)
            } else {
                hide(mClData)
                show(mClCloseSitCheck)
                hide(mClReminderInterval)
            }
        }
    }

    /**
     * On success, the label shows 0 as "不限制" and any other value through the formatter used for
     * server intervals. On failure, the label keeps its old text.
     */
    private fun handleRemindIntervalSetResult(sitCheckSet: SitCheckSet?) {
        val success = sitCheckSet?.r == 1
        if (!success) {
            showShortToast(this@SitCheckFragment, "修改失败，请稍后重试")
        } else {
            if (mRemindInterval == 0L) {
                mTvReminderInterval.text = "不限制"
            } else {
                mTvReminderInterval.text = TimeFormatter.formatMinutesOnly(mRemindInterval)
            }
        }
    }

    private fun showStatus(data: SitCheckStatus?) {
        // A null status shows the empty view and leaves mHasData false, so a later reconnect
        // refetches.
        if (data == null) {
            show(mTvNoData)
            hide(mClHaveData)
            return
        }
        mHasData = true
        Logger2.log("SitCheckFragment", "$data")

        // 提醒时间间隔，0的话就是不限制
        val remindInterval = data.sitPose?.remindInterval ?: 0L
        // A missing sitPose or interval is treated as 0. The state block below sets the row's
        // visibility again, so with state 1 the row is shown even for a negative interval, and
        // otherwise it is hidden.
        if (remindInterval < 0) {
            hide(mClReminderInterval)
        } else if (remindInterval == 0L) {
            show(mClReminderInterval)
            mTvReminderInterval.text = "不限制"
        } else {
            show(mClReminderInterval)
            mTvReminderInterval.text = TimeFormatter.formatMinutesOnly(remindInterval)
        }

        // Setting isChecked here sends no request, because the switch is not pressed.
        if (data.sitPose?.state == 1) {
            mSwSitCheck.isChecked = true
            show(mClData)
            hide(mClCloseSitCheck)
            show(mClReminderInterval)
        } else {
            mSwSitCheck.isChecked = false
            hide(mClData)
            show(mClCloseSitCheck)
            hide(mClReminderInterval)
        }

        // 记录数据，并默认显示今天的数据
        val sitData = data.sitData ?: return
        mYesterday = sitData.yesterday
        mToday = sitData.today
        // Renders the tab the user last chose, which is today by default.
        if (mSelectedTab == 1) refreshYesterdayData() else refreshTodayData()
    }

    /**
     * Statistics are drawn only when today's record exists, and any missing field defaults to 0.
     */
    private fun refreshTodayData() {
        if (mToday == null) {
            hide(mClHaveData)
            show(mTvNoData)
        } else {
            hide(mTvNoData)
            show(mClHaveData)
            showStatistics(
                mToday?.badCount ?: 0, mToday?.badTime ?: 0, mToday?.useTime ?: 0, mToday?.updateAt ?: 0L
            )
        }
    }

    /**
     * Unlike refreshTodayData, this always writes statistics, so a missing yesterday fills the
     * hidden views with zeros and an updateAt of 0.
     */
    private fun refreshYesterdayData() {
        if (mYesterday == null) {
            hide(mClHaveData)
            show(mTvNoData)
        } else {
            show(mClHaveData)
            hide(mTvNoData)
        }
        showStatistics(
            mYesterday?.badCount ?: 0, mYesterday?.badTime ?: 0, mYesterday?.useTime ?: 0, mYesterday?.updateAt ?: 0L
        )
    }

    /**
     * For example, poseCount 3 and badTime 12 become "3 次" and "12 分". All three values are drawn
     * in #141414 at a relative size of 1.67.
     */
    private fun showStatistics(poseCount: Int, badTime: Int, useTime: Int, updateAt: Long) {
        //更新时间
        val refreshTime = TimeFormatter.formatFullDateTime(updateAt)
        // When the formatted time is null or empty, mTvUpdateTime keeps its previous text.
        val formatUpdateTime = if (!refreshTime.isNullOrEmpty()) {
            String.format(mUpdateTime, refreshTime)
        } else {
            ""
        }
        if (formatUpdateTime.isNotEmpty()) mTvUpdateTime.text = formatUpdateTime

        // 不良坐姿
        mStringBuilder.clear()
        val poseCountText = mStringBuilder.append(poseCount).append(" 次").toString()
        val poseCountStyleText = TextSpans.applyColorSpans(poseCountText, color = "#141414", relativeSize = 1.67f)

        // 不良姿势时长
        mStringBuilder.clear()
        val badTimeText = mStringBuilder.append(badTime).append(" 分").toString()
        val badTimeStyleText = TextSpans.applyColorSpans(badTimeText, color = "#141414", relativeSize = 1.67f)

        // 端坐时长
        val formatDuration = formatDuration(useTime)
        // formatDuration is called only after the two texts above have been copied out, because it
        // clears the shared builder.
        val useTimeStyleText = TextSpans.applyColorSpans(formatDuration, color = "#141414", relativeSize = 1.67f)

        mTvBadPose.text = poseCountStyleText
        mTvUseTime.text = useTimeStyleText
        mTvBadTime.text = badTimeStyleText
    }

    /**
     * Values up to 60 are labelled 分, and larger values are split by 60 into 时 and 分. For example,
     * 135 gives "2 时 15 分", 120 gives "2 时", 60 gives "60 分", and zero or a negative value gives
     * "0 分".
     */
    private fun formatDuration(second: Int): String {
        mStringBuilder.clear()
        when {
            second <= 0 -> {
                mStringBuilder.append("0 ").append("分")
            }
            second <= 60 -> {
                mStringBuilder.append(second).append(" ").append("分")
            }
            else -> {
                val mm = second / 60
                val ss = second % 60
                if (ss != 0) {
                    mStringBuilder.append(mm).append(" ").append("时").append(" ").append(ss).append(" ").append("分")
                } else {
                    mStringBuilder.append(mm).append(" ").append("时")
                }
            }
        }
        return mStringBuilder.toString()
    }

    /**
     * Removes every non-digit and parses what remains, so "30 分" gives 30. The text needs at least
     * one digit, or toLong throws NumberFormatException.
     */
    private fun parseMinutes(time: String): Long {
        val temp2 = Pattern.compile("[^0-9]").matcher(time)
        return temp2.replaceAll("").toLong()
    }

    /**
     * Unregisters the monitor that was registered in initObserver.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectivityMonitor.unregister(this)
    }
}
