/*
 * Shows the detail page of a companion device. The page has a header body view with shortcut
 * entries and a usage card, above a list of per-app usage rows for one selected day. setItemData
 * takes the device and child ids from a Device and starts three loads: daily usage records, the
 * pad config, and a scoped time-control setting; observers registered in observeData turn each
 * result into UI. The time and app control entries need the pad config first, and may route
 * through a password hybrid page or a biometric activity, whose results come back in
 * onActivityResult before the target page opens. pendingAction and pendingConfigAction carry the
 * chosen entry across these asynchronous steps.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.fingerpr.activity.BiometricActivity
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadHomeTime
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.machine.adapter.MachineDetailAdapter
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.view.MachineTotalUseTime
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import hybrid.core.HybridManager
import app.navigation.directions.AppDirections
import app.device.control.guard.PadGuardScope
import e.z.l.g.hybrid.AppExportImpl
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.util.PrefsStore
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.navigateWithAnim
import dialog.IotPageUrls
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanionMachineDetailFragment : AbsDeviceDetailFragment<MultiItemEntity>() {

    /**
     * Both view models are resolved through Koin for this fragment; the detail model serves usage
     * records and the pad config, the setting model serves the scoped time-control setting.
     */
    private val machineDetailViewModel by viewModel<MachineDetailViewModel>()
    private val machineSettingViewModel by viewModel<MachineSettingViewModel>()

    private var viewLocationView: DrawableTextView? = null
    private var companionTaskView: DrawableTextView? = null
    private var appControlView: DrawableTextView? = null
    private var timeControlView: DrawableTextView? = null
    private var growReportLayout: ConstraintLayout? = null
    private var flowServiceLayout: ConstraintLayout? = null
    private var flowServiceStatusView: TextView? = null
    private var flowServiceArrowView: ImageView? = null
    private var usageGuideLayout: ConstraintLayout? = null
    private var aboutCompanionLayout: ConstraintLayout? = null
    private var usageCard: MachineTotalUseTime? = null
    /**
     * Cached pad config for the current device. Null means the next control tap must fetch it
     * first; setItemData resets it to null so a switched device never reuses another device's
     * config.
     */
    private var padConfig: AppPadConfigRespData? = null
    /**
     * Device and child ids stay 0 when the Device lacks them, and every request path treats 0 or
     * below as invalid and skips the call.
     */
    private var deviceId = 0L
    private var childId = 0L
    private var childName = ""
    private var selectedDate = ""
    private var pendingAction = 0 // 0: none, 1: time control, 2: app control

    /**
     * Set only when a control tap finds padConfig missing, and reset to 0 after any config result,
     * success or failure, so a later config refresh does not reopen a page.
     */
    private var pendingConfigAction = 0  // 当前请求 PadConfig 后要执行的操作
    /**
     * Inflated once on first use and then reused, so bindViews and addHeaderView both receive the
     * same instance.
     */
    @get:JvmName("bodyViewLazy") private val bodyView: View by lazy {
        inflateLayout(R.layout.item_companion_machine_home_body)
    }
    /**
     * Grows with every time-control request and feeds requestId, so two requests for the same
     * device and child still get distinct scopes.
     */
    private var requestCounter = 0L
    private var timeControlScope: PadGuardScope? = null
    /**
     * Used only for diagnostic logging: the count tags the request and render logs, and
     * lastUsageChildId shows whether the child changed since the previous usage request.
     */
    private var usageRequestCount = 0L
    private var lastUsageChildId: Long? = null
    @get:JvmName("machineDetailAdapterLazy") private val machineDetailAdapter by lazy {
        MachineDetailAdapter()
    }
    private var parentDevice: Device? = null

    val swipeToDismiss: Boolean = false


    fun setParentDevice(device: Device?) {
        this.parentDevice = device
    }

    /**
     * Prefers a value given through setParentDevice and falls back to the serialized argument
     * stored by newInstance; returns null when neither is present.
     */
    private fun getParentDevice(): Device? {
        return parentDevice ?: arguments?.getSerializable("parent_device_info") as? Device
    }

    /**
     * Looks up the body view's widgets. A field stays null if its id is absent from the layout,
     * and all click and visibility code reaches these views through safe calls.
     */
    private fun bindViews(view: View) {
        viewLocationView = view.findViewById(R.id.tv_view_location)
        companionTaskView = view.findViewById(R.id.tv_companion_task)
        appControlView = view.findViewById(R.id.tv_app_control)
        timeControlView = view.findViewById(R.id.tv_time_control)
        view.findViewById<RoundLinearLayout>(R.id.ll_secondary_list)
        growReportLayout = view.findViewById(R.id.cl_grow_report)
        flowServiceLayout = view.findViewById(R.id.cl_flow_service)
        flowServiceStatusView = view.findViewById(R.id.tv_flow_service_status)
        flowServiceArrowView = view.findViewById(R.id.iv_flow_service_arrow)
        usageGuideLayout = view.findViewById(R.id.cl_usage_guide)
        aboutCompanionLayout = view.findViewById(R.id.cl_about_companion)
        usageCard = view.findViewById(R.id.v_usage_card)
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> =
        machineDetailAdapter

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.setPageInitDefaultCallbackView(true)
    }

    /**
     * Binds the header widgets before observeData and setItemData run, because both write to these
     * views. The body is then added as the list header so it scrolls together with the app rows.
     */
    override fun initView(view: View) {
        super.initView(view)
        bindViews(getBodyView())
        usageCard?.setHost(this)
        usageCard?.setTipsContentResId(R.string.companion_time_instruction_desc)
        usageCard?.setShowRelativeDateLabel(true)
        usageCard?.setRadius(true)

        adapter?.addHeaderView(getBodyView())
        observeData()

        // When a device is already available its data is applied at once, which also starts the
        // initial loads.
        device?.let {
            setItemData(it)
        }
    }

    override fun setListener() {
        super.setListener()
        // Needs valid child and device ids. If the map SDK key is already marked initialized, it
        // goes straight to the photo capture page. Otherwise it initializes the Baidu map SDK, but
        // only when UCache reports credentials. It then marks the key initialized before
        // navigating, so later taps take the direct path. An initialization exception is logged
        // and no navigation happens.
        viewLocationView?.setOnClickListener {
            if (childId <= 0 || deviceId <= 0) {
                return@setOnClickListener
            }
            val sdkManager = SdkInitWorker.instance
            if (sdkManager.isInitialized("sdk_key_name_baidu_map")) {
                navigateWithAnim(
                    AppDirections.photoCaptureAction(
                        childId, deviceId,
                        photo = device?.currentChild?.photo ?: "",
                        isOnline = device?.let { DevicePageUtils.instance.isOnline(it) } == true,
                        supportOnline = true,
                        isPenDevice = false,
                        fromCompanionMachine = true
                    )
                )
            } else {
                if (UCache.hasCredentials()) {
                    SDKInitializer.setAgreePrivacy(sdkManager.getAppContext(), true)
                    try {
                        SDKInitializer.initialize(sdkManager.getAppContext())
                        SDKInitializer.setCoordType(CoordType.BD09LL)
                        // 确保SDK初始化成功后再跳转
                        sdkManager.markInitialized("sdk_key_name_baidu_map")
                        navigateWithAnim(
                            AppDirections.photoCaptureAction(
                                childId, deviceId,
                                photo = device?.currentChild?.photo ?: "",
                                isOnline = device?.let {
                                    DevicePageUtils.instance.isOnline(it)
                                } == true,
                                supportOnline = true,
                                isPenDevice = false,
                        fromCompanionMachine = true
                            )
                        )
                    } catch (e: BaiduMapSDKException) {
                        Logger2.exception("百度地图初始化", e)
                    }
                }
            }
        }
        // Records the app control intent. With no cached config it fetches one, and the config
        // observer resumes with handleAppControl; otherwise verification is checked at once.
        // Invalid ids are caught in requestPadConfig, which clears both pending values.
        appControlView?.setOnClickListener {
            pendingAction = 2
            if (padConfig == null) {
                pendingConfigAction = 2
                requestPadConfig()
            } else {
                handleAppControl()
            }
        }
        // Same flow as app control with action 1, except that the ids are checked here before
        // anything is recorded.
        timeControlView?.setOnClickListener {
            if (childId <= 0 || deviceId <= 0) {
                return@setOnClickListener
            }
            pendingAction = 1
            if (padConfig == null) {
                pendingConfigAction = 1
                requestPadConfig()
            } else {
                handleTimeControl()
            }
        }
        // Opens the task home hybrid page for the current child and device. The entry is only
        // visible on firmware 0.2.0 or later, as set in setItemData.
        companionTaskView?.setOnClickListener {
            if (childId <= 0 || deviceId <= 0) {
                Logger2.warn(
                    "CompanionMachineDetailFragment",
                    "skip open cat task home, invalid childId=$childId, deviceId=$deviceId"
                )
                return@setOnClickListener
            }
            reportPageEvent()
            IoTUnionHybridActivity.startWithUrl(
                requireContext(),
                url = IotPageUrls.instance.catTaskHomeUrl(childId, deviceId)
            )
        }
        // The report opens for the date last selected in the usage card, or for today when
        // selectedDate is empty.
        growReportLayout?.setOnClickListener {
            if (childId <= 0) {
                Logger2.warn("CompanionMachineDetailFragment", "skip open cat grow report, invalid childId=$childId")
                return@setOnClickListener
            }
            reportPageEvent()
            IoTUnionHybridActivity.startWithUrl(
                requireContext(),
                url = IotPageUrls.instance.catReportUrl(childId, getSelectedDateOrToday())
            )
        }
        usageGuideLayout?.setOnClickListener {
            reportPageEvent()
            IoTUnionHybridActivity.startWithUrl(
                requireContext(),
                url = IotPageUrls.instance.catGuideUrl(),
            )
        }
        flowServiceLayout?.setOnClickListener {
            reportPageEvent()
            IoTUnionHybridActivity.startWithUrl(
                requireContext(),
                url = IotPageUrls.instance.catFlowDescUrl(),
            )
        }
        // Opens the generic device detail for the current device together with its parent device,
        // if any; nothing happens while device is null.
        aboutCompanionLayout?.setOnClickListener {
            device?.let {
                DevicePageUtils.instance.openDeviceDetail(
                    activity = this,
                    device = it,
                    parentDevice = getParentDevice()
                )
            }

        }

    }

    /**
     * Shows the loading dialog that the pad config observer later hides. With invalid ids it
     * clears both pending values, so no stale action runs on a later config result.
     */
    private fun requestPadConfig() {
        if (deviceId <= 0 || childId <= 0) {
            pendingAction = 0
            pendingConfigAction = 0
            return
        }
        showLoadingDialog()
        machineDetailViewModel.loadPadConfig(deviceId = deviceId, currChild = childId)
    }

    override fun refreshPageData(d: Device) {
        setItemData(d)
    }


    /**
     * Calls init3 on the hybrid manager with the application and an export implementation; each
     * hybrid page opened from this fragment is preceded by this call.
     */
    private fun reportPageEvent() {
        HybridManager.getInstance().init3(SdkInitWorker.instance.getApplication(), AppExportImpl())
    }

    /**
     * 下拉刷新
     */
    override fun pullRefresh() {
        // Refreshes the same three sources as setItemData: usage from the current device, and the
        // other two from the stored ids.
        device?.let {
            requestUsageForDevice(it)
        }
        fetchUsageRecords()
        requestTimeControlSetting()
    }

    /**
     * Loads the pad config for the stored ids. The result lands in the getPadConfigResult
     * observer, which caches padConfig and resumes a pending control action if one is set.
     */
    private fun fetchUsageRecords() {
        if (deviceId > 0 && childId > 0) {
            machineDetailViewModel.loadPadConfig(deviceId, childId)
        }
    }

    /**
     * Reads the ids from the given device rather than the stored fields, and skips the call when
     * either is 0 or below. Results arrive in the getPadHomeTimeResult observer.
     */
    private fun requestUsageForDevice(device: Device) {
        val requestDeviceId = device.id ?: 0L
        val requestChildId = device.currentChild?.childId ?: 0L
        if (requestDeviceId <= 0 || requestChildId <= 0) {
            return
        }
        usageRequestCount += 1
        val previousChildId = lastUsageChildId
        Logger2.info(
            "CompanionMachineDetailFragment",
            "usage request diagnostic=$usageRequestCount, deviceValid=true, childValid=true, childChangedSincePreviousRequest=${previousChildId != null && previousChildId != requestChildId}"
        )
        lastUsageChildId = requestChildId
        machineDetailViewModel.loadPadHomeTime(requestDeviceId, requestChildId)
    }

    /**
     * With invalid ids it drops the scope and hides the time control and flow service entries.
     * Otherwise scopeChanged is true when there is no scope or the device or child differs. Only
     * then are both entries hidden until the answer arrives, so refreshing the same child does not
     * make them blink. Example: stored scope (device 5, child 7, request 3) with ids 5 and 7 gives
     * scopeChanged false and a new scope with request 4.
     */
    private fun requestTimeControlSetting() {
        if (deviceId <= 0 || childId <= 0) {
            timeControlScope = null
            timeControlView?.visibility = View.GONE
            flowServiceLayout?.visibility = View.GONE
            return
        }
        val currentScope = timeControlScope
        val scopeChanged =
            !(currentScope != null && currentScope.deviceId == deviceId && currentScope.childId == childId)
        if (scopeChanged) {
            timeControlView?.visibility = View.GONE
            flowServiceLayout?.visibility = View.GONE
        }

        val scope = PadGuardScope(
            deviceId = deviceId,
            childId = childId,
            requestId = ++requestCounter,
        )
        // The new scope is stored before fetching, so an answer to an older request no longer
        // matches it and the observer ignores it.
        timeControlScope = scope
        Logger2.debug("CompanionMachineDetailFragment", "request CAT time control setting, scopeChanged=$scopeChanged")
        machineSettingViewModel.fetchScopedSettingInfo(scope)
    }

    private fun observeData() {
        val commonPageConfig = pageConfig
        // Shared by the observer methods below: getListPageInfo refills it from the page config,
        // and the empty check and state interception read from it.
        val listPageInfo = ArrayMap<String, Any>()
        machineDetailViewModel.getPadHomeTimeResult().observe(this, object : IStatePageObserver<List<PadHomeTime>>(loadService) {

            override fun configPageState(config: IStatePage.StatePageConfig) {
            }

            // The empty state only counts on the first list page, so an empty later page does not
            // replace content already loaded.
            override fun customCheckEmpty(resource: ApiResult.Success<List<PadHomeTime>>): Boolean {
                return super.customCheckEmpty(resource) && listPageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                listPageInfo["listIsEmpty"] = commonPageConfig?.isListEmpty() ?: true
                listPageInfo["listPageIndex"] = commonPageConfig?.getListPageIndex() ?: 1
                listPageInfo["lHasHeadContentState"] = commonPageConfig?.hasHeadContentState() ?: false
                return listPageInfo
            }

            // When the header holds content, any state result becomes success, so an empty or
            // error view does not cover the header and usage card. Otherwise the given result
            // passes through unchanged.
            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                if (listPageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
            }

            // The last record is treated as the current day: it fills the usage card, sets
            // selectedDate and renders its app list. With no records the date is cleared and the
            // list emptied.
            override fun onDataSuccess(data: List<PadHomeTime>?) {
                @Suppress("UNCHECKED_CAST")
                val records = data as List<PadHomeTime>?
                val latestRecord = records?.lastOrNull()
                Logger2.info(
                    "CompanionMachineDetailFragment",
                    "usage render diagnostic=$usageRequestCount, records=${records?.size ?: 0}, hasUsage=${
                        records?.any { record ->
                            (record.totalTime ?: 0) > 0 || !record.appList.isNullOrEmpty()
                        } == true
                    }, latestAppCount=${latestRecord?.appList?.size ?: 0}"
                )
                if (records != null && records.isNotEmpty()) {
                    val last = records.last()
                    usageCard?.updateView(records, last)
                    // A missing or non-positive date yields an empty string, which makes the grow
                    // report fall back to today.
                    selectedDate = formatDate(last.date ?: 0)
                    renderAppList(last)
                } else {
                    selectedDate = ""
                    usageCard?.setRadius(true)
                    onDataLoaded(ArrayList())
                }
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return false
            }
        })
        // Picking another day in the usage card re-renders the app list for that day and moves
        // selectedDate, which the grow report uses.
        usageCard?.setOnSelectPadListener { padHomeTime ->
            selectedDate = formatDate(padHomeTime.date ?: 0)
            renderAppList(padHomeTime)
        }

        // Hides the loading dialog shown by requestPadConfig. On success it caches the config and
        // runs the waiting action, 1 for time control and 2 for app control. On failure it clears
        // both pending values and logs the result.
        machineDetailViewModel.getPadConfigResult().observe(this) {
            hideLoadingDialog()
            when (it) {
                is ApiResult.Success -> {
                    padConfig = it.value
                    when (pendingConfigAction) {
                        1 -> {
                            handleTimeControl()
                        }

                        2 -> {
                            handleAppControl()
                        }

                        else -> {
                        }
                    }

                    pendingConfigAction = 0
                }

                else -> {
                    pendingAction = 0
                    pendingConfigAction = 0
                    Logger2.error("CompanionMachineDetailFragment", "getPadConfigResult error $it")
                }
            }
        }

        // Results from a scope other than the one last requested are dropped. The time control
        // entry shows only when showCatTimeCtrl is 1, and the flow service entry only when showSim
        // is 1; a failed request hides both.
        machineSettingViewModel.scopedSettingInfo.observe(this) { result ->
            if (result.scope != timeControlScope) {
                Logger2.warn("CompanionMachineDetailFragment", "ignore CAT time control setting because request scope changed")
                return@observe
            }
            val resource = result.resource
            val catTimeControlEnabled = resource is ApiResult.Success &&
                    resource.value?.showCatTimeCtrl == 1
            timeControlView?.visibility = if (catTimeControlEnabled) View.VISIBLE else View.GONE
            flowServiceLayout?.visibility =
                if (resource is ApiResult.Success && resource.value?.showSim == 1) View.VISIBLE else View.GONE
            Logger2.debug("CompanionMachineDetailFragment", "apply CAT time control setting, visible=$catTimeControlEnabled")
        }
    }

    private fun formatDate(dateTime: Long): String {
        if (dateTime <= 0) return ""
        return TimeFormatter.formatStampCn(dateTime, "yyyy-MM-dd")
    }

    private fun getSelectedDateOrToday(): String {
        if (selectedDate.isNotEmpty()) return selectedDate
        return TimeFormatter.formatStampCn(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    /**
     * Shows the loading dialog for 500 milliseconds and then runs the action. It is launched in
     * lifecycleScope, so it is cancelled if the fragment's lifecycle ends first. It is used after
     * a verification result, before navigating.
     */
    private fun runAfterDelay(function: () -> Unit) {
        lifecycleScope.launch {
            showLoadingDialog()
            delay(500)
            hideLoadingDialog()
            function()
        }
    }

    /**
     * Verification is needed only when both pwd and appCtlState are 1. A biometric state of 2
     * selects the biometric check; any other value opens the password page with request code 1000.
     * A null padConfig fails both checks and opens the page directly.
     */
    private fun handleAppControl() {
        if (padConfig?.pwd == 1 && padConfig?.appCtlState == 1) {
            if (getBiometricState() == 2) {
                openBiometricVerify()
                return
            }
            openPasswordVerify(1000)
            return
        }
        openAppControlPage()
    }

    /**
     * Same rule as handleAppControl but using timeCtlState, with request code 1001 for the
     * password page.
     */
    private fun handleTimeControl() {
        if (padConfig?.pwd == 1 && padConfig?.timeCtlState == 1) {
            if (getBiometricState() == 2) {
                openBiometricVerify()
                return
            }
            openPasswordVerify(1001)
            return
        }
        openTimeControlPage()
    }

    /**
     * Clears pendingAction before navigating to the time control page with the stored device id,
     * child id and child name.
     */
    private fun openTimeControlPage() {
        pendingAction = 0
        navigateWithAnim(AppDirections.childNameIndexFlagAction(deviceId, childId, childName, 0))
    }

    private fun openAppControlPage() {
        pendingAction = 0
        navigateWithAnim(AppDirections.idIntAction(deviceId, childId, 0))
    }

    /**
     * Starts the password check hybrid page for a result; the request code tells onActivityResult
     * which page to open on success.
     */
    private fun openPasswordVerify(requestCode: Int) {
        reportPageEvent()
        val builder =
            BaseCacheHybridActivity.IntentBuilder(attachedContext, IoTUnionHybridActivity::class.java)
        builder.setUrl(IotPageUrls.instance.padPControlCheckPwdUrl())
        startActivityForResult(builder.build(), requestCode)
    }

    /**
     * Starts biometric verification with request code 1008. The isMachineDetail extra is read back
     * from the result and decides whether a failed check falls back to the password page.
     */
    private fun openBiometricVerify() {
        val intent = Intent(attachedContext, BiometricActivity::class.java)
        intent.putExtra("helpLink", "iotunion://union/pageBack")
        intent.putExtra("helpText", getString(R.string.change_pwd))
        intent.putExtra("isMachineDetail", true)
        startActivityForResult(intent, 1008)
    }

    /**
     * Reads a per-user int from the device prefs, keyed by the cached user id. It returns 0 when
     * no application is available or nothing is stored.
     */
    private fun getBiometricState(): Int {
        val app = ApplicationHolder.getApplication() ?: return 0
        val prefs = PrefsStore.getInstance(app, "device")
        val key =
            "app_iot_parental_control_biometric_state:" + UCache.getCacheForUser().userId
        return prefs.getInt(key, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A non-OK result for any of the three verification codes clears both pending values, so a
        // later config load does not resume the canceled action. Any other request code is left to
        // super.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1000 || requestCode == 1001 || requestCode == 1008) {
                pendingAction = 0
                pendingConfigAction = 0
            }
            return
        }
        when (requestCode) {
            1000 -> {
                pendingAction = 0
                runAfterDelay {
                    openAppControlPage()
                }
            }

            1001 -> {
                pendingAction = 0
                runAfterDelay {
                    openTimeControlPage()
                }
            }

            // pendingAction is copied and then cleared. A result of 1 opens the page for the
            // copied action after the delay. Any other value, including a missing extra read as 2,
            // falls back to the password page when isMachineDetail came back true. Example: time
            // control tapped and biometric returns 0, so openPasswordVerify(1001) runs, and its OK
            // result opens the time control page.
            1008 -> {
                val biometricResult = data?.getIntExtra("biometricResult", 2) ?: 2
                val isMachineDetail = data?.getBooleanExtra("isMachineDetail", false) ?: false
                val action = pendingAction
                pendingAction = 0
                when (biometricResult) {
                    1 -> {
                        when (action) {
                            2 -> runAfterDelay { openAppControlPage() }
                            1 -> runAfterDelay { openTimeControlPage() }
                        }
                    }

                    else -> {
                        if (isMachineDetail) {
                            when (action) {
                                2 -> openPasswordVerify(1000)
                                1 -> openPasswordVerify(1001)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getBodyView(): View {
        return bodyView
    }

    /**
     * Resets padConfig and stores the ids and child name, using 0 and empty when missing. The task
     * entry shows only for firmware at least MIN_SUPPORTED_VERSION. The three loads run last
     * because two of them read the stored fields.
     */
    override fun setItemData(d: Device) {
        super.setItemData(d)
        padConfig = null
        deviceId = d.id ?: 0L
        childId = d.currentChild?.childId ?: 0L
        childName = d.currentChild?.name ?: ""
        companionTaskView?.visibility =
            if (FirmwareVersion(d.version) >= MIN_SUPPORTED_VERSION) View.VISIBLE else View.GONE
        updateFlowService(d)

        requestUsageForDevice(d)
        fetchUsageRecords()
        requestTimeControlSetting()
    }

    /**
     * A SIM expiry time of 0 or below hides the status text and arrow. Otherwise the service
     * counts as expired only when the expiry is past and not on today, so an expiry earlier today
     * still shows the valid date. The expired state uses the lighter gray and the expired text.
     */
    private fun updateFlowService(device: Device) {
        val expireTime = device.simExpireTime ?: 0L
        val networkConnected = expireTime > 0L
        flowServiceStatusView?.visibility = if (networkConnected) View.VISIBLE else View.GONE
        flowServiceArrowView?.visibility = if (networkConnected) View.VISIBLE else View.GONE
        if (!networkConnected) return

        val now = System.currentTimeMillis()
        val expired = now >= expireTime && !TimeFormatter.isToday(expireTime)
        flowServiceStatusView?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (expired) R.color.text_color_A3A3A3 else R.color.text_color_666666
            )
        )
        flowServiceStatusView?.text = if (expired) {
            getString(R.string.companion_flow_service_expired)
        } else {
            val formatDate = TimeFormatter.formatStampCn(expireTime, "yyyy.MM.dd")
            // The valid text is the string resource filled, through String.format, with the expiry
            // date as year.month.day.
            getString(R.string.app_vip_state_valid_new).format(formatDate)
        }
    }

    /**
     * 展示指定日期的使用时长，包含所有app
     */
    private fun renderAppList(time: PadHomeTime) {
        // Each app becomes one AppItem row. The adapter's maxAppTime is set to the longest app
        // time, for example times 30, 120 and 45 give 120; with no apps it keeps its previous
        // value.
        val newItemList = mutableListOf<MultiItemEntity>()
        time.appList?.forEach {
            newItemList.add(MachineDetailAdapter.AppItem(it))
        }
        if (newItemList.isNotEmpty()) {
            val newItemListPadTotalTime =
                newItemList.maxByOrNull { (it as? MachineDetailAdapter.AppItem)?.app?.time ?: 0 }
            getMachineDetailAdapter().maxAppTime =
                (newItemListPadTotalTime as? MachineDetailAdapter.AppItem)?.app?.time ?: 0
        }
        // The usage card gets rounded corners when no app rows follow it.
        usageCard?.setRadius(newItemList.isEmpty())
        onDataLoaded(newItemList)
    }

    private fun getMachineDetailAdapter(): MachineDetailAdapter {
        return machineDetailAdapter
    }

    override fun disableScroll(): Boolean {
        return false
    }

    companion object {
        private val MIN_SUPPORTED_VERSION = FirmwareVersion("0.2.0")

        /**
         * Stores both devices as serializable arguments under device_info and parent_device_info.
         * Either may be null, and the latter is read back by getParentDevice.
         */
        fun newInstance(deviceInfo: Device?, parentDevice: Device?): CompanionMachineDetailFragment {
            val fragment = CompanionMachineDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("device_info", deviceInfo)
            bundle.putSerializable("parent_device_info", parentDevice)
            fragment.arguments = bundle
            return fragment
        }
    }
}
