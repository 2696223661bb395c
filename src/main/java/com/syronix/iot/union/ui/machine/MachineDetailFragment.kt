/*
 * Shows one device's detail page: a header of control tiles and a usage-time header above per-app
 * usage rows, all filled from MachineDetailViewModel and MachineSettingViewModel results. A tile
 * click stores a numeric code in pendingControlCode. The flow then runs through identity status
 * (fetched when unknown), pad config and, when a control is password protected, a biometric or
 * hybrid password page launched for result. onActivityResult maps the returned request code back
 * to the matching navigation. setItemData must run before any request, because it fills deviceId,
 * childId and the header binding that every later step reads.
 */
package com.syronix.iot.union.ui.machine

import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.cache.UCache
import app.call.CallStateChecker
import app.log.LogUtils
import app.net.model.ApiResult
import app.time.TimeFormatter
import dialog.IotPageUrls
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import iot.toast.AppContextHolder
import shared.union.iot.app.helper.click.FastClickChecker
import com.syronix.iot.union.databinding.ItemMachineDetailHeadBinding
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import com.syronix.iot.union.fingerpr.activity.BiometricActivity
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckSupervise
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadHomeSetting
import com.syronix.iot.union.mid.app_api.bean.PadHomeTime
import com.syronix.iot.union.mid.app_api.bean.PadUnReadSize
import com.syronix.iot.union.sdk.SdkInitWorker
import app.analytics.EventTracker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.machine.activity.MachineRemoteSuperviseActivity
import com.syronix.iot.union.ui.machine.adapter.MachineDetailAdapter
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.view.MachineTotalUseTime
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.view.HomeAdvertView
import app.util.PrefsStore
import app.util.PadResultParser
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.dradenor.nlog.core.Constants.ActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The MultiItemEntity type lets the adapter hold MachineDetailAdapter.AppItem rows under the two
 * header views that this fragment adds.
 */
class MachineDetailFragment : AbsDeviceDetailFragment<MultiItemEntity>() {

    /**
     * Stays 0 until setItemData runs, so any load issued before that uses 0 for both the device id
     * and the child id.
     */
    private var deviceId = 0L
    /**
     * Holds the Device last given to setItemData; openAnswerControl and openAiWriteControl do
     * nothing while it is null.
     */
    private var device3: Device? = null
    private var childId = 0L
    /**
     * Set only when initHeadView has a current child to inflate for. Every header update goes
     * through ?., so results that arrive while this is null change nothing.
     */
    private var headBinding: ItemMachineDetailHeadBinding? = null
    /**
     * Null until the first successful pad config result. Most tiles fetch the config instead of
     * running their check while this is null, and onPadConfigResult then resumes the stored code.
     */
    private var padConfig: AppPadConfigRespData? = null

    //当前点击的控制项，配置或身份状态返回后据此继续
    private var pendingControlCode = 0

    //页面不可见时收到远程督学触发，onResume 时再执行
    private var pendingRemoteSupervise = false

    /**
     * Used only by showIdentityModeDialog, when identityStatus is 0.
     */
    private val identityModeManager: IdentityModeManager by inject()

    /**
     * Set by each successful setting result. It is passed to the eye-control navigation and
     * chooses the eye tile's label.
     */
    private var showSitPostureAlert = false

    private val machineDetailViewModel by viewModel<MachineDetailViewModel>()
    private val machineSettingViewModel by viewModel<MachineSettingViewModel>()

    /**
     * Obtained with inject rather than viewModel, so its lifetime follows its Koin definition, not
     * this fragment. Its isInCall() blocks the remote-supervise tile and decides whether call
     * resources are released.
     */
    private val padVideoCallViewModel by inject<PadVideoCallViewModel>()
    private val remoteSuperviseViewModel by inject<MachineRemoteSuperviseViewModel>()
    /**
     * Reset to false at the start of every setting result. When true it relabels the learning tile
     * and is passed to openDingXueControl.
     */
    private var showDingXueControl = false
    /**
     * True while a delayed supervise-end toast is pending. A second result inside that 600 ms
     * window is dropped instead of queued.
     */
    private var connectingSupervise = false

    /**
     * Lazy because requireContext() throws before attach. initView is the first place that touches
     * it.
     */
    private val machineTotalUseTime by lazy {
        MachineTotalUseTime(requireContext())
    }
    private val machineDetailAdapter by lazy {
        MachineDetailAdapter()
    }

    /**
     * -1 means unknown, and the next tile click fetches it. 0 opens the identity-mode switch. 1
     * lets the click continue to its check. updateAnswerStatus resets it to -1 when answers are
     * reported closed.
     */
    private var identityStatus = -1

    //设备sn
    private var deviceSn = ""

    //孩子名字
    private var childName = ""

    /**
     * Replaced by the version from each successful setting result. checkRemoteControlVersion
     * compares it with 1.2.4 and treats null as too old.
     */
    private var deviceVersion: String? = device?.version

    /**
     * Turns on pull-to-refresh, which routes to pullRefresh.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.setPageIsPullRefresh(true)
        // observeDataResult needs the page's load service, as on the pad and companion detail pages
        config.setPageInitDefaultCallbackView(true)
    }

    /**
     * The event is observed with the fragment as owner. A trigger that arrives while the page is
     * not resumed only sets pendingRemoteSupervise, and onResume replays it.
     */
    override fun initData() {
        super.initData()
        LiveEventBus.get<Any>("trigger_remote_supervise_from_call")
            .observe(this@MachineDetailFragment) {
                LogUtils.info("MachineDetailFragment", "trigger remote supervise from call in MachineDetailFragment")
                if (isResumed) {
                    triggerMachineYcbxClick()
                } else {
                    pendingRemoteSupervise = true
                }
            }
    }

    override fun initView(view: View) {
        super.initView(view)
        machineTotalUseTime.setHost(this@MachineDetailFragment)

        device?.let {
            setItemData(it)
        }
    }

