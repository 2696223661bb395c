/*
 * Shows a paginated list of apps for one device and puts a chain of checks between a tap on an app
 * and that app's detail page. A tap records the item and sets pendingAction to 8. Once the pad
 * config is present, it runs the identity check. An unknown status is fetched, and the status
 * observer re-enters the same click handler. A status of 0 triggers the identity-mode switch, and
 * a status of 1 goes on to the access check. The access check either opens the detail directly or
 * starts a biometric or hybrid password screen, whose result in onActivityResult opens the detail
 * after a short delay. The identity status, pad config, clicked item and pendingAction fields are
 * shared by the click path, the LiveData observers and the activity result.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.app.Activity
import android.content.Intent
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.fingerpr.activity.BiometricActivity
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.GreenAppList
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.machine.adapter.MachineGreenAppListAdapter
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.log.init.Logger
import e.z.l.g.hybrid.AppExportImpl
import app.util.PrefsStore
import dialog.IotPageUrls
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.dp2px
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import hybrid.core.HybridManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Items are MultiItemEntity so the adapter can hold one header row followed by app rows.
 */
class MachineGreenAppListFragment : BaseListFragment<MultiItemEntity>() {

    private val downloadViewModel: MachineDownloadViewModel by viewModel()

    private val detailViewModel: MachineDetailViewModel by viewModel()

    private var listPageConfig: IBaseCommonPage.PageConfig? = null

    private val navArgs: MachineGreenAppListFragmentArgs by navArgs()

    // -1 表示尚未获取身份状态
    private var identityStatus = -1

    private val identityModeManager: IdentityModeManager by inject()

    /**
     * Null until a pad-config request succeeds; a tap while it is null requests it first. Only pwd
     * and remoteCtlState are read from it.
     */
    private var padConfig: AppPadConfigRespData? = null

    // 0: 页面加载时请求配置, 8: 点击应用后请求配置
    private var pendingAction = 0

    /**
     * Set on every tap and read only by openAppDetail; it is never cleared, so a later result
     * opens the last tapped app.
     */
    private var clickedItem: PadAppInfo? = null

    private val greenAdapter by lazy { MachineGreenAppListAdapter() }

    /**
     * A single tap can pass through here twice: first with status -1 to fetch it, then from the
     * status observer with 0 or 1. Example: -1 sends the request, the result carries identity 1,
     * the status becomes 1, and the access check runs because pendingAction is 8.
     */
    private fun handleItemClick() {
        Logger.debug("..item..click..$identityStatus")
        when(identityStatus) {
            -1 -> {
                // Without a connection nothing is requested and the status stays -1, so the next
                // tap tries again.
                if (NetworkHelper.isConnected(requireContext())) {
                    showLoading()
                    detailViewModel.loadIdentityStatus()
                } else {
                    showShortToast(this, R.string.net_no_connect)
                }
            }
            0 -> {
                // Reset so the next tap queries the status again instead of reusing 0; this tap
                // ends after the switch request.
                identityStatus = -1
                verifyIdentityMode()
            }
            else -> {
                // Status 1 is never reset, so later taps skip the status request.
                if (pendingAction == 8) {
                    handleAccessCheck()
                }
            }
        }
    }

    /**
     * A null config fails the pwd check (null != 1) and opens the detail directly. The biometric
     * or password screen is shown only when both pwd and remoteCtlState equal 1.
     */
    private fun handleAccessCheck() {
        val config = padConfig
        if (config?.pwd != 1) { // 未开启密码验证
            openAppDetail()
        } else if (config?.remoteCtlState != 1) { // 没有远程控制权限
            openAppDetail()
        } else if (getBiometricState() == 2) {
            // 生物认证已开启 -> 生物认证
            startBiometricVerify()
        } else {
            // 生物认证未开启 -> 普通密码验证
            openHybridPage()
        }
    }

    /**
     * Reads a per-user flag from the "device" preferences, with the user id appended to the key.
     * Only 2 selects biometrics; an unset key gives 0, which leads to the password page.
     */
    private fun getBiometricState(): Int {
        val prefs = PrefsStore.getInstance(
            ApplicationHolder.getApplication()!!, "device"
        )
        return prefs.getInt("app_iot_parental_control_biometric_state:" + UCache.getCacheForUser().userId, 0)
    }

