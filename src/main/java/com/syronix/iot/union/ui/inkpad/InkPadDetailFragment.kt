/*
 * Shows the detail page for one ink-pad device and its current child: a header of four entry tiles
 * sits above a list served by machineDetailAdapter. setItemData stores the device's ids, inflates
 * the header and starts the loads in onRequestData. The results come back through the view-model
 * observers registered in observeViewModels, which set header badges, tile visibility, answer text
 * and the cached configData. refreshState and configData work together so a tap on the function
 * tile can wait for a config and then open the page. identityStatus caches the identity state that
 * handleItemClick acts on.
 */
package com.syronix.iot.union.ui.inkpad

import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import e.z.l.g.u.appcontext.ApplicationHolder
import app.util2.gone
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util2.visible
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.cache.UCache
import app.log.init.Logger
import app.net.model.ApiResult
import com.syronix.iot.union.databinding.ItemInkpadDetailHeadBinding
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckSupervise
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import app.stats.NlogReporter
import com.syronix.iot.union.ui.dialog.DeviceOfflineDialog
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.machine.adapter.MachineDetailAdapter
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import app.util.PadResultParser
import app.util.PrefsStore
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The device, recyclerView, list plumbing and loading helpers used below come from
 * AbsDeviceDetailFragment; list rows are MultiItemEntity items.
 */
class InkPadDetailFragment : AbsDeviceDetailFragment<MultiItemEntity>() {

    private val identityModeManager: IdentityModeManager by inject()
    /**
     * Both view models are resolved through Koin's viewModel(), so they live as long as this
     * fragment's ViewModel store.
     */
    private val machineDetailViewModel: MachineDetailViewModel by viewModel()
    private val machineSettingViewModel: MachineSettingViewModel by viewModel()

    /**
     * deviceId and childId stay 0L until setItemData runs, and a null id from the device also
     * becomes 0L, so any load made earlier is sent with 0.
     */
    private var deviceId: Long = 0L
    /**
     * Set only in setItemData; the guide and function-settings pages do nothing while it is null.
     */
    private var device2: Device? = null
    private var childId: Long = 0L
    private var childName: String = ""
    private var headBinding: ItemInkpadDetailHeadBinding? = null
    private var offlineDialog: DeviceOfflineDialog? = null
    private var configData: AppPadConfigRespData? = null // 当前设备配置信息
    /**
     * Holds 0 after onRequestData or a cancelled 1010 result, and 10 after the function tile is
     * tapped; the config observer reads it.
     */
    private var refreshState: Int = 0 // 刷新状态
    /**
     * Holds -1 until a status is known, then 0 or 1. updateAnswerText puts it back to -1 whenever
     * the answer is shown as closed.
     */
    private var identityStatus: Int = -1 // 作答状态

    /**
     * The lazy delegate hands the same adapter to getListAdapter and to bindHeadView, so the
     * header lands on the list that is displayed.
     */
    private val machineDetailAdapter: MachineDetailAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MachineDetailAdapter()
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.apply {
            pageIsCustomTitleBar = true
            pageInitDefaultCallbackView = true
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> = machineDetailAdapter

    /**
     * refreshState is reset before loadPadConfig so that the coming config response is stored in
     * configData. For example, after a tap set it to 10, a pull refresh lets the new config
     * replace the old one.
     */
    override fun onRequestData() {
        machineDetailViewModel.loadDragVideo(deviceId, childId)
        refreshState = 0
        machineDetailViewModel.loadPadConfig(deviceId, childId)
        // 获取设备设置项
        refreshSettings()
    }

    init {
        this.device?.version
    }

    companion object {
        /**
         * The device is passed under the "device_info" key. If creating the fragment throws, the
         * error is logged and null is returned, so callers must handle null.
         */
        fun newInstance(dev: Device): InkPadDetailFragment? {
            val device2: InkPadDetailFragment? = try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                val handBootFragment = InkPadDetailFragment::class.java.newInstance()
                handBootFragment.arguments = bundle
                handBootFragment
            } catch (e: Exception) {
                Logger.log("Fragment newCurrInstance...$e")
                null
            }
            return device2
        }
    }