    /**
     * With RESULT_OK, codes 1000–1007 come back from openPwdVerifyPage, and each opens its control
     * after startFunction's 500 ms loading pause. Codes 1011 and 1012 open at once. Code 1013 is
     * handled whatever the result code is.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.verbose("requestCode=$requestCode, resultCode=$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    startFunction { openAppControl() }
                }

                1001 -> {
                    startFunction { openDownTime() }
                }

                1002 -> {
                    startFunction { openEyeControl() }
                }

                1003 -> {
                    startFunction { openRemoteControl() }
                }

                1004 -> {
                    startFunction { openAnswerControl() }
                }

                1005 -> {
                    startFunction { openSuperControl() }
                }

                1006 -> {
                    startFunction { openTimeControl() }
                }

                1007 -> {
                    startFunction { openWebControl() }
                }

                //生物识别验证返回
                1008 -> {
                    // A missing extra or missing data defaults to 2. Only 1 counts as a passed
                    // check, so the default opens nothing here.
                    val biometricResult = data?.getIntExtra("biometricResult", 2) ?: 2
                    val isMachineDetail = data?.getBooleanExtra("isMachineDetail", false) == true
                    if (biometricResult == 1) {
                        when (pendingControlCode) {
                            1 -> startFunction { openTimeControl() }
                            2 -> startFunction { openAppControl() }
                            3 -> startFunction { openDownTime() }
                            4 -> startFunction { openSuperControl() }
                            5 -> startFunction { openEyeControl() }
                            6 -> startFunction { openWebControl() }
                            8 -> startFunction { openRemoteControl() }
                            10 -> startFunction { openAnswerControl() }
                            11 -> startFunction { openAiWriteControl() }
                            12 -> startFunction { openMachineFeatureControl() }
                            else -> {}
                        }
                    }
                    // openBiometricVerify sends isMachineDetail=true. When that flag comes back,
                    // the same pending code reopens the password page with the request code its
                    // check method would use. For example, code 4 maps to 1005, and an OK result
                    // later opens openSuperControl. When both flags are set, both branches run.
                    if (isMachineDetail) {
                        when (pendingControlCode) {
                            1 -> openPwdVerifyPage(1006)
                            2 -> openPwdVerifyPage(1000)
                            3 -> openPwdVerifyPage(1001)
                            4 -> openPwdVerifyPage(1005)
                            5 -> openPwdVerifyPage(1002)
                            6 -> openPwdVerifyPage(1007)
                            8 -> openPwdVerifyPage(1003)
                            10 -> openPwdVerifyPage(1004)
                            11 -> openPwdVerifyPage(1011)
                            12 -> openPwdVerifyPage(1012)
                            else -> {}
                        }
                    }
                }

                1009 -> {
                    // Code 9 is stored so that a later pad config result, or an identity result,
                    // also leads to openParentPwdSetting.
                    pendingControlCode = 9
                    openParentPwdSetting()
                }

                1011 -> {
                    openAiWriteControl()
                }

                1012 -> {
                    openMachineFeatureControl()
                }

                1013 -> {
                    onConnectRemoteSuperviseBack(data)
                }
            }
        } else {
            when (requestCode) {
                // Only a non-OK return from the parent password panel (1010) is handled. The
                // pending code is cleared first, so that when the config reload finishes,
                // onPadConfigResult matches no branch and opens nothing.
                1010 -> {
                    pendingControlCode = 0
                    LogUtils.verbose("requestCode=$requestCode, resultCode=$resultCode")
                    requestPadConfig()
                }
                1013 -> {
                    onConnectRemoteSuperviseBack(data)
                }
            }
        }
    }

    /**
     * A pull refresh repeats the first-load requests and also refreshes the unread badges.
     */
    override fun pullRefresh() {
        onRequestData()
        machineDetailViewModel.loadPadUnReadSize(deviceId, childId)
    }

    /**
     * The pending code is cleared before loadPadConfig. As a result, this background config load
     * only refreshes padConfig and does not resume an earlier tile click.
     */
    override fun onRequestData() {
        machineDetailViewModel.loadPadHomeTime(deviceId, childId)
        pendingControlCode = 0
        machineDetailViewModel.loadPadConfig(deviceId, childId)
        requestSettingData()
    }

    /**
     * Usage time is reloaded only when the device found by id still has this page's child as its
     * current child. Online status is subscribed only when this page shows the device that is
     * cached as in use for the current user.
     */
    override fun onResume() {
        super.onResume()
        val curScanDevice = DeviceLookup.findDeviceById(deviceId).apply {
            LogUtils.debug("setListener...FoundOutDevice...$this for $[$deviceId]")
        }
        if (curScanDevice != null && curScanDevice.currentChild != null && curScanDevice.currentChild?.childId == childId) {
            machineDetailViewModel.loadPadHomeTime(deviceId, childId)
        }
        val currentUsingDeviceId =
            UCache.getCacheForUser().readCurrentDeviceId(UCache.getCacheForUser().userId).apply {
                LogUtils.debug("setListener...CurrentUsingDeviceId...$this")
            }
        if (deviceId == currentUsingDeviceId) {
            machineDetailViewModel.subscribeOnline(deviceId, childId)
        }
        requestSettingData()

        val preferences = PrefsStore.getInstance(AppContextHolder.getApplication()!!, "device")
        val isFromBindFlow = preferences.getBoolean("padBindSuccess", false)
        val isFromShareFlow = preferences.getBoolean("padChildSharedSuccess", false)

        // With no device found, the sn check is false and the series check below fails, so the
        // guide block is skipped.
        val isSnStartWith798 = curScanDevice?.sn?.startsWith("798") ?: false
        // The guide appears only after a bind or child-share flow, for series "7" devices whose sn
        // lacks that prefix. needShowControlGuide defaults to true and is cleared after the first
        // navigation, so it is shown once. Both flow flags are cleared either way, so this check
        // runs once per flow.
        if ((isFromBindFlow || isFromShareFlow) && !isSnStartWith798 && curScanDevice?.series == "7") {
            LogUtils.verbose("from bind flow or share child flow")
            val needShowGuide = preferences.getBoolean("needShowControlGuide", true)
            if (needShowGuide && curScanDevice != null) {
                LogUtils.verbose("will show control guide")
                navigateWithAnim(AppDirections.deviceAction2(
                        curScanDevice
                    )
                )
                preferences.putBoolean("needShowControlGuide", false)
            }
            preferences.putBoolean("padBindSuccess", false)
            preferences.putBoolean("padChildSharedSuccess", false)
        }
        // Refreshes this page's device with this page's child id.
        if (deviceId > 0) {
            machineDetailViewModel.loadPadUnReadSize(deviceId, childId)
        }

        // This replays a remote-supervise trigger that initData received while the page was not
        // resumed.
        if (pendingRemoteSupervise) {
            pendingRemoteSupervise = false
            triggerMachineYcbxClick()
        }
    }