     override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.apply {
            // The base class does not load on init; initData calls onRequestData itself.
            pageInitOnRefreshData = false
            pageInitDefaultCallbackView = true
            pageIsAutoLoadMore = true
            pageSize = 10
            pageTitle = getString(R.string.green_app_title)
        }
        // Kept so onRequestData can read the current page index on load-more.
        listPageConfig = config
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return greenAdapter
    }

    private fun requestDetail() {
        showLoadingDialog()
        detailViewModel.loadPadConfig(navArgs.deviceId, navArgs.childId)
    }

    override fun initData() {
        super.initData()
        onRequestData()
    }

    override fun initView(view: View) {
        super.initView(view)
        // The cast requires margin layout params on the RecyclerView; the 14 dp top margin is
        // written into that object.
        val params = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = dp2px(requireContext(), 14.0f)
        greenAdapter.setOnItemClickListener { item ->
            Logger.infoWithTag("MachineGreenAppListFragment", "click on green app item:$item, args=$navArgs")
            clickedItem = item
            // Marks the flow as tap-started. The pad-config observer and the access and
            // biometric-result steps act only while this is 8.
            pendingAction = 8
            if(padConfig == null) {
                // The config result arrives while pendingAction is 8, so the observer stores it and
                // goes on to the identity and access checks.
                requestDetail()
            } else {
                handleItemClick()
            }
        }
    }

    /**
     * Called for the first page and for each further page. Each call also refetches the pad config
     * with pendingAction reset to 0, so that result is only stored.
     */
    override fun onRequestData() {
        // Falls back to page 1 when configPage has not run yet.
        downloadViewModel.greenAppList(navArgs.sn, listPageConfig?.pageIndex ?: 1)
        pendingAction = 0
        detailViewModel.loadPadConfig(navArgs.deviceId, navArgs.childId)
    }

    override fun setListener() {
        super.setListener()
        observeViewModels()
    }

    /**
     * 观察ViewModel
     */
    private fun observeViewModels() {
        // Shared by the observer callbacks: getListPageInfo fills it, and customCheckEmpty and
        // interceptStateResult read it back.
        val greenAppListInfo = ArrayMap<String, Any>()
        // Captured once here; the observers read this object's current fields on each callback.
        val greenAppListConfig = pageConfig
        downloadViewModel.greenAppListLiveData.observe(this, object : IStatePageObserver<GreenAppList>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.emptyText = getString(R.string.no_green_app_list)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<GreenAppList>): Boolean {
                val value = resource.value
                val isEmpty = null == value?.list || value.list.isEmpty()
                // A missing or empty list counts as empty only on page 1; an empty later page is
                // not reported as empty.
                return isEmpty && greenAppListInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                greenAppListInfo["listIsEmpty"] = greenAppListConfig?.listIsEmpty ?: true
                greenAppListInfo["listPageIndex"] = greenAppListConfig?.pageIndex ?: 1
                greenAppListInfo["lHasHeadContentState"] = greenAppListConfig?.hasHeadContentState() ?: false
                return greenAppListInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                // Once header content is shown, any state result becomes success, so the list
                // stays visible.
                if (greenAppListInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                notifyDataCompleteDefault(currState)
            }

            override fun onDataSuccess(data: GreenAppList?) {
                data?.let {
                    // 原有列表（可能为 null）
                    val list = greenAdapter.data ?: mutableListOf()

                    // 新增一个空列表，用来存分组数据
                    val groupedList = mutableListOf<MultiItemEntity>()

                    // 创建 header 只加一次
                    if (list.isEmpty()) {
                        // The adapter is empty only before the first page arrives, so only page 1
                        // gets the header. For example, page 1 with 10 apps gives 11 rows, and
                        // page 2 with 10 apps gives 10.
                        val header = MachineGreenAppListAdapter.HeaderItem(getString(R.string.green_app_header_desc))
                        groupedList.add(header)
                    }

                    groupedList.addAll(it.list.map { info -> MachineGreenAppListAdapter.AppItem(info) })

                    onDataLoaded(groupedList)
                }
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return false
            }
        })

        val identityStatusInfo = ArrayMap<String, Any>()
        val identityStatusConfig = pageConfig
        // Reports through the same load service as the list, with a page-info map built the same
        // way.
        detailViewModel.getIdentityStatusResult().observe(this, object : IStatePageObserver<IdentityModeStatsBean>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
            }

            override fun customCheckEmpty(resource: ApiResult.Success<IdentityModeStatsBean>): Boolean {
                // Empty only when the default check says so and the list is on page 1.
                return super.customCheckEmpty(resource) && identityStatusInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                identityStatusInfo["listIsEmpty"] = identityStatusConfig?.listIsEmpty ?: true
                identityStatusInfo["listPageIndex"] = identityStatusConfig?.pageIndex ?: 1
                identityStatusInfo["lHasHeadContentState"] = identityStatusConfig?.hasHeadContentState() ?: false
                return identityStatusInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                if (identityStatusInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                // Clears the loading state that handleItemClick showed before the status request.
                showSuccess()
            }

            override fun onDataSuccess(data: IdentityModeStatsBean?) {
                val bean = data
                // Anything but identity == 1, including a null bean, becomes 0, which leads to the
                // identity-mode switch.
                identityStatus = if (bean?.identity != null && bean.identity == 1) 1 else 0

                Logger.debug("..identityStatus..$identityStatus")
                // Re-enters the click handler now that the status is known.
                handleItemClick()
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return false
            }
        })

        // The dialog hidden here is the one shown in requestDetail.
        detailViewModel.getPadConfigResult().observe(this) { result ->
            hideLoadingDialog()
            when (pendingAction) {
                // Load-time result: stored on success with no further step. A failure leaves
                // padConfig null, so the next tap requests it again.
                0 -> { // padConfig 回调
                    if (result is ApiResult.Success) {
                        padConfig = result.value
                        Logger.infoWithTag("MachineGreenAppListFragment", padConfig.toString())
                    }
                }
                8 -> { // adapter 回调
                    // The result is stored, then the click goes through the identity and access
                    // checks; a failed request opens nothing.
                    if (result is ApiResult.Success) {
                        padConfig = result.value
                        handleItemClick()
                    }
                }
            }
        }
    }

    /**
     * 验证身份
     */
    private fun verifyIdentityMode() {
        // Passes the fragment to the manager; nothing here waits for the outcome, and the app is
        // not opened on this tap.
        identityModeManager.postTrySwitch(this)
    }

    private fun openAppDetail() {
        val app = clickedItem
        // Stops a result callback that arrives with no recorded tap.
        if (app == null) {
            Logger.errorWithTag("MachineGreenAppListFragment", "clickedItem is null")
            return
        }

        // The tapped app's id and name go with the device, child, sn and pid arguments, with pid
        // converted to a string.
        val action = AppDirections.namedSnAction(app.id, app.name, navArgs.deviceId, navArgs.childId, navArgs.sn, navArgs.pid.toString())
        navigateWithAnim(action)
    }

    private fun startBiometricVerify() {
        val intent = Intent(attachedContext, BiometricActivity::class.java)
        intent.apply {
            putExtra("helpLink", "iotunion://union/pageBack") // 指纹/人脸识别失败后跳转Url
            putExtra("helpText", getString(R.string.change_pwd)) // 指纹/面容验证 帮助文字
            putExtra("isMachineDetail", true) // 用于指纹/人脸识别失败后的页面跳转
        }
        // 1008 is matched in onActivityResult as the biometric result.
        startActivityForResult(intent, 1008)
    }

    /**
     * 生物认证 / 普通密码 验证成功后执行的跳转
     */
    private fun runAfterDelay(func: () -> Unit) {
        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
        // during the 500 ms wait, and func never runs.
        lifecycleScope.launch {
            showLoadingDialog()      // 显示加载动画
            delay(500)              // 延迟 500ms
            hideLoadingDialog()      // 隐藏加载动画

            func.invoke()            // 执行逻辑
        }
    }

    /**
     * 普通密码 ui
     */
    private fun openHybridPage() {
        // 打开一个界面前必须先初始化
        HybridManager.getInstance().init3(SdkInitWorker.getAppContext(), AppExportImpl())

        val builder = BaseCacheHybridActivity.IntentBuilder(attachedContext, IoTUnionHybridActivity::class.java)
        builder.setUrl(IotPageUrls.padPControlCheckPwdUrl())
        // 1003 is matched in onActivityResult as a passed password check.
        startActivityForResult(builder.build(), 1003)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(
            "requestCode=$requestCode, " +
                    "resultCode=$resultCode"
        )

        // Only RESULT_OK is handled; any other result code leaves the fragment as it is.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // 普通密码验证成功
                    1003 -> {
                        // Unlike the 1008 branch, this does not check pendingAction.
                        runAfterDelay { openAppDetail() }
                    }
                    // 生物认证
                    1008 -> {
                        // A missing extra or missing data gives 2; only 1 opens the detail.
                        val shouldStartAppDetail = data?.getIntExtra("biometricResult", 2) ?: 2
                        val isMachineDetail = data?.getBooleanExtra("isMachineDetail", false) ?: false
                        if (shouldStartAppDetail == 1) {
                            if (pendingAction == 8) {
                                runAfterDelay { openAppDetail() }
                            }
                        }
                        // Read from the returned data and false by default. When it is true, the
                        // password page is started, and its 1003 result then leads to the detail.
                        if (isMachineDetail) {
                            if (pendingAction == 8) {
                                openHybridPage()
                            }
                        }
                    }
                }
            }
            // 其他
            else -> {}
        }
    }

}