    override fun onResume() {
        super.onResume()
        val foundOutDevice = DeviceLookup.findDeviceById(deviceId)
        Logger.log("setListener...FoundOutDevice...$foundOutDevice for $[$deviceId]")
        // This is true only when the registry copy of the device has a current child whose id
        // equals childId. For example, registry child 5 with childId 5 reloads the drag video,
        // while child 6 skips it.
        var needRefresh =
            foundOutDevice?.currentChild?.childId != null && foundOutDevice.currentChild?.childId == childId
        if (needRefresh) {
            machineDetailViewModel.loadDragVideo(deviceId, childId)
        }
        val currentUsingDeviceId =
            UCache.getCacheForUser().readCurrentDeviceId(UCache.getCacheForUser().userId)
        Logger.log("setListener...CurrentUsingDeviceId...$currentUsingDeviceId")
        // The online subscription is made only when this page's device is the user's cached
        // current device.
        if (deviceId == currentUsingDeviceId) {
            machineDetailViewModel.subscribeOnline(deviceId, childId)
        }
        refreshSettings()
        // The flag is read once and cleared before the check, so one main_tab_change event leads
        // to at most one offline dialog, and only if the registry device is offline.
        if (machineDetailViewModel.needCheckOffline()) {
            machineDetailViewModel.setNeedCheckOffline(false)
            if (foundOutDevice != null && !DevicePageUtils.instance.isOnline(foundOutDevice)) {
                showOfflineDialog()
            }
        }
        // Status is refreshed for this page's deviceId. An id of 0 or below
        // skips the refresh.
        if (deviceId > 0) {
            machineDetailViewModel.loadPadUnReadSize(deviceId, childId)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for request 1010 reloads the config behind the loading dialog; every
        // other non-OK result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1010) {
                refreshState = 0
                requestDeviceDetail()
            }
            return
        }
        when (requestCode) {
            // An OK result for 1004 opens the function page after the 500 ms loading pause in
            // runWithLoading.
            1004 -> {
                runWithLoading {
                    openFunctionPage()
                }
            }
        }
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved.
        offlineDialog?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    override fun initData() {
        super.initData()

        // Any tab change that arrives while this page is not resumed marks that onResume must run
        // the offline check.
        LiveEventBus.get<Any>("main_tab_change").observe(this) {
            if (!isResumed) {
                machineDetailViewModel.setNeedCheckOffline(true)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // setItemData starts all loading, so nothing is requested when the base class has no
        // device.
        device?.let {
            setItemData(it)
        }
    }

    private fun openFunctionPageDirect() {
        openFunctionPage()
    }

    private fun bindHeadView(child: Child?) {
        // A null child leaves the header unbuilt, so every later header update turns into a no-op
        // through the safe calls. Each call inflates a new header and replaces headBinding.
        child ?: return
        val headBinding =
            ItemInkpadDetailHeadBinding.inflate(LayoutInflater.from(attachedContext), recyclerView, false)
                .apply {
                    root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this@InkPadDetailFragment.headBinding = this
                }
        // 为Adapter提供HeadLayout
        machineDetailAdapter.setHeaderView(headBinding.root)

        // 功能设置入口
        headBinding.firstLayout.setOnClickListener {
            headBinding.ivHasNewFunction.gone()
            // Without a config the tap requests one and the config observer opens the page once it
            // arrives; with a config the page opens at once.
            refreshState = 10
            if (configData == null) {
                requestDeviceDetail()
            } else {
                openFunctionPageDirect()
            }
        }

        headBinding.thirdLayout.setOnClickListener {
            // The answer is handled by the getCheckSuperviseResult observer, which either shows a
            // toast or navigates.
            machineDetailViewModel.postCheckSupervise(childId.toString())
        }

        // 引导页
        headBinding.secondLayout.setOnClickListener {
            openDeviceGuidePage()
        }

        // 功能列表
        headBinding.fourthLayout.setOnClickListener {
            openDeviceFunctionPage()
        }
    }

    private fun showIdentityMode() {
        identityModeManager.showLoadingAndSwitch(this, false)
    }

    private fun requestDeviceDetail() {
        showLoadingDialog()
        machineDetailViewModel.loadPadConfig(deviceId, childId)
    }

    /**
     * 显示新功能的UI
     */
    private fun showNewFunctionMark(hasNewFunction: Boolean,key:String,
                                    isOnce: Boolean = true,function: (Boolean)->Unit){
        // The flag is stored per user under "key:userId" and defaults to true. The callback gets
        // true only when hasNewFunction is set and the flag is still true. With isOnce the flag is
        // then cleared, so the first call gets true and every later one gets false.
        val application = ApplicationHolder.application
        val cacheSp = PrefsStore.getInstance(application!!, "device")
        val spKey = "$key:${UCache.getCacheForUser().userId}"
        val needShow = cacheSp.getBoolean(spKey,true)

        Logger.log("showNewFunMark() called with: hasNewFunction = $hasNewFunction, key = $key, isOnce = $isOnce, needShow = $needShow")
        if (hasNewFunction){
            if (needShow){
                function.invoke(true)
                // 记录执行过
                if (isOnce) {
                    cacheSp.putBoolean(spKey,false)
                }
            }else{
                function.invoke(false)
            }
        }else{
            function.invoke(false)
        }
    }

    /**
     * 显示离线对话框
     */
    private fun showOfflineDialog() {
        // Only a resumed page shows the dialog. Any earlier dialog is dismissed first, so the
        // field holds at most one.
        if(!isResumed){
            return
        }
        if (offlineDialog != null) {
            offlineDialog?.dismiss()
        }
        offlineDialog = DeviceOfflineDialog.newInstance(152)
        offlineDialog!!.show(parentFragmentManager, "DeviceOfflineDialog")
    }

    override fun setItemData(device: Device) {
        this.device2 = device
        // A missing id becomes 0L and a missing name becomes "". The home-time load needs a
        // non-zero id and series "7".
        this.deviceId = device.id ?: 0L
        this.childId = device.currentChild?.childId ?: 0L
        this.childName = device.currentChild?.name ?: ""
        // 加载头布局
        bindHeadView(device.currentChild)
        if (deviceId != 0L && device.series == "7") {
            machineDetailViewModel.loadPadHomeTime(deviceId, childId)
        }
        // The data loads run after the header exists, so their observers have views to update.
        onRequestData()
    }

    override fun setListener() {
        super.setListener()
        observeViewModels()
        // Observers are registered before the view event is reported.
        NlogReporter.reportView("GGI_001")
    }

    /**
     * 观察数据
     */
    private fun observeViewModels() {
        LiveEventBus.get("answer_status", Boolean::class.java).observe(this) {
            updateAnswerText(it)
        }
        // 作答状态
        machineDetailViewModel.getPadAnswerConfigResult().observeDataResult {
            onDataSuccess {
                // A config value of 1 means open; any other value shows the closed text.
                updateAnswerText(it == 1)
            }
            machineDetailViewModel.loadPadAnswerConfig(deviceId, childId)
        }

        // 新功能标记
        machineDetailViewModel.getDragVideoResult().observeDataResult {
            onDataSuccess {
                // The badge shows, and the title hides, only when show equals 1 and the per-user
                // flag has not yet been used.
                val answerResult = it != null && it.show == 1
                showNewFunctionMark(answerResult, "app_iot_answer_control_show_has_new_function") { hasNew ->
                    if (hasNew) {
                        headBinding?.ivHasNewFunction?.visible()
                        headBinding?.titleTv?.gone()
                    } else {
                        headBinding?.ivHasNewFunction?.gone()
                        headBinding?.titleTv?.visible()
                    }
                }
            }
        }

        // 身份模式状态
        machineDetailViewModel.getIdentityStatusResult().observeDataResult {
            onDataSuccess {
                // Any value other than 1, including null, counts as 0. handleItemClick then acts
                // on the new value.
                identityStatus = if (it?.identity == 1) 1 else 0
                Logger.log("..identityStatus..$identityStatus")
                handleItemClick()
            }
            onComplete {
                showSuccess()
            }
        }
        LiveEventBus.get("machine_answer_result", Boolean::class.java).observe(this) {
            // This updates the cached status without calling handleItemClick.
            identityStatus = if (it) 1 else 0
        }

        // 监听查岗的ViewModel-data
        machineDetailViewModel.getCheckSuperviseResult().observeDataResult {
            onDataSuccess {
                val setting = PadResultParser.parseData(AppPadCheckSupervise::class.java, it)
                val isOpen = setting?.inplan == 1
                // A config that cannot be parsed counts the same as inplan not being 1 and shows a
                // toast.
                if (setting == null || !isOpen) {
                    this@InkPadDetailFragment.showShortToast(R.string.school_inspector_check_supervise)
                } else {
                    this@InkPadDetailFragment.navigateWithAnim(
                        AppDirections.childNameIndexAction(deviceId, childId, "", 0)
                    )
                }
            }
        }

        // 获取配置项
        machineSettingViewModel.settingInfo.observe(this) {
            headBinding?.secondLayout?.visibility =
                if (FirmwareVersion(device?.version).compareTo(FirmwareVersion("1.2.0")) >= 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // A failed settings result hides the feature-control tile.
            val showFunction = it is ApiResult.Success && it.data?.showFunctionCtrl == 1
            headBinding?.fourthLayout?.visibility = if (showFunction) View.VISIBLE else View.GONE
        }

        // 监听设备的状态变化
        machineDetailViewModel.run {
            viewModelScope.launch {
                getOnlineStatus().observe(this@InkPadDetailFragment) {
                    val currentDevice = DeviceLookup.findDeviceById(deviceId)
                    // The dialog needs online value 0 and a registry device of series "7" whose
                    // type is neither "701" nor "702".
                    if (it == 0 && currentDevice != null && currentDevice.series == "7" &&
                        currentDevice.deviceType != "701" && currentDevice.deviceType != "702"
                    ) { // 显示设备离线的弹窗
                        showOfflineDialog()
                    }
                }
            }
        }

        // 配置信息监听
        machineDetailViewModel.getPadConfigResult().observe(this@InkPadDetailFragment) {
            hideLoadingDialog()
            // Every config response closes the loading dialog, but the response is kept in
            // configData only while refreshState is 0, or while the function-entry click is
            // still waiting for a config, in which case the function page is then opened.
            if (it is ApiResult.Success) {
                // A failed response only closes the dialog and leaves configData as it was, so a
                // later tap with no config asks again.
                val waiting = refreshState == 10 && configData == null
                if (refreshState == 0 || waiting) {
                    configData = it.data
                }
                if (waiting && configData != null) {
                    openFunctionPageDirect()
                }
            }
        }
        // 未读红点监听
        machineDetailViewModel.getPadUnReadSizeResult().observe(this@InkPadDetailFragment) {
            if (it is ApiResult.Success) {
                val size = it.data
                // Null data leaves both red dots as they were; each dot shows only for a count
                // above 0.
                if (size != null) {
                    if (size.web > 0) {
                        headBinding?.ivMachineNetRed?.visible()
                    } else {
                        headBinding?.ivMachineNetRed?.gone()
                    }
                    if (size.install > 0) {
                        headBinding?.ivMachineXzRed?.visible()
                    } else {
                        headBinding?.ivMachineXzRed?.gone()
                    }
                }
            }
        }
    }

    /**
     * 更新作答选项的文案
     */
    private fun updateAnswerText(isOpen: Boolean?) {
        // A null or false value shows the closed text and resets identityStatus to -1, so the next
        // handleItemClick reloads the status from the server.
        headBinding?.titleTv?.text = if (isOpen == true) {
            getString(R.string.answer_open)
        } else{
            identityStatus = -1
            getString(R.string.answer_close)
        }
    }

    /**
     * 刷新设备的设置项
     */
    private fun refreshSettings() {
        // This reads from device, not from the fields set in setItemData. The child id comes
        // first and the device id second, with 0L for each when absent.
        machineSettingViewModel.fetchSettingInfo(device?.currentChild?.childId ?: 0L, device?.id ?: 0L)
    }

    /**
     * 刷新列表
     */
    override fun pullRefresh() {
        onRequestData()
        // Besides the normal reload, this refreshes status for this device, as onResume does.
        machineDetailViewModel.loadPadUnReadSize(deviceId, childId)
    }

    private fun openDeviceGuidePage() {
        // The guide event is reported even when device2 is null and nothing opens.
        device2?.let { navigateWithAnim(AppDirections.deviceAction2(it)) }
        NlogReporter.reportEvent("GGI_003")
    }

    private fun openDeviceFunctionPage() {
        // This passes the stored ids and childName, so it depends on setItemData having run.
        navigateWithAnim(AppDirections.ActionMachineFeatureControlFragment(deviceId, childId, childName, 0))
        NlogReporter.reportEvent("J8P_001")
    }

    private fun runWithLoading(function: () -> Unit) {
        // The block runs in lifecycleScope, so if the fragment is destroyed during the fixed 500
        // ms wait, the function never runs.
        lifecycleScope.launch {
            showLoadingDialog()
            delay(500)
            hideLoadingDialog()
            function()
        }
    }

    private fun openFunctionPage() { // 跳转功能设置页面
        device2?.let {
            // The config is looked up by model and series. When it has no goToAnswerDetail,
            // nothing opens, but the event is still reported.
            val fun1 = DeviceRegistry.findDeviceConfig(it.deviceModel?.model, it.series)
            fun1.goToAnswerDetail?.invoke(it, childId, findNavController())
            // GGI_008
            NlogReporter.reportEvent("GGI_008")
        }
    }

    private fun handleItemClick() {
        Logger.log("..item..click..$identityStatus")
        // With -1, the status is loaded after a network check and that load's observer calls back
        // here with 0 or 1. A 0 switches to identity mode, and any other value does nothing.
        when (identityStatus) {
            -1 ->{ // 初始值
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return
                }
                showLoading()
                machineDetailViewModel.loadIdentityStatus()
            }
            0 ->{
                showIdentityMode()
            }
            else ->{}
        }
    }
}