    /**
     * Fills the ids, builds both headers, and then issues every first load. Absent values become 0
     * or "". The drag-video check is loaded only for series "7" with a non-zero id.
     */
    override fun setItemData(d: Device) {
        device3 = d
        deviceId = d.id ?: 0
        childId = d.currentChild?.childId ?: 0
        deviceSn = d.sn ?: ""
        childName = d.currentChild?.name ?: ""

        initHeadView(d.currentChild, d)
        // The usage-time header is added after the control header, so it sits below it in the
        // list.
        addTotalUseTimeHeader()

        if (deviceId != 0L && d.series == "7") {
            machineDetailViewModel.loadDragVideo(deviceId, childId)
        }

        onRequestData()
    }

    /**
     * Observers are registered here, after the base listeners are set.
     */
    override fun setListener() {
        super.setListener()
        initObserver()
        EventTracker.trackShow("GGI_001")
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return machineDetailAdapter
    }

    /**
     * Every observer uses the fragment as its lifecycle owner, so results stop arriving once it is
     * destroyed.
     */
    private fun initObserver() {
        LiveEventBus.get("answer_status", Boolean::class.java)
            .observe(this) {
                updateAnswerStatus(it)
            }

        machineDetailViewModel.getPadAnswerConfigResult().observeDataResult(this) {
            onSuccess {
                // A config value of 1 means open. Any other value, null included, reaches
                // updateAnswerStatus as false, which also resets identityStatus.
                updateAnswerStatus(it == 1)
            }
            machineDetailViewModel.loadPadAnswerConfig(deviceId, childId)
        }
        machineDetailViewModel.getDragVideoResult().observeDataResult(this) {
            onSuccess {
                // The answer tile's new-function dot shows only when the server flag is 1 and this
                // user has not seen it. Because isOnce defaults to true, it is shown at most once
                // per user.
                showNewFunMark(
                    it?.show == 1,
                    "app_iot_answer_control_show_has_new_function"
                ) { show ->
                    headBinding?.ivHasNewFunction?.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
        //平板使用时长数据
        machineDetailViewModel.getPadHomeTimeResult().observeDataResult(this) {
            onSuccess { data ->
                LogUtils.info("MachineDetailFragment", "mPadHomeTime=$data")
                // The last element is taken as the day to show. For example, a 7-day list shows
                // data[6] in both the usage header and the app rows.
                if (!data.isNullOrEmpty()) {
                    machineTotalUseTime.updateView(data, data.last())
                    LogUtils.info("MachineDetailFragment", "mPadHomeTime=${data[data.lastIndex]}")
                    showPadHomeTime(data[data.lastIndex])
                }
            }
            onError {
                // This ends the loading state; an error leaves the existing rows as they are.
                showSuccess()
            }
        }
        //平板日期用时回调
        machineTotalUseTime.setOnSelectPadListener {
            // Picking another day in the usage header rebuilds the app rows for that day.
            showPadHomeTime(it)
        }
        machineDetailViewModel.getIdentityStatusResult().observeDataResult(this) {
            onSuccess {
                // Any identity other than 1, null included, becomes 0. The stored click is then
                // replayed, so it either opens the identity switch or continues to its check.
                identityStatus = if (it?.identity == 1) 1 else 0
                LogUtils.debug("..identityStatus..$identityStatus")
                onControlItemClick()
            }
            onError {
                showSuccess()
            }
        }
        LiveEventBus.get("machine_answer_result", Boolean::class.java)
            .observe(this) {
                // This updates identityStatus without replaying a click.
                identityStatus = if (it) 1 else 0
            }
        machineDetailViewModel.getCheckSuperviseResult().observeDataResult(this) {
            onSuccess {
                val supervise = PadResultParser.parseData(AppPadCheckSupervise::class.java, it)
                // Only inplan == 1 opens the supervise page. A parse result of null, or any other
                // value, shows the toast.
                if (supervise?.inplan == 1) {
                    navigateWithAnim(AppDirections.childNameIndexAction(deviceId, childId, childName, 0)
                    )
                } else {
                    showShortToast(this@MachineDetailFragment, R.string.school_inspector_check_supervise)
                }
            }
        }
        machineSettingViewModel.settingInfo.observe(this) {
            onPadHomeSettingResult(it)
        }
        machineDetailViewModel.getPadConfigResult().observe(this) {
            onPadConfigResult(it)
        }
        machineDetailViewModel.getPadUnReadSizeResult().observe(this) {
            onUnreadSizeResult(it)
        }

        // After the guide closes, the config reload shows a loading dialog, and onPadConfigResult
        // resumes whatever code is pending at that moment.
        LiveEventBus.get<Any>("control_guide_finished")
            .observe(this) {
                LogUtils.info("MainPagerFragment", "control guide finished")
                requestPadConfig()
            }
    }

    /**
     * For example, with code 2 and status -1, identity is fetched; its result sets status 1 and
     * calls this again, which reaches checkAppControl. Code 6 has no branch of its own and reaches
     * checkWebControl through else.
     */
    private fun onControlItemClick() {
        LogUtils.debug("..item..click..$identityStatus")
        when (identityStatus) {
            -1 -> {
                // The network is checked only before the identity fetch. Later steps rely on their
                // own requests.
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this, R.string.net_no_connect)
                    return
                }
                // This loading state is ended by the identity result's onError, or by the
                // navigation that follows success.
                showLoading()
                machineDetailViewModel.loadIdentityStatus()
                return
            }
            0 -> showIdentityModeDialog()
            else -> {
                when (pendingControlCode) {
                    1 -> {
                        checkTimeControl()
                    }
                    2 -> {
                        checkAppControl()
                    }
                    3 -> {
                        checkDownTime()
                    }
                    4 -> {
                        checkSuperControl()
                    }
                    5 -> {
                        checkEyeControl()
                    }
                    7 -> {
                        machineDetailViewModel.postCheckSupervise(childId.toString())
                        EventTracker.trackClick("GGI_009")
                    }
                    8 -> {
                        checkRemoteControlVersion()
                    }
                    9 -> {
                        openParentPwdSetting()
                    }
                    11 -> {
                        checkAiWriteControl()
                    }
                    12 -> {
                        checkMachineFeatureControl()
                    }
                    13 -> {
                        checkDingXueControl()
                    }
                    else -> {
                        checkWebControl()
                    }
                }
            }
        }
    }

    /**
     * The password gate applies only when pwd == 1 and appCtlState == 1. A null padConfig fails
     * the first test and opens the control directly. A stored biometric state of 2 sends the user
     * to biometric verification; any other value opens the password page with 1000, which returns
     * through onActivityResult.
     */
    private fun checkAppControl() {
        if (padConfig?.pwd != 1) {
            openAppControl()
        } else if (padConfig?.appCtlState != 1) {
            openAppControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1000)
            }
        }
    }

    /**
     * This follows the checkAppControl pattern, with downCtlState and request code 1001.
     */
    private fun checkDownTime() {
        if (padConfig?.pwd != 1) {
            openDownTime()
        } else if (padConfig?.downCtlState != 1) {
            openDownTime()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1001)
            }
        }
    }

    /**
     * This follows the same gate, with eyeCtlState and request code 1002.
     */
    private fun checkEyeControl() {
        if (padConfig?.pwd != 1) {
            openEyeControl()
        } else if (padConfig?.eyeCtlState != 1) {
            openEyeControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1002)
            }
        }
    }

    /**
     * This follows the same gate, with functionCtlState and request code 1012; a passed password
     * opens openMachineFeatureControl without the loading pause.
     */
    private fun checkMachineFeatureControl() {
        if (padConfig?.pwd != 1) {
            openMachineFeatureControl()
        } else if (padConfig?.functionCtlState != 1) {
            openMachineFeatureControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1012)
            }
        }
    }

    /**
     * This follows the same gate, with showAnswerCtlState and request code 1004. Only the answer
     * tile calls it directly.
     */
    private fun checkAnswerControl() {
        if (padConfig?.pwd != 1) {
            openAnswerControl()
        } else if (padConfig?.showAnswerCtlState != 1) {
            openAnswerControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1004)
            }
        }
    }

    /**
     * This follows the same gate, with aiWriteCtlState and request code 1011.
     */
    private fun checkAiWriteControl() {
        if (padConfig?.pwd != 1) {
            openAiWriteControl()
        } else if (padConfig?.aiWriteCtlState != 1) {
            openAiWriteControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1011)
            }
        }
    }

    /**
     * This follows the same gate, with webCtlState and request code 1007.
     */
    private fun checkWebControl() {
        if (padConfig?.pwd != 1) {
            openWebControl()
        } else if (padConfig?.webCtlState != 1) {
            openWebControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1007)
            }
        }
    }

    private fun checkRemoteControlVersion() {
        // FirmwareVersion comparison decides the case. For example, "1.2.3" shows the too-old
        // dialog and "1.2.4" proceeds. A null deviceVersion also shows the dialog.
        if (deviceVersion?.let { FirmwareVersion(it) >= FirmwareVersion("1.2.4") } == true) {
            //版本高
            checkRemoteControl()
        } else {
            //版本低
            NewNormalDialogFragment.Builder().apply {
                setTitleText("版本过低")
                setContentText("学习平板版本过低，请将平板升级到1.2.4及以上版本后使用此功能")
                setMiddleText("我知道了")
                build().tryShowFragment(this@MachineDetailFragment)
            }
        }
    }

    /**
     * This follows the same gate, with superCtlState and request code 1005.
     */
    private fun checkSuperControl() {
        if (padConfig?.pwd != 1) {
            openSuperControl()
        } else if (padConfig?.superCtlState != 1) {
            openSuperControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1005)
            }
        }
    }

    /**
     * The learning control has no password gate and opens directly.
     */
    private fun checkDingXueControl() {
        openDingXueControl()
    }

    /**
     * This follows the same gate, with timeCtlState and request code 1006.
     */
    private fun checkTimeControl() {
        if (padConfig?.pwd != 1) {
            openTimeControl()
        } else if (padConfig?.timeCtlState != 1) {
            openTimeControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1006)
            }
        }
    }

    /**
     * This follows the same gate, with remoteCtlState and request code 1003. It is reached only
     * after the firmware version check.
     */
    private fun checkRemoteControl() {
        if (padConfig?.pwd != 1) {
            openRemoteControl()
        } else if (padConfig?.remoteCtlState != 1) {
            openRemoteControl()
        } else {
            val type = getBiometricState()
            if (type == 2) {
                openBiometricVerify()
            } else {
                openPwdVerifyPage(1003)
            }
        }
    }

    /**
     * The dialog shown here is hidden at the start of onPadConfigResult, on success or failure.
     */
    private fun requestPadConfig() {
        showLoadingDialog()
        machineDetailViewModel.loadPadConfig(deviceId, childId)
    }

    /**
     * Reads ids from device rather than the fields set in setItemData, with 0 when absent.
     */
    private fun requestSettingData() {
        val deviceChildId = device?.currentChild?.childId ?: 0L
        val deviceId = device?.id ?: 0L
        // The child id is passed first and the device id second.
        machineSettingViewModel.fetchSettingInfo(deviceChildId, deviceId)
    }

    private fun openAppControl() {
        navigateWithAnim(AppDirections.idIntAction(deviceId, childId, 0)
        )
        EventTracker.trackClick("GGI_003")
    }

    /**
     * isMachineDetail is set so that a returned 1008 can fall back to the password page for the
     * same pending code.
     */
    private fun openBiometricVerify() {
        Intent(attachedContext, BiometricActivity::class.java).apply {
            putExtra("helpLink", "iotunion://union/pageBack")
            putExtra("helpText", getString(R.string.change_pwd))
            putExtra("isMachineDetail", true)
        }.run {
            startActivityForResult(this, 1008)
        }
    }

    private fun openDownTime() {
        navigateWithAnim(AppDirections.childSnAction(deviceId, childId, childName, 0, UCache.getCacheForUser().userId, deviceSn)
        )
        EventTracker.trackClick("GGI_004")
    }

    private fun openEyeControl() {
        navigateWithAnim(AppDirections.childFlagAction(deviceId, childId, childName, showSitPostureAlert)
        )
        EventTracker.trackClick("GGI_006")
    }

    private fun openMachineFeatureControl() {
        navigateWithAnim(AppDirections.ActionMachineFeatureControlFragment(deviceId, childId, childName, 0)
        )
        EventTracker.trackClick("J8P_001")
    }

    //先显示加载框，延迟后再执行跳转
    private fun startFunction(func: () -> Unit) {
        // The pause runs in lifecycleScope, so if the fragment is destroyed during the 500 ms the
        // job is cancelled and func never runs.
        lifecycleScope.launch {
            showLoadingDialog()
            delay(500L)
            hideLoadingDialog()
            func.invoke()
        }
    }

    /**
     * The key is per user and defaults to 0. Only the value 2 selects biometric verification in
     * the check methods.
     */
    private fun getBiometricState(): Int {
        return PrefsStore.getInstance(AppContextHolder.getApplication()!!, "device")
            .getInt("app_iot_parental_control_biometric_state:" + UCache.getCacheForUser().userId, 0)
    }

    private fun openAnswerControl() {
        device3?.let {
            // When the device's config has no goToAnswerDetail, nothing opens, but the click is
            // still tracked.
            DeviceRegistry.findDeviceConfig(it.deviceModel?.model, it.series).goToAnswerDetail
                ?.invoke(it, childId, findNavController())
            EventTracker.trackClick("GGI_008")
        }
    }

    private fun openAiWriteControl() {
        device3?.let {
            DeviceRegistry.findDeviceConfig(it.deviceModel?.model, it.series)
            // Navigation takes the whole Device; nothing happens while device3 is null.
            navigateWithAnim(AppDirections.deviceIdAction(it, childId)
            )
        }
    }

    private fun openWebControl() {
        navigateWithAnim(AppDirections.ActionMachineNetFragment(deviceId, childId, childName, false, 0, 0, 0, false)
        )
        EventTracker.trackClick("GGI_007")
    }

    private fun openPwdVerifyPage(requestCode: Int) {
        // The hybrid manager is initialised before each launch. The request code is echoed back to
        // onActivityResult, which uses it to choose the control to open.
        HybridManager.getInstance().init3(SdkInitWorker.getAppContext(), AppExportImpl())
        val builder = BaseCacheHybridActivity.IntentBuilder(attachedContext, IoTUnionHybridActivity::class.java)
        builder.setUrl(IotPageUrls.padPControlCheckPwdUrl())
        startActivityForResult(builder.build(), requestCode)
    }

    private fun openParentPwdSetting() {
        HybridManager.getInstance().init3(SdkInitWorker.getAppContext(), AppExportImpl())
        val builder = BaseCacheHybridActivity.IntentBuilder(attachedContext, IoTUnionHybridActivity::class.java)
        builder.setUrl(IotPageUrls.padPControlPanelUrl())
        // Result code 1010 is handled only when not OK, where it reloads the pad config.
        startActivityForResult(builder.build(), 1010)
    }

    private fun openRemoteControl() {
        val id = childId
        // The sn is read from device, falling back to "", rather than from deviceSn.
        navigateWithAnim(AppDirections.snAction(id, device?.sn ?: "")
        )
    }

    private fun openSuperControl() {
        navigateWithAnim(AppDirections.machineSuperAction(deviceId, childId, 0)
        )
        EventTracker.trackClick("GGI_005")
    }

    private fun openDingXueControl() {
        navigateWithAnim(AppDirections.childNameFlagAction(deviceId, childId, childName, showDingXueControl)
        )
    }

    private fun openTimeControl() {
        navigateWithAnim(AppDirections.childNameIndexFlagAction(deviceId, childId, childName, 0)
        )

        EventTracker.trackClick("GGI_002")
    }

    private fun triggerMachineYcbxClick() {
        // Repeated triggers inside the fast-click window are dropped. The header click runs the
        // same network, call and online checks as a user tap, and nothing happens while
        // headBinding is null.
        if (FastClickChecker.isFastClick()) return
        lifecycleScope.launch(Dispatchers.Main) {
            headBinding?.tvMachineYcbx?.performClick()
        }
    }

    /**
     * Nothing is built when child is null, which leaves headBinding null and makes every later
     * header update a no-op. Most tiles store their code and then either run the identity/config
     * flow or, when padConfig is still null, fetch it and let onPadConfigResult resume.
     */
    private fun initHeadView(child: Child?, device: Device?) {
        child?.let {
            val headView = ItemMachineDetailHeadBinding
                .inflate(
                    LayoutInflater.from(attachedContext),
                    getRecyclerView(),
                    false
                ).apply {
                    root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    headBinding = this
                }
            // Header order follows the add order: this control header first, then the usage-time
            // header.
            machineDetailAdapter.addHeaderView(headView.root)
            headView.clMachineTimeControl.setOnClickListener {
                pendingControlCode = 1
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.clMachineAppControl.setOnClickListener {
                pendingControlCode = 2
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.clMachineDownControl.setOnClickListener {
                pendingControlCode = 3
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.tvMachineYcbx.setOnClickListener {

                // The click time is both logged and sent as the tracking value for the session
                // start.
                val curTime = TimeFormatter.formatFullDateTime(System.currentTimeMillis())
                LogUtils.info("MachineDetailFragment", "tvMachineYcbx clicked $curTime")
                EventTracker.instance.track("K8U_001", ActionType.CLICK, "screen_sharing_begin_time", curTime)

                // Checks run in order: network, then phone, audio or pad video call, then online
                // state. The first one that fails shows its toast and stops.
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(this, "您的网络有点问题，请联网后重试")
                } else if (CallStateChecker.isPhoneCalling() || CallStateChecker.isAudioCalling() || padVideoCallViewModel.isInCall()) {
                    LogUtils.debug("handle click device , but pad is calling")
                    showShortToast(this, "正在通话中")
                } else {
                    // Online state is taken from DeviceLookup's current device, not from this
                    // page's deviceId. A null device counts as offline.
                    if (DeviceLookup.getCurrentDevice()?.let { DevicePageUtils.isOnline(it) } == true) {
                        val intent = Intent(requireActivity(), MachineRemoteSuperviseActivity::class.java)
                        intent.putExtra("childId", childId.toString())
                        // The returned 1013 goes to onConnectRemoteSuperviseBack whatever the
                        // result code is.
                        startActivityForResult(intent, 1013)
                    } else {
                        showShortToast(this, "当前学习机离线，无法使用此功能")
                    }
                }
            }
            headView.clMachineSuperControl.setOnClickListener {
                pendingControlCode = 4
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.clMachineLearningControl.setOnClickListener {
                // This tile and the supervise tile below go straight to onControlItemClick without
                // needing padConfig.
                pendingControlCode = 13
                onControlItemClick()
            }
            headView.clMachineSupervise.setOnClickListener {
                pendingControlCode = 7
                onControlItemClick()
            }
            headView.clMachineEyeControl.setOnClickListener {
                pendingControlCode = 5
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.clMachineWebControl.setOnClickListener {
                pendingControlCode = 6
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }

            //机器功能控制
            device?.let {
                // 固件版本不低于3.9.0时显示
                val isSupported = FirmwareVersion(it.version).compareTo(FirmwareVersion("3.9.0")) >= 0
                // For example, version "3.8.5" hides the tile and "3.9.0" shows it.
                headView.clMachineFeature.visibility = if (isSupported) View.VISIBLE else View.GONE
                headView.clMachineFeature.setOnClickListener {
                    pendingControlCode = 12
                    if (padConfig != null) {
                        onControlItemClick()
                    } else {
                        requestPadConfig()
                    }
                }
            }

            headView.clMachineRemoteControl.setOnClickListener {
                pendingControlCode = 8
                if (padConfig != null) {
                    onControlItemClick()
                } else {
                    requestPadConfig()
                }
            }
            headView.clMachineParentPwd.setOnClickListener {
                // Code 9 goes through the identity check and then opens the parent password panel.
                pendingControlCode = 9
                onControlItemClick()
            }
            headView.clMachineAnswerControl.setOnClickListener {
                // The dot is hidden on tap, and showNewFunMark has already stored it as seen.
                headView.ivHasNewFunction.visibility = View.GONE
                pendingControlCode = 10
                if (padConfig != null) {
                    // The answer tile skips the identity check. onPadConfigResult has no branch
                    // for code 10, so when the config has to be fetched first, nothing opens until
                    // the next tap.
                    checkAnswerControl()
                } else {
                    requestPadConfig()
                }
            }
            headView.ivMachineSetting.setOnClickListener {
                openDetailPage()
            }
            headView.clMachineWritingControl.setOnClickListener {
                // The writing dot is hidden only in the view. Its key is not cleared, so the next
                // setting result can show it again.
                headView.ivHasNewFunctionWriting.visibility = View.GONE
                pendingControlCode = 11
                if (padConfig != null) {
                    // Code 11 likewise has no branch in onPadConfigResult, so a tap that triggers
                    // a fetch opens nothing until it is tapped again.
                    checkAiWriteControl()
                } else {
                    requestPadConfig()
                }
            }
        }
    }

    private fun addTotalUseTimeHeader() {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The view fills the list width and takes its own height.
        machineTotalUseTime.layoutParams = layoutParams
        machineDetailAdapter.addHeaderView(machineTotalUseTime)
    }

    /**
     * A null day changes nothing. Otherwise each app becomes a row, and the largest time is stored
     * on the adapter, with null times counting as 0. For example, times 30, 120 and null give
     * maxAppTime 120. A day without apps still updates the list, with no rows.
     */
    private fun showPadHomeTime(padHomeTime: PadHomeTime?) {
        val list = ArrayList<MultiItemEntity>()
        if (padHomeTime != null) {
            if (!padHomeTime.appList.isNullOrEmpty()) {
                padHomeTime.appList?.forEach {
                    list.add(
                        MachineDetailAdapter.AppItem(
                            it
                        )
                    )
                }
                //应用中最长的使用时长
                val maxTime: Int? = list.maxOfOrNull {
                    (it as MachineDetailAdapter.AppItem).app?.time ?: 0
                }
                machineDetailAdapter.maxAppTime = maxTime ?: 0
            }
            // The header is told whether any rows follow it.
            machineTotalUseTime.setRadius(list.isEmpty())
            onDataLoaded(list)
        }
    }

    /**
     * The BackFromManual text picks the outcome. A null or empty text shows the end toast and
     * finishes the session. The switch-closed text shows a dialog. The two contact_child_exit_*
     * values finish the session and post a new call. Any other text is shown as the toast.
     */
    private fun onConnectRemoteSuperviseBack(intent: Intent?) {
        val backToast = intent?.getStringExtra("BackFromManual")
        var supervisingChildId: Long = intent?.getLongExtra("extra_video_call_child_id", 0L) ?: 0L
        var supervisingDeviceSn = intent?.getStringExtra("extra_video_call_device_sn")

        LogUtils.info("MachineDetailFragment", "backToast=$backToast")
        var toShowToast = ""
        if (backToast.isNullOrEmpty()) {
            toShowToast = "远程督学结束"
            remoteSuperviseViewModel.finishSupervise(childId.toString(), deviceSn)
        } else if (backToast == "远程督学开关关闭") {
            val tips = NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.CENTER)
                setTitleTextSize(16F)
                setContentPadding(32F)
                setContentTextSize(16F)
                setTitleText(getString(R.string.remote_supervise_device_switch_close))
                setContentText(getString(R.string.remote_supervise_device_switch_close_tip))
                setMiddleText(getString(R.string.remote_supervise_i_got_it))
                setMiddleMargins(92F, 92F)
            }
            tips.build().tryShowFragment(this)
        } else if (backToast == "contact_child_exit_video" ||
            backToast == "contact_child_exit_audio"
        ) {
            remoteSuperviseViewModel.finishSupervise(childId.toString(), deviceSn)
            // Video maps to 1 and audio to 2.
            val callType = if (backToast == "contact_child_exit_video") 1 else 2
            // A missing or non-positive child id falls back to this page's child, and a missing sn
            // falls back to the current device's sn.
            if (supervisingChildId <= 0L) supervisingChildId = childId
            if (supervisingDeviceSn == null) supervisingDeviceSn = DeviceLookup.getCurrentDevice()?.sn

            val child = DeviceLookup.findChild(supervisingChildId)
            val device = DeviceLookup.findDeviceBySn(supervisingDeviceSn ?: "")

            val data = HomeAdvertView.AdvertInfo(
                child?.name, child?.photo,
                device?.name, childId.toString(), device?.sn,
                device?.let { DevicePageUtils.isOnline(it) } ?: false,
                callType,
                fromRemoteSupervise = true
            )

            // Posted on the main dispatcher within lifecycleScope, so nothing is posted once the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                LiveEventBus.get<Any>("click_new_call").post(data)
            }
        } else {
            toShowToast = backToast
        }

        if (toShowToast.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (connectingSupervise) {
                    return@launch
                }
                connectingSupervise = true
                // The toast waits 600 ms. While it waits, connectingSupervise makes later results
                // skip their toast.
                delay(600L)
                showShortToast(this@MachineDetailFragment, toShowToast)
                connectingSupervise = false
            }
        }

        // Resources are released only when a call is still up but no supervise session is active
        // and there is no connect info. After hanging up, this polls isInCall up to 20 times at
        // 100 ms (2 s at most), waits a further 500 ms, and then resets.
        if (padVideoCallViewModel.isInCall() && remoteSuperviseViewModel.sessionActive.value != true && remoteSuperviseViewModel.connectInfo.value == null) {
            padVideoCallViewModel.callingPartyHangup()
            //等待通话结束后再释放
            lifecycleScope.launch(Dispatchers.Main) {
                var count = 0
                while (count < 20 && padVideoCallViewModel.isInCall()) {
                    count++
                    delay(100)
                }
                delay(500)
                LogUtils.trace("MachineDetailFragment", "MyTest model.release() invoke")
                remoteSuperviseViewModel.resetAndRelease()
            }
        }
    }

    /**
     * Any value other than true shows the closed text and sets identityStatus back to -1, so the
     * next tile click fetches identity again.
     */
    private fun updateAnswerStatus(isOpen: Boolean?) {
        headBinding?.tvMachineAnswerStatus?.text = if (isOpen == true) {
            getString(R.string.answer_open)
        } else {
            identityStatus = -1
            getString(R.string.answer_close)
        }
    }

    private fun showIdentityModeDialog() {
        identityModeManager.postTrySwitch(this)
    }

    /**
     * The key is stored per user and defaults to true. When isOnce is true the dot is shown only
     * once; with false, as the writing control uses it, the dot shows whenever the feature is
     * enabled and the key is still unset.
     */
    private fun showNewFunMark(
        hasNewFunction: Boolean,
        key: String,
        isOnce: Boolean = true,
        function: (Boolean) -> Unit
    ) {
        val preferences = PrefsStore.getInstance(AppContextHolder.getApplication()!!, "device")
        val userKey = "$key:${UCache.getCacheForUser().userId}"
        val needShow = preferences.getBoolean(userKey, true)
        LogUtils.debug("showNewFunMark() called with: hasNewFunction = $hasNewFunction, key = $key, isOnce = $isOnce, needShow = $needShow")
        if (hasNewFunction && needShow) {
            function.invoke(true)
            if (isOnce) {
                preferences.putBoolean(userKey, false)
            }
        } else {
            function.invoke(false)
        }
    }

    /**
     * A non-success result leaves every flag false except eye control, which depends only on the
     * sn prefix. deviceVersion changes only on success, so a failed result keeps the previous
     * version for the remote-control check.
     */
    private fun onPadHomeSettingResult(result: ApiResult<PadHomeSetting>?) {
        showDingXueControl = false
        val isSnStartWith798 = deviceSn.startsWith("798")
        val showEyeControl = !isSnStartWith798
        var showWritingControl = false
        var showAnswerControl = false
        var showHomeworkControl = false
        var showRemoteControl = false

        if (result is ApiResult.Success) {
            deviceVersion = result.value?.version

            showWritingControl = result.value?.showWritingCtrl == 1
            showAnswerControl = result.value?.superCtrl == 1
            showHomeworkControl = result.value?.showBanxueCtrl == 1

            // Null or -1 means no sit-posture alert. For example, a value of 0 sets it to true and
            // switches the eye tile to the guard label.
            showSitPostureAlert = result.value?.sitAlert != null && result.value?.sitAlert != -1
            LogUtils.info("MachineDetailFragment", "${result.value?.sitAlert}, showSitPostureAlert=$showSitPostureAlert")
            showRemoteControl = result.value?.remoteDesktopCtrl == 1
            showDingXueControl = result.value?.showDingXueCtrl == 1
        }
        headBinding?.clMachineSupervise?.visibility =
            if (deviceVersion?.let { FirmwareVersion(it) >= FirmwareVersion("1.1.0") } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        //手写批注控制
        headBinding?.clMachineWritingControl?.visibility = if (showWritingControl) {
            View.VISIBLE
        } else {
            View.GONE
        }
        showNewFunMark(showWritingControl, "app_iot_writing_control_show_has_new_function", false) { show ->
            headBinding?.ivHasNewFunctionWriting?.visibility = if (show) View.VISIBLE else View.GONE
        }

        headBinding?.clMachineSuperControl?.visibility = if (showAnswerControl) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The DingXue label takes priority over homework. When neither flag is set, the learning
        // tile keeps whatever visibility it already had.
        if (showDingXueControl) {
            headBinding?.clMachineLearningControl?.visibility = View.VISIBLE
            headBinding?.tvMachineLearningControl?.text = getString(R.string.watch_learning_control)
        } else {
            if (showHomeworkControl) {
                headBinding?.clMachineLearningControl?.visibility = View.VISIBLE
                headBinding?.tvMachineLearningControl?.text = getString(R.string.homework_control)
            }
        }

        headBinding?.tvMachineEyeControl?.text = getString(
            if (showSitPostureAlert) {
                R.string.machine_guard_control
            } else {
                R.string.machine_eyes_control
            }
        )
        if (showRemoteControl) {
            headBinding?.tvMachineYcbx?.visibility = View.VISIBLE
        } else {
            headBinding?.tvMachineYcbx?.visibility = View.GONE
        }
        // The panel grows to 168 dp when the remote-supervise entry is visible and is 96 dp
        // otherwise. It is changed only when its params are margin params.
        headBinding?.also {
            val panel = it.root.findViewById<View>(R.id.cl_machine_control_panel)
            val lp = panel.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.height = DensityUtils.dp2px(
                    panel.context, if (showRemoteControl) {
                        168F
                    } else {
                        96F
                    }
                )
            }
        }

        headBinding?.clMachineEyeControl?.visibility = if (showEyeControl) {
            View.VISIBLE
        } else {
            View.GONE
        }

        headBinding?.clMachineWebControl?.visibility = View.VISIBLE

        headBinding?.clMachineSupervise?.visibility = View.GONE
        headBinding?.tvMachineParentPwd?.text = if (isSnStartWith798) {
            getString(R.string.parent_pwd_control)
        } else {
            getString(R.string.parent_pwd_manage)
        }
    }

    /**
     * The loading dialog is always hidden. On failure the previous padConfig is kept. The pending
     * code is still resumed either way, and a still-null padConfig makes each check open its
     * control directly. Codes 0, 7, 10, 11 and 13 match no branch.
     */
    private fun onPadConfigResult(result: ApiResult<AppPadConfigRespData>?) {
        hideLoadingDialog()
        if (result is ApiResult.Success) {
            padConfig = result.value
        } else {
            LogUtils.error("MachineDetailFragment", "getPadConfigResult error $result")
        }
        when (pendingControlCode) {
            1 -> {
                checkTimeControl()
            }
            2 -> {
                checkAppControl()
            }
            3 -> {
                checkDownTime()
            }
            12 -> {
                checkMachineFeatureControl()
            }
            4 -> {
                checkSuperControl()
            }
            5 -> {
                checkEyeControl()
            }
            6 -> {
                checkWebControl()
            }
            8 -> {
                checkRemoteControlVersion()
            }
            9 -> {
                openParentPwdSetting()
            }
        }
    }

    /**
     * The web and install counts each drive one red dot: above 0 shows it, 0 or less hides it. A
     * failed result leaves both dots unchanged.
     */
    private fun onUnreadSizeResult(result: ApiResult<PadUnReadSize>?) {
        if (result is ApiResult.Success) {
            result.value?.apply {
                if (web > 0) {
                    headBinding?.ivMachineNetRed?.let { it.visibility = View.VISIBLE }
                } else {
                    headBinding?.ivMachineNetRed?.let { it.visibility = View.GONE }
                }
                if (install > 0) {
                    headBinding?.ivMachineXzRed?.let { it.visibility = View.VISIBLE }
                } else {
                    headBinding?.ivMachineXzRed?.let { it.visibility = View.GONE }
                }
            }
        }
    }

    companion object {

        /**
         * The device is stored as a Serializable under "device_info". Any exception during
         * creation is logged, and null is returned.
         */
        fun newInstance(dev: Device): MachineDetailFragment? {
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = MachineDetailFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                LogUtils.debug("Fragment newCurrInstance...$e")
            }
            return fragment as MachineDetailFragment?
        }
    }
}
