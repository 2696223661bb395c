/*
 * Shows and edits one app's usage rules on a child's device: whether the app may be used, a daily
 * total time, and whether per-segment time limits apply. onRequestData asks the view model for the
 * config, and the padAppConfigLiveData result reaches bindConfig, which keeps it in padAppConfig
 * and sets switches, texts, visibility and card corners. Each edit changes padAppConfig in place,
 * records the edited control in actionType, and saveConfig sends the whole object as JSON. The
 * matching switch or text changes on screen only when updateLiveData reports success. onDestroy
 * posts an event on the "MachineAppConfigFragment" channel if the view model marks the config as
 * updated.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.common.log.Logger2
import app.time.TimeFormatter
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import app.util.PrefsStore
import app.device.control.nav.machine.MachineFragmentUtil
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.dp2px
import app.iot.union.common.util.ext.ellipsizeText
import app.util2.hide
import androidx.core.view.isVisible
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.controller.SuperConfigViewController
import com.syronix.iot.union.ui.machine.model.MachineAppListViewModel
import com.syronix.iot.union.ui.machine.view.segment.AppConfigEveryDayUseTime
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineAppConfigFragment : BaseCommonFragment(){

    companion object {
        const val TAG = "MachineAppConfigFragment"

        /**
         * 应用是否可用
         */
        const val ACTION_TYPE_ENABLE = 1
        /**
         * 每天累计使用时长
         */
        const val ACTION_TYPE_TOTAL_TIME = 2
        /**
         * 是否使用时段限制
         */
        const val ACTION_TYPE_USE_TIME = 3
    }

    /**
     * Navigation arguments: the device, child and app ids, fromMsg and preInstall flags go into
     * every request, and the name and tag fields go to the title, child info and tag row.
     */
    private val args by navArgs<MachineAppConfigFragmentArgs>()
    private val viewModel: MachineAppListViewModel by viewModel()

    private lateinit var superConfigViewController: SuperConfigViewController
    /**
     * Last loaded config, or null before the first load or after a null response; edit listeners
     * write to it through safe calls, so while it is null their edits change nothing, though
     * saveConfig still runs.
     */
    private var padAppConfig: PadAppConfig? = null

    private lateinit var tagsCl: ConstraintLayout
    private lateinit var tagsFlow: Flow

    private lateinit var mClContent: View
    private lateinit var mSwAllowUse: CustomWidthSwitch
    private lateinit var mSwUseSegmentTime: CustomWidthSwitch
    private lateinit var mClUseTime: AppConfigEveryDayUseTime
    private lateinit var mTvUseTotalTime: TextView
    private lateinit var mClUseTotalTime: RoundConstraintLayout
    private lateinit var mClUseSegmentTime: RoundConstraintLayout

    private lateinit var tvAllowUse: TextView
    private lateinit var tvEveryDayUseTotalTimeHead: TextView
    private lateinit var tvEveryDayUseSegmentTime: TextView
    private lateinit var clAllowUse: ConstraintLayout

    // 时长
    private var totalTimeText = ""
    /**
     * Control behind the latest save, 0 until the first edit; on success it picks which control
     * changes on screen, and on failure which error code is shown.
     */
    private var actionType = 0
    /**
     * One dialog instance is reused for every opening; its selection listener is attached once in
     * bindListeners.
     */
    private val longSitTimeDialog: LongSitTimeDialogFragment by lazy {
        LongSitTimeDialogFragment()
    }
    private val gson by lazy {
        Gson()
    }

    private val dataHelper = DeviceOfflineSettingDialogHelper()
    
    /**
     * The title is replaced only when appName is non-empty; otherwise the page keeps its default
     * title.
     */
    override fun configPage(pageConfig: IBaseCommonPage.PageConfig) {
        pageConfig.pageIsOpenPaddingStatusHeight = true
        pageConfig.pageInitOnRefreshData = true
        pageConfig.pageInitDefaultCallbackView = true

        if (!TextUtils.isEmpty(args.appName)) {
            pageConfig.pageTitle = args.appName.ellipsizeText(13)
        }
    }

    /**
     * Finds the views that the lateinit fields point to, so it must run before setListener, which
     * uses mClUseTime and the switches.
     */
    override fun initView(contentView: View) {
        superConfigViewController = SuperConfigViewController(this, viewModel, args)
        tagsCl = contentView.findViewById(R.id.cl_tags)
        tagsFlow = contentView.findViewById(R.id.flow_tags)

        mClContent = contentView.findViewById(R.id.cl_content)
        mSwAllowUse = contentView.findViewById(R.id.sw_allow_use)
        mSwUseSegmentTime = contentView.findViewById(R.id.sw_every_day_use_segment_time)
        mClUseTime = contentView.findViewById(R.id.cl_every_day_use_time)
        mTvUseTotalTime = contentView.findViewById(R.id.tv_every_day_use_total_time)
        val clEveryDay: ConstraintLayout = contentView.findViewById(R.id.cl_every_day)
        mClUseTotalTime = contentView.findViewById(R.id.cl_every_day_use_total_time)
        mClUseSegmentTime = contentView.findViewById(R.id.cl_every_day_use_segment_time)

        tvAllowUse = contentView.findViewById(R.id.tv_allow_use)
        tvEveryDayUseTotalTimeHead = contentView.findViewById(R.id.tv_every_day_use_total_time_head)
        tvEveryDayUseSegmentTime = contentView.findViewById(R.id.tv_every_day_use_segment_time)
        clAllowUse = contentView.findViewById(R.id.cl_allow_use)
        val currentDevice = DeviceLookup.getCurrentDevice()
        val isForAxx = isAxxFamilyDevice(currentDevice)
        // Devices in the family matched by isAxxFamilyDevice get text 2 sp larger (14/16 instead
        // of 12/14) and rows 56 dp high instead of 52 dp.
        mTvUseTotalTime.textSize = if (isForAxx) 14F else 12F
        val textSize = if (isForAxx) 16F else 14F
        tvAllowUse.textSize = textSize
        tvEveryDayUseTotalTimeHead.textSize = textSize
        tvEveryDayUseSegmentTime.textSize = textSize
        clAllowUse.run {
            val params = layoutParams
            // The height is changed only when the params are MarginLayoutParams; other params keep
            // the height from the layout file.
            params.takeIf { it is ViewGroup.MarginLayoutParams }?.let {
                it.height = context.dp2px(if (isForAxx) 56F else 52F)
            }
        }
        mClUseTotalTime.run {
            val params = layoutParams
            params.takeIf { it is ViewGroup.MarginLayoutParams }?.let {
                it.height = context.dp2px(if (isForAxx) 56F else 52F)
            }
        }
        mClUseSegmentTime.run {
            val params = layoutParams
            params.takeIf { it is ViewGroup.MarginLayoutParams }?.let {
                it.height = context.dp2px(if (isForAxx) 56F else 52F)
            }
        }

        superConfigViewController.initView(contentView)

        bindTags()

        MachineFragmentUtil.setupClControlChildInfo(
            contentView, requireContext(), resources, args.childName, args.deviceId
        )

    }

    /**
     * Other screens can observe this channel to refresh; the event is posted only if
     * viewModel.updated is set, so closing without a successful change posts nothing.
     */
    override fun onDestroy() {
        if (viewModel.updated) {
            LiveEventBus.get<Int>("MachineAppConfigFragment").post(0)
        }
        super.onDestroy()
    }

    /**
     * Runs at page start (pageInitOnRefreshData) and again whenever the segment-settings event
     * arrives, reloading the whole config.
     */
    override fun onRequestData() {
        viewModel.requestAppConfig(args.deviceId, args.childId, args.appId, args.fromMsg, args.preInstall)
    }

    override fun setListener() {
        super.setListener()
        configureDialog()
        mClUseTime.setArgument(this, this, viewModel, args)
        observeViewModels()
        bindListeners()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_app_config
    }

    private fun bindListeners() {
        // 是否可用
        mSwAllowUse.setOnCheckedChangeListener { v, _ ->
            // 只响应自身的状态更新，其它UI不更新不相应
            if (!mSwAllowUse.isPressed) return@setOnCheckedChangeListener
            // The touch has already flipped the switch, so this puts it back; the switch keeps
            // showing the saved state until updateLiveData succeeds and flips it.
            mSwAllowUse.isChecked = !mSwAllowUse.isChecked

            // This check runs after the revert, so with no network the switch stays at its saved
            // state and only a toast appears.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            actionType = ACTION_TYPE_ENABLE
            // This reads the state before the touch: a checked switch (allowUseEnable 1) sends 0,
            // so tapping an allowed app asks to disable it.
            if (mSwAllowUse.isChecked) {
                padAppConfig?.config?.allowUseEnable = 0
            } else {
                padAppConfig?.config?.allowUseEnable = 1
            }
            saveConfig()
        }
        // 是否按时段使用
        mSwUseSegmentTime.setOnCheckedChangeListener { v, _ ->
            // 只响应自身的状态更新，其它UI不更新不相应
            if (!mSwUseSegmentTime.isPressed) return@setOnCheckedChangeListener
            // Undoes the touch for the same reason as the allow switch; the success handler flips
            // it once the server accepts the change.
            mSwUseSegmentTime.isChecked = !mSwUseSegmentTime.isChecked

            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }
            actionType = ACTION_TYPE_USE_TIME
            // As with the allow switch, a checked switch sends segmentLimitEnable 0 and an
            // unchecked one sends 1.
            if (mSwUseSegmentTime.isChecked) {
                padAppConfig?.config?.segmentLimitEnable = 0
            } else {
                padAppConfig?.config?.segmentLimitEnable = 1
            }
            saveConfig()
        }
        // 每天累计使用时长
        mClUseTotalTime.setOnClickListener {
            actionType = ACTION_TYPE_TOTAL_TIME
            val bundle = Bundle()
            // The dialog receives the label now shown (such as "不限制" or "1小时30分钟") under the key
            // "time".
            bundle.putString("time", mTvUseTotalTime.text.toString())
            longSitTimeDialog.arguments = bundle
            longSitTimeDialog.tryShowFragment(this, 2)
        }

        // 每天累计使用时长
        longSitTimeDialog.setOnLinkageSelectedListener { first, second, _ ->
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnLinkageSelectedListener
            }

            if (first is String && second is String) {
                // Zero hours plus zero minutes means no limit: the config gets "00:00", the same
                // value formatTotalTime shows as "不限制".
                if (TextUtils.equals(first, "0小时") && TextUtils.equals(second, "0分钟")) {
                    padAppConfig?.config?.totalTimeConfig = "00:00"
                    totalTimeText = "不限制"
                } else {
                    // TimeFormatter.normalizeDurationText turns the joined picker labels into the
                    // stored totalTimeConfig value.
                    totalTimeText = "$first$second"
                    val time = TimeFormatter.normalizeDurationText(totalTimeText);
                    padAppConfig?.config?.totalTimeConfig = time

                    // The shown label drops a zero part: "0小时" with "30分钟" shows "30分钟", and "2小时"
                    // with "0分钟" shows "2小时".
                    if (TextUtils.equals(first, "0小时") || TextUtils.equals(second, "0分钟")) {
                        totalTimeText = if (TextUtils.equals(first, "0小时")) {
                            second
                        } else if (TextUtils.equals(second, "0分钟")) {
                            first
                        } else {
                            "$first$second"
                        }
                    }
                }
                // Saves only when both picker values are strings; otherwise the selection is
                // ignored and nothing is sent.
                saveConfig()
            }
        }
        // 分时段设置变更后刷新
        LiveEventBus.get<Any>("app_config_segment").observe(this) {
            reportPageView()
            onRequestData()
        }
    }

    private fun observeViewModels() {
        mClUseTime.initObserver()

        // A loaded config is bound, loading ends on completion whatever the outcome, and server
        // error codes are shown as an error toast.
        viewModel.padAppConfigLiveData.observeDataResult {
            onDataSuccess {
                bindConfig(it)
            }
            onComplete {
                showSuccess()
            }
            onServerCodeResult {
                showErrorToast2(it)
                true
            }
        }

        viewModel.updateLiveData.observeDataResult {
            onDataSuccess {
                reportPageView()
                // Undoes the revert made in the switch listener for the control that triggered the
                // save; ACTION_TYPE_TOTAL_TIME, and also 0, fall to the last branch and apply the
                // picked label.
                when (actionType) {
                    ACTION_TYPE_ENABLE -> {
                        mSwAllowUse.isChecked = !mSwAllowUse.isChecked
                        updateContentVisibility()
                    }
                    ACTION_TYPE_USE_TIME -> {
                        mSwUseSegmentTime.isChecked = !mSwUseSegmentTime.isChecked
                        updateSegmentTimeLayout()
                    }
                    else -> {
                        mTvUseTotalTime.text = totalTimeText
                    }
                }
            }
            onComplete {
                showSuccess()
            }
        }

        viewModel.updateConfigLiveData.observeDataResult {
            onDataSuccess {
                reportPageView()
            }
        }

        superConfigViewController.watch(this)
    }

    /**
     * The segment editor shows only when its row is visible and the segment switch is on;
     * bindConfig and a successful segment toggle both call this to keep the two in step.
     */
    private fun updateSegmentTimeLayout() {
        if (mClUseSegmentTime.isVisible && mSwUseSegmentTime.isChecked) {
            mClUseTime.show()
        } else {
            mClUseTime.hide()
        }
    }

    private fun bindConfig(appConfig: PadAppConfig?) {
        // Stored before the null check, so a null response also clears the previously loaded
        // config.
        padAppConfig = appConfig
        if (appConfig == null) return
        Logger2.debug(TAG, appConfig.toString())

        val appContext = ApplicationHolder.getApplication()!!
        // 弹框提示
        val prefsApp = PrefsStore.getInstance(appContext, "device")
        val mPrefsAllowAppCount =
            prefsApp.getInt("app_iot_app_control_show_monitor_prompt_count", 0)
        // The monitoring notice is shown at most once: the counter in the "device" prefs starts at
        // 0 and is raised after showing, so later loads skip it.
        if (appConfig.isMonitored == true && mPrefsAllowAppCount < 1){
            NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.CENTER)
                setCornerRadius(16F)
                setHorizontalMargin(32)
                setTitleText("应用管控提醒")
                setContentText("该应用包含网页浏览功能，可能涉及非学习类内容。可在当前页面【功能内容管控】进行功能访问限制，提高使用安全性。")
                setMiddleText(getString(R.string.action_got_it))
                setMiddleMargins(92f, 92f)
            }
                .build()
                .tryShowFragment(this)

            prefsApp.putInt(
                "app_iot_app_control_show_monitor_prompt_count",
                mPrefsAllowAppCount + 1)
        }

        val config = appConfig.config

        // ---- 是否可用
        config?.run {
            // Only the value 1 counts as enabled; 0 or any other value leaves the switch off.
            mSwAllowUse.isChecked = allowUseEnable == 1

            // ---- 允许使用时长
            mTvUseTotalTime.text = formatTotalTime(totalTimeConfig)

            // ---- 是否使用时段控制
            mSwUseSegmentTime.isChecked = segmentLimitEnable == 1

            // 切换时，更新时段设置
            updateSegmentTimeLayout()

            // 是否使用分时段
            mClUseTime.setData(appConfig)

            // 绑定通用控制
            superConfigViewController.bindConfig(appConfig)

            // 更新展示控制
            updateContentVisibility()
        }

        // 总使用时长的隐藏状态
        appConfig.hiddenTotalTime?.let {
            // Only 1 hides the row, and no branch shows it again, so a later load returning 0
            // keeps it hidden within this fragment.
            if (it.toInt() == 1) {
                mClUseTotalTime.visibility = View.GONE
            }
        }

        // 分时段使用时长的隐藏状态
        appConfig.hiddenSegmentTime?.let {
            // Hiding the segment row also hides the editor below it; otherwise the editor again
            // depends on the switch through updateSegmentTimeLayout.
            if (it.toInt() == 1) {
                mClUseSegmentTime.hide()
                mClUseTime.hide()
            } else {
                mClUseSegmentTime.show()
                updateSegmentTimeLayout()
            }
        }

        // Without an attached activity, corner styling is skipped.
        activity ?: return
        // The two rows are drawn as one card: when both are visible the top row gets rounded top
        // corners, the bottom row rounded bottom corners, and the shared edge stays square; a
        // single visible row gets all four corners at 12.
        if (mClUseTotalTime.isVisible) {
            mClUseTotalTime.setRadiusTopLeft(12F)
            mClUseTotalTime.setRadiusTopRight(12F)
            if (mClUseSegmentTime.isVisible) {
                mClUseTotalTime.setRadiusBottomLeft(0F)
                mClUseTotalTime.setRadiusBottomRight(0F)
                mClUseSegmentTime.setRadiusTopLeft(0F)
                mClUseSegmentTime.setRadiusTopRight(0F)
                mClUseSegmentTime.setRadiusBottomLeft(12F)
                mClUseSegmentTime.setRadiusBottomRight(12F)
            } else {
                mClUseTotalTime.setRadiusBottomLeft(12F)
                mClUseTotalTime.setRadiusBottomRight(12F)
            }
        } else if (mClUseSegmentTime.isVisible) {
            mClUseSegmentTime.setRadiusTopLeft(12F)
            mClUseSegmentTime.setRadiusTopRight(12F)
            mClUseSegmentTime.setRadiusBottomLeft(12F)
            mClUseSegmentTime.setRadiusBottomRight(12F)
        }
    }

    /**
     * The content area below the allow switch is visible only while the app is allowed.
     */
    private fun updateContentVisibility() {
        if (mSwAllowUse.isChecked) {
            mClContent.show()
        } else {
            mClContent.hide()
        }
    }

    private fun configureDialog() {
        // Set before the dialog can be shown, since bindListeners opens it only after this runs in
        // setListener.
        longSitTimeDialog.setNoLimitEnabled(true)
        longSitTimeDialog.setShowFirstLevel(true)
    }

    /**
     * 格式化展示时长的数据结构
     */
    private fun formatTotalTime(time: String): String {
        // 不限制
        if (TextUtils.equals(time, "00:00")) {
            return "不限制"
        }
        // Examples: "01:30" gives "1小时30分钟", "02:00" gives "2小时", "00:45" gives "45分钟", and an
        // empty string gives "". Text without ":" or with non-numeric parts throws, which is
        // logged and gives "".
        try {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(time)) {
                val splits = time.split(":")
                val hour = splits[0].toInt()
                if (hour > 0) {
                    builder.append(hour)
                    builder.append("小时")
                }
                val minute = splits[1].toInt()
                if (minute > 0) {
                    builder.append(minute)
                    builder.append("分钟")
                }
            }
            return builder.toString()
        } catch (e: Exception) {
            Logger2.i(TAG, "setTotalTime catch e:", e)
        }
        return ""
    }

    /**
     * Each tag view is added to the container and its id is listed in the Flow's referencedIds so
     * the Flow arranges them; with no risk tags the whole tag row is hidden.
     */
    private fun bindTags() {
        val riskTags = args.tags.riskTags
        if (riskTags.isNullOrEmpty()) {
            Logger2.debug(TAG, "no tag!!!")
            tagsCl.visibility = View.GONE
            return
        }
        val tagIds = IntArray(riskTags.size)
        riskTags.forEachIndexed { index, tag ->
            val textView = MachineFragmentUtil.createTagView(context, tag, R.dimen.text_size_11sp, 4f)
            tagIds[index] = textView.id
            tagsCl.addView(textView)
            tagsFlow.addView(textView)
        }
        tagsFlow.referencedIds = tagIds
        tagsFlow.invalidate()
    }

    /**
     * Called after each successful update and on the segment-change event; it passes this fragment
     * and the device id to dataHelper.
     */
    fun reportPageView() {
        dataHelper.showOfflineSettingSuccessDialog(this, args.deviceId, "7")
    }

    /**
     * Loading starts here and ends in the updateLiveData completion handler; if serializing or
     * sending throws, loading ends at once and a toast shows an error code chosen by actionType,
     * which is 0 when no control has been recorded.
     */
    private fun saveConfig() {
        try {
            showLoading()
            val toJson = gson.toJson(padAppConfig)
            viewModel.requestUpdate(
                deviceId = args.deviceId,
                childId = args.childId,
                appId = args.appId,
                fromMsg = args.fromMsg,
                configJson = toJson,
                preInstall = args.preInstall
                )
        } catch (e: Exception) {
            showSuccess()
            Logger2.debug(
                TAG + "操作发生异常 $actionType",
                e.message
            )
            var errorCode = 0
            when (actionType) {
                ACTION_TYPE_ENABLE -> {
                    errorCode = 1112
                }
                ACTION_TYPE_TOTAL_TIME -> {
                    errorCode = 1113
                }
                ACTION_TYPE_USE_TIME -> {
                    errorCode = 1114
                }
            }
            showToast("操作发生异常，异常错误码为：$errorCode")
        }
    }
}
