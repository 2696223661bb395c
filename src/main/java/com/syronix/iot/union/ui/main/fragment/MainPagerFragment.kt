/*
 * Hosts the app's main tab screen: a ViewPager fed by MainFragmentPagerAdapter, paired with a
 * TabLayout whose tab set is rebuilt whenever MainPagerViewModel reports a new VIP flag. Each
 * resume runs a series of gated prompts: permission checks that lead to an automatic BLE scan, a
 * weekly identity hint, and a privacy-policy update dialog, the last two only while the first page
 * is showing. Scan results come back through a LiveData observer into a found-device dialog, which
 * can ignore the devices, open the scan list, or go to a binding screen chosen by device type.
 * Timestamps and flags in UCache.normalCache, together with autoBleScanEnabled, limit how often
 * these dialogs come back. The public permission methods record denials in the same rejected flag
 * the dialogs read.
 */
package com.syronix.iot.union.ui.main.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.ui.devicebind.headset.finddevice.FindBleDeviceDialogFragment
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.main.adapter.MainFragmentPagerAdapter
import com.syronix.iot.union.ui.main.dialogfragment.PrivacyPolicyUpdateDialogFragment
import com.syronix.iot.union.ui.main.viewmodel.MainPagerViewModel
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment

import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import app.vip.tab.TabEntity
import app.nav.directions.NavDirectionsHolder
import app.ui.extensions.navigate
import app.ui.util2.showShortToast
import app.ui.extensions.toDeviceType
import app.log.init.Logger
import app.media.storage.DateUtils
import app.evnerix.EvneRixState
import app.notification.NotificationHelper
import app.stats.NlogReporter
import lib.nlog.StatLogger
import com.jeremyliao.liveeventbus.LiveEventBus
import app.trace.startup.StartupTracer
import app.permission.request.handleMainPagerPermissionResult
import app.permission.request.requestLocationPermission
import app.permission.request.requestBluetoothPermission
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.ArrayList

/**
 * 首页
 */
class MainPagerFragment : BaseCommonFragment() {

    /**
     * Assigned in initView and null before the view exists; other classes can read it but only
     * this fragment sets it.
     */
    var viewPager: ViewPager? = null
        private set
    var tabLayout: TabLayout? = null
        private set

    /**
     * Called with (position, true) when a tab is tapped again, and with (0, false) when the first
     * tab loses selection.
     */
    var tabReselectCallback: ((position: Int, isResult: Boolean) -> Unit)? = null

    /**
     * Created on the first setupTabs call and reused afterwards through updateTabs, so the
     * ViewPager keeps one adapter instance across VIP changes.
     */
    private var pagerAdapter: MainFragmentPagerAdapter? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_main_pager

    override fun configPage(config: PageConfig) {
        super.configPage(config)
        // Clears the base config's pageIsOpenPaddingStatusHeight flag before the base page applies
        // the config.
        config.pageIsOpenPaddingStatusHeight = false
    }

    private val mainPagerViewModel: MainPagerViewModel by viewModel()
    /**
     * Resolved with inject rather than viewModel, so its lifetime follows the Koin definition, not
     * this fragment; the weekly hint timestamp stored on it lives as long as that instance does.
     */
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()
    private val args: MainPagerFragmentArgs by navArgs()

    // 蓝牙搜索启用
    private var autoBleScanEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StartupTracer.reportLaunchTime()
        Logger.log("MainPagerFragment onCreate")

        args.initPage
        // Identity info and the upload flag are only requested for a logged-in user; otherwise the
        // identity LiveData keeps whatever value it already has.
        if (UCache.instance.isLoggedIn()) {
            globalIdentityViewModel.refreshIdentityInfo()
            mainPagerViewModel.getUploadFlag()
        }

        // 添加需要的蓝牙权限
        addBluetoothScanPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("homeFragment", "...MainPagerFragment.onDestroy...")
    }

    override fun initData() {
        // Every observer here is tied to the fragment itself, not to the view lifecycle, so the
        // callbacks run between onStart and onStop.
        observeViewModels()
        globalIdentityViewModel.getIdentityInfoLiveData().observe(this) {
            // A new identity value re-runs the weekly hint check; the check itself returns early
            // unless the page is resumed, visible and on the first tab.
            checkIdentityWeekHintOnResume()
        }
    }

    private fun observeViewModels() {
        mainPagerViewModel.getBleScanItemsLiveData().observe(this) {
            // Empty scan lists are dropped; non-empty ones are copied into an ArrayList because
            // the dialog factory below takes that type.
            if (it.isNotEmpty()) {
                handleBleScanResult(ArrayList(it))
            }
        }

        mainPagerViewModel.privacyPolicyVersionLiveData.observe(this) {
            // A fetched policy version triggers the same first-tab check that onResume runs, so
            // the dialog can appear without waiting for another resume.
            tryShowPrivacyPolicyUpdateOnResume()
        }

        LiveEventBus.get<Any>("update_device_List").observe(this) {
            Logger.d("gym", "bus: updateDevice")
            // A device-list update re-asks the view model for the VIP flag; the answer comes back
            // through hasVipTabLiveData below.
            mainPagerViewModel.hasVipTab()
        }
        // the device tab stores the device it falls back to after the list above: the VIP tab is decided again for the current device
        LiveEventBus.get<Any>("current_device_changed").observe(this) { mainPagerViewModel.hasVipTab() }
        // the bus calls back at once, also while this page is under another: the tab is selected once the page shows again
        LiveEventBus.get<Int>("main_tab_selected_index").observe(this) { lifecycleScope.launchWhenResumed { tabLayout?.getTabAt(it)?.select() } }
        // the scan page's supported-devices link (it closes itself): the supported-devices page opens over this one
        LiveEventBus.get<Any>("NAV_DEVICE_TYPE").observe(this) { lifecycleScope.launchWhenResumed { navigate(NavDirectionsHolder.deviceIntro()) } }
        mainPagerViewModel.hasVipTabLiveData.observe(this) {
            Logger.d("gym", "vipLiveData  hasVip: $it")
            // The companion flag is updated before the tabs are rebuilt, so a later initView on a
            // recreated view starts from the latest value.
            updateHasVip(it)
            setupTabs(hasVip = it)
        }
    }

    /**
     * Stays empty below API 31, where tryAutoBleScan and checkBluetoothPermissionAndScan treat
     * Bluetooth as granted without looking at it.
     */
    private val bluetoothPermissions = mutableListOf<String>()

    /**
     * 添加蓝牙扫描权限
     */
    private fun addBluetoothScanPermissions() {
        bluetoothPermissions.apply {
            // 蓝牙扫描权限
            if (Build.VERSION.SDK_INT >= 31) {
                // BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT are runtime
                // permissions from API 31 (Android 12) onward, hence the version check above.
                add("android.permission.BLUETOOTH_SCAN")
                add("android.permission.BLUETOOTH_ADVERTISE")
                add("android.permission.BLUETOOTH_CONNECT")
            }
        }
    }

    /**
     * 初始化TabLayout
     *
     * @param hasVip 用户有vip权限 显示vip  没权限 不显示
     */
    private fun setupTabs(hasVip: Boolean) {
        // Four tabs means study, device, VIP and settings, and three means the VIP tab is absent.
        // Example: hasVip=true while logged out builds only three tabs, so every later hasVip=true
        // call falls through and rebuilds again.
        if ((hasVip && null != tabLayout && tabLayout?.tabCount == 4) || (!hasVip && null != tabLayout && tabLayout?.tabCount == 3)) {
            // 无需修改tab  已有vip， hasVip=true 不变化 ；无vip  hasVip=false 不变化
            Logger.d("gym", "tab no change")
            return
        }

        Logger.d("gym", "tab change")
        // Tab order is fixed: study at 0, device at 1, then VIP at 2 when present, so settings
        // sits at index 2 or 3 depending on the flag.
        val mTabs = ArrayList<TabEntity>()

        mTabs.add(TabEntity(R.id.tab_study, "健康学习", R.drawable.ic_tab_study))
        mTabs.add(TabEntity(R.id.tab_device, "设备管理", R.drawable.ic_tab_device))

        if (hasVip && UCache.instance.isLoggedIn()) {
            mTabs.add(TabEntity(R.id.tab_vip, "VIP", R.drawable.ic_tab_vip))
        }
        mTabs.add(TabEntity(R.id.tab_settings, "我的", R.drawable.ic_tab_settings))

        // The existing adapter gets the new tab list; the fallback branch runs only once and
        // attaches the new adapter to the ViewPager.
        pagerAdapter = pagerAdapter?.run {
            updateTabs(mTabs)
            this
        } ?: run {
            MainFragmentPagerAdapter(childFragmentManager, mTabs).apply {
                viewPager?.adapter = this
            }
        }

        // setupWithViewPager recreates the tabs from the adapter, so the custom views below have
        // to be applied after it on every rebuild.
        tabLayout?.setupWithViewPager(viewPager)

        tabLayout?.run {
            // For each tab, the tag takes the tab id, the custom layout gets the icon, the label
            // is hidden when its text is empty, and the red dot is always hidden.
            for (i in mTabs.indices) {
                val tab = getTabAt(i)
                tab?.tag = mTabs[i].tabId
                tab?.setCustomView(R.layout.item_tab_main)
                tab?.customView?.let { view ->
                    view.findViewById<AppCompatImageView>(R.id.image_view_icon).also {
                        it?.setImageResource(mTabs[i].tabImg)
                    }
                }

                tab?.customView?.let { view ->
                    view.findViewById<TextView>(R.id.text_view_text)?.also {
                        it.text = mTabs[i].tabName
                        it.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }

                tab?.customView?.let { view ->
                    view.findViewById<View>(R.id.scl_new_version_red_point)?.also { it.visibility = View.GONE }
                }
            }
        }
    }

    override fun initView(contentView: View) {
        // Both views must be found before setupTabs runs, because it returns silently on null
        // tabLayout or viewPager through the safe calls.
        viewPager = contentView.findViewById(R.id.view_pager)
        tabLayout = contentView.findViewById(R.id.tab_layout)

        //初始化TabLayout
        setupTabs(hasVip)
        //更新一下vipTab
        mainPagerViewModel.hasVipTab()
        mainPagerViewModel.fetchCache()

        // Swiping pages keeps the tab strip in sync and re-runs the two first-page prompts, since
        // they only show while the current item is 0.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabLayout?.selectTab(tabLayout?.getTabAt(position))
                checkIdentityWeekHintOnResume()
                tryShowPrivacyPolicyUpdateOnResume()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // TabLayout 详细操作回调 动态tab
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = tab.position
                    // Switches pages without animation and records the position in EvneRixState;
                    // only positions 0 to 2 send analytics events, and higher positions send none.
                    viewPager?.setCurrentItem(position, false)
                    Logger.log("onTabSelected position:$position")
                    EvneRixState.instance.setCurMainPage(position)
                    when (position) {
                        0 -> {
                            TraceDot.DotBuilder().setItemClick("tab_user_study").send()
                            StatLogger.reportEvent("F7Q_002")
                        }
                        1 -> {
                            TraceDot.DotBuilder().setPageIn("tab_bound_device").send()
                            NlogReporter.reportView("F7R_001")
                        }
                        2 -> {
                            TraceDot.DotBuilder().setPageIn("tab_more_setting").send()
                            NlogReporter.reportView("F7S_001")
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    // Only the first tab reports losing selection; other tabs leaving selection
                    // invoke nothing.
                    if (position == 0) {
                        tabReselectCallback?.invoke(position, false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tabReselectCallback?.invoke(tab.position, true)
            }
        })

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The shared handler in the permission helpers receives the request code and grant results
        // after the base class has handled them.
        handleMainPagerPermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // autoBleScanEnabled is cleared by cancels, denials and the two public scan methods, and
        // set again only by the go-to-settings button, so returning from settings re-runs the
        // check.
        if (autoBleScanEnabled) {
            tryAutoBleScan()
        }
        checkIdentityWeekHintOnResume()
        tryShowPrivacyPolicyUpdateOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation rather than on every resume, so moving between pages never
        // re-triggers it.
        checkNotificationSwitch()
    }

    /**
     * 通知开关未开启且距上次弹窗超过30天时，弹窗提示开启通知开关
     * 点“已知晓”弹窗关闭
     * 点“前往设置” 跳转到系统设置界面
     */
    private fun checkNotificationSwitch() {
        val lastShowTime = UCache.instance.normalCache.notificationSwitchDialogLastShowTime
        val curTime = System.currentTimeMillis()
        // Shows only when strictly more than 30 day-lengths have passed since the stored time; for
        // example, 30 days and one millisecond qualifies, exactly 30 days does not.
        val isTime = curTime - lastShowTime > DateUtils.getDayMillis() * 30

        val isEnableNotification = NotificationHelper.instance.isNotificationEnabled(requireContext())

        if (!isEnableNotification && isTime) {
            showNotificationSwitchCloseDialog()
        }
    }

    /**
     * 开启通知开关的弹窗
     */
    private fun showNotificationSwitchCloseDialog() {

        // 记录弹框弹出时间
        UCache.instance.normalCache.notificationSwitchDialogLastShowTime = System.currentTimeMillis()

        // The timestamp above is saved before the dialog is built, so the 30-day wait restarts
        // even if tryShow ends up not displaying it.
        val dialog = NormalDialogFragment.Builder()
            .setTitleText(getString(R.string.dialog_title_open_notification_switch))
            .setContentText(getString(R.string.dialog_content_open_notification_switch))
            .setLeftText(getString(R.string.app_known))
            .setRightText(getString(R.string.app_dialog_go_setting))
            .setOnActionListener { button ->
                if (button is LeftBtn) {
                    // 关闭按钮
                } else if (button is RightBtn) {
                    // 跳转设置
                    NotificationHelper.instance.openNotificationSettings(requireContext())
                }
            }
            .build()

        dialog.tryShow(this)
    }

    private fun checkIdentityWeekHintOnResume() {
        // Both the resumed and visible checks are needed because LiveData and page callbacks can
        // fire while another screen covers this one.
        if (!isResumed || !isVisible) {
            return
        }
        // 仅在第一个tab时提示
        if (viewPager?.currentItem != 0) {
            return
        }
        var opened = false
        globalIdentityViewModel.getIdentityInfoLiveData().value?.also {
            // The hint is due only when identityOpen is 1 and identity is anything other than 1.
            if (it.identityOpen == 1 && (it.identity != 1)) {
                opened = true
            }
        }
        // 1000*60*60*24*7 is 604,800,000 ms, seven days, which still fits in an Int. The stored
        // time is written only after the dialog is shown, so a skipped check does not reset the
        // week.
        if (opened && System.currentTimeMillis() - globalIdentityViewModel.lastIdentityWeekHintTime > 1000 * 60 * 60 * 24 * 7) {
            showIdentityWeekHintDialog()
            globalIdentityViewModel.lastIdentityWeekHintTime = System.currentTimeMillis()
        }
    }

    /* ktlint-disable max-line-length */
    private fun showIdentityWeekHintDialog() {
        // Only the right button acts, by navigating to the identity mode setting screen; every
        // other button does nothing here.
        val builder = NormalDialogFragment.Builder()
            .setTitleText(getString(R.string.app_identity_week_hint_dialog_title))
            .setContentText(getString(R.string.app_identity_week_hint_dialog_content))
            .setLeftText(getString(R.string.app_identity_week_hint_dialog_cancel))
            .setRightText(getString(R.string.app_identity_week_hint_dialog_confirm))
            .setOnActionListener { button ->
                when (button) {
                    is RightBtn -> {
                        navigate(NavDirectionsHolder.identityModeSetting())
                    }
                    else -> {
                    }
                }
            }

        builder.build().tryShow(this)
    }

    private fun tryShowPrivacyPolicyUpdateOnResume() {
        if (!isResumed || !isVisible) {
            return
        }
        // 仅在第一个tab时提示
        if (viewPager?.currentItem != 0) {
            return
        }

        // A null server version does nothing. A local value of 0 saves the server version
        // silently. A smaller local value shows the dialog. Example: local 2, server 3 shows it;
        // local 3, server 3 does nothing.
        val privacyPolicyVersion = mainPagerViewModel.privacyPolicyVersionLiveData.value
        val localPrivacyPolicyVersion = mainPagerViewModel.getUserStatus()
        Logger.d("tryShowPrivacyPolicyUpdate", "privacyPolicyVersion = $privacyPolicyVersion, localPrivacyPolicyVersion = $localPrivacyPolicyVersion")
        privacyPolicyVersion?.let {
            if (localPrivacyPolicyVersion == 0) {
                // 如果是刚刚获取到本地的版本号信息，直接更新privacyPolicyVersion，下次增加更新再弹窗提示
                mainPagerViewModel.updateUserSetting(privacyPolicyVersion)
            } else if (localPrivacyPolicyVersion < privacyPolicyVersion) {
                showPrivacyPolicyUpdateDialog(privacyPolicyVersion)
            }
        }
    }

    /**
     * 隐私政策更新提示
     */
    private fun showPrivacyPolicyUpdateDialog(privacyPolicyVersion: Int) {
        // Uses the activity's fragment manager and looks up the tag first, so repeated resumes
        // never stack a second copy; without an activity nothing is shown.
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            val privacyPolicyUpdateDialogFragment = fragmentManager.findFragmentByTag("PrivacyPolicyUpdateDialogFragment")
            if (privacyPolicyUpdateDialogFragment == null) {
                PrivacyPolicyUpdateDialogFragment.create(privacyPolicyVersion)
                    .show(fragmentManager, "PrivacyPolicyUpdateDialogFragment")
            }
        }
    }

    /**
     * 触发蓝牙扫描
     */
    private fun tryAutoBleScan() {
        // 是否有定位权限
        val locationAuthorized =
            PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        // 是否有蓝牙扫描权限
        val bluetoothAuthorized = if (Build.VERSION.SDK_INT >= 31) {
            // Below API 31 this is true, so only location can block the scan there.
            PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions.toTypedArray())
        } else {
            true
        }

        // Prompts repeat at most every two day-lengths. Example: a request one day ago gives false
        // and nothing is shown; exactly two days gives true because the comparison is >=.
        val curTime = System.currentTimeMillis()
        val lastTime = UCache.instance.normalCache.lastLocationPermissionRequestTime
        val isTime2Trigger = curTime - lastTime >= DateUtils.getDayMillis() * 2
        val hasRejected = UCache.instance.normalCache.locationPermissionRejected
        Logger.log(
            "tryAutoBleScan,hasPermission:$locationAuthorized,hasRejected:$hasRejected," +
                "curTime:$curTime,lastTime:$lastTime,isTime2Trigger:$isTime2Trigger",
        )

        // Location is checked first, then Bluetooth, so at most one prompt appears per resume.
        // With both granted, the flow still goes through requestLocationPermission() from the
        // permission helpers, not straight to autoBleScan.
        if (!locationAuthorized) {
            if (isTime2Trigger) {
                handleLocationPermissionRequest(hasRejected)
            }
        } else if (!bluetoothAuthorized) {
            if (isTime2Trigger) {
                handleBluetoothPermissionRequest(hasRejected)
            }
        } else {
            // 权限准备好了，启动蓝牙扫描
            requestLocationPermission()
        }
    }

    /**
     * 检查蓝牙权限，具备时启动扫描
     */
    fun checkBluetoothPermissionAndScan() {
        try {
            // Clearing the flag first stops onResume from starting a second, overlapping attempt
            // after this one.
            autoBleScanEnabled = false
            if (Build.VERSION.SDK_INT >= 31) {
                if (!PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions.toTypedArray())) {
                    handleBluetoothPermissionRequest(UCache.instance.normalCache.locationPermissionRejected)
                } else {
                    // The same 2000L argument is passed on every path that starts a scan in this
                    // file.
                    mainPagerViewModel.autoBleScan(2000L)
                }
            } else {
                mainPagerViewModel.autoBleScan(2000L)
            }
        } catch (e: Exception) {
            // Any exception, for example the IllegalStateException requireActivity throws when the
            // fragment is detached, is only logged, and the flag stays cleared.
            Logger.d("MainPagerFragment", e.stackTraceToString())
        }
    }

    /**
     * 启动扫描
     */
    fun startDelayedScan() {
        try {
            // Starts the scan without any permission check and, like the method above, stops
            // onResume from retrying.
            autoBleScanEnabled = false
            mainPagerViewModel.autoBleScan(2000L)
        } catch (e: Exception) {
            Logger.d("MainPagerFragment", e.stackTraceToString())
        }
    }

    // 处理蓝牙权限被永久拒绝的情况
    fun onBluetoothPermissionNeverAsk() {
        autoBleScanEnabled = false
        // Setting the rejected flag makes the next throttled attempt show the go-to-settings
        // dialog instead of the explanation dialog.
        UCache.instance.normalCache.locationPermissionRejected = true
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            showLocationPermissionGoSetting(
                R.string.bluetooth_permission_never_ask_title,
                R.string.bluetooth_permission_never_ask
            )
        }
    }

    // 处理蓝牙权限被拒绝的情况
    fun onBluetoothPermissionRejected() {
        autoBleScanEnabled = false
        // Behaves exactly like the never-ask case, with the same flag, the same gate and the same
        // Bluetooth strings.
        UCache.instance.normalCache.locationPermissionRejected = true
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            showLocationPermissionGoSetting(
                R.string.bluetooth_permission_never_ask_title,
                R.string.bluetooth_permission_never_ask
            )
        }
    }

    // 处理蓝牙权限rationale
    fun proceedBluetoothPermissionRationale(request: PermissionRequest) {
        // When EvneRixState disallows the dialog, the request is neither proceeded nor cancelled
        // here.
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            request.proceed()
        }
    }

    // 处理位置权限被永久拒绝的情况
    fun onLocationPermissionNeverAsk() {
        autoBleScanEnabled = false
        // Same as the Bluetooth never-ask handling, but with the location strings.
        UCache.instance.normalCache.locationPermissionRejected = true
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            showLocationPermissionGoSetting(
                R.string.location_permission_deny_4_bluetooth_title,
                R.string.location_permission_explain_4_bluetooth_never_ask
            )
        }
    }

    // 处理位置权限被拒绝的情况
    fun onLocationPermissionRejected() {
        autoBleScanEnabled = false
        // Shares the location strings and the rejected flag with the never-ask case above.
        UCache.instance.normalCache.locationPermissionRejected = true
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            showLocationPermissionGoSetting(
                R.string.location_permission_deny_4_bluetooth_title,
                R.string.location_permission_explain_4_bluetooth_never_ask
            )
        }
    }

    // 处理位置权限rationale
    fun proceedLocationPermissionRationale(request: PermissionRequest) {
        if (EvneRixState.instance.shouldShowLocationPermissionDialog()) {
            // Proceeds with the location request only when EvneRixState allows the permission
            // dialog; otherwise the request is left untouched.
            request.proceed()
        }
    }

    /**
     * 处理位置权限请求
     */
    private fun handleLocationPermissionRequest(hasRejected: Boolean) {
        // Stored before either dialog opens, so both branches restart the two-day wait;
        // handleBluetoothPermissionRequest writes the same key, so the two prompts share one
        // timer.
        UCache.instance.normalCache.lastLocationPermissionRequestTime = System.currentTimeMillis()
        if (!hasRejected) {
            showLocationPermissionDialog() // 首次拒绝，显示解释对话框
        } else {
            showLocationPermissionGoSetting(
                R.string.location_permission_deny_4_bluetooth_title,
                R.string.location_permission_explain_4_bluetooth_never_ask
            ) // 再次请求，显示"去设置"对话框
        }
    }

    /**
     * 处理蓝牙权限请求
     */
    private fun handleBluetoothPermissionRequest(hasRejected: Boolean) {
        // Uses the location timestamp key as well, so a Bluetooth prompt also delays the next
        // location prompt.
        UCache.instance.normalCache.lastLocationPermissionRequestTime = System.currentTimeMillis()
        if (!hasRejected) {
            showBluetoothRequestDialog()
        } else {
            showLocationPermissionGoSetting(
                R.string.bluetooth_permission_deny_4_bluetooth_title,
                R.string.bluetooth_permission_explain_4_bluetooth
            ) // 再次请求，显示"去设置"对话框
        }
    }

    // 显示位置权限说明对话框
    private fun showLocationPermissionDialog() {
        // Touching outside does not dismiss it. Cancel marks the request as rejected and stops
        // auto scans until the settings button re-enables them; Allow asks for location
        // permission.
        val dialog = NormalDialogFragment.Builder()
            .setTitleText(getString(R.string.location_permission_deny_4_bluetooth_title))
            .setContentText(getString(R.string.location_permission_explain_4_bluetooth))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_allow))
            .setTouchOutsideCancelable(false)
            .setOnActionListener { button ->
                Logger.log("showAutoLocationRequestDialog :${button::class.java.simpleName}")
                when (button) {
                    is LeftBtn -> {
                        // 忽略授权请求
                        UCache.instance.normalCache.locationPermissionRejected =
                            true
                        autoBleScanEnabled = false
                    }
                    is RightBtn -> {
                        // 请求自动蓝牙扫描权限
                        requestLocationPermission()
                    }
                    else -> {
                    }
                }
            }
            .build()
        dialog.tryShow(this)
    }

    /**
     * 显示请求蓝牙权限对话框
     */
    private fun showBluetoothRequestDialog() {
        // Same two-button flow as the location dialog, but Allow requests the Bluetooth
        // permissions instead.
        val dialog = NormalDialogFragment.Builder()
            .setTitleText(getString(R.string.bluetooth_permission_deny_4_bluetooth_title))
            .setContentText(getString(R.string.bluetooth_permission_explain_4_bluetooth))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_allow))
            .setTouchOutsideCancelable(false)
            .setOnActionListener { button ->
                Logger.log("showAutoLocationRequestDialog :${button::class.java.simpleName}")
                when (button) {
                    is LeftBtn -> {
                        // 忽略授权请求
                        UCache.instance.normalCache.locationPermissionRejected = true
                        autoBleScanEnabled = false
                    }

                    is RightBtn -> {
                        // 请求蓝牙权限
                        requestBluetoothPermission(this)
                    }

                    else -> {}
                }
            }
            .build()
        dialog.tryShow(this)
    }

    // 显示前往设置对话框
    private fun showLocationPermissionGoSetting(title: Int, contentId: Int) {
        // Shared by every denial path, with the caller choosing the title and text; Cancel behaves
        // like the other dialogs' cancel buttons.
        val dialog = NormalDialogFragment.Builder()
            .setTitleText(getString(title))
            .setContentText(getString(contentId))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_go_setting))
            .setTouchOutsideCancelable(false)
            .setOnActionListener { button ->
                Logger.log("showLocationPermissionGoSetting :${button::class.java.simpleName}")
                when (button) {
                    is LeftBtn -> {
                        // 本次忽略
                        UCache.instance.normalCache.locationPermissionRejected =
                            true
                        autoBleScanEnabled = false
                    }
                    is RightBtn -> {
                        // Re-enabled before leaving, so coming back from the app details settings
                        // screen triggers onResume's scan check again.
                        autoBleScanEnabled = true
                        val i = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        i.data = Uri.fromParts("package", requireContext().packageName, null)
                        startActivity(i)
                    }
                    else -> {
                    }
                }
            }
            .build()
        dialog.tryShow(this)
    }

    private fun handleBleScanResult(scanItemList: ArrayList<BleScanItem>) {
        val bleBindingStateMgr = EvneRixState.instance
        // Shown only if EvneRixState allows it and the bound user is logged in; marking it shown
        // keeps later scan results from reopening it.
        if (bleBindingStateMgr.shouldShowBleFoundDialog() && mainPagerViewModel.isBoundUserLoggedIn()) {
            showBleDeviceFoundDialog(scanItemList)
            bleBindingStateMgr.setHasShowBleFoundDialog(true)
        }
    }

    private fun showBleDeviceFoundDialog(foundList: ArrayList<BleScanItem>) {
        Logger.log("showBleDeviceFoundDialog list:${foundList.size},$foundList")
        val dialog = FindBleDeviceDialogFragment.newInstance(foundList).apply {
            withClickAction { button ->
                Logger.log("FindBleDeviceDialogFragment clickAction:$button" + ",thread:${Thread.currentThread().name}")
                when (button) {
                    is LeftBtn -> {
                        showIgnoreDeviceDialog(foundList)
                    }
                    is RightBtn -> {
                        // Action 1 opens the full result list, and action 2 binds the single
                        // device carried in button.data.
                        if (button.action == 1) {
                            showBleListResult(foundList)
                        } else if (button.action == 2) {
                            navigateToBleDevice(button.data as BleScanItem)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        dialog.tryShow(this)
    }

    private fun showIgnoreDeviceDialog(foundList: List<BleScanItem>) {
        Logger.log("ignoreDevice was called")
        val dialog = NormalDialogFragment.Builder()
            .setTitleText(getString(R.string.app_dialog_title_sure_to_ignore))
            .setContentText(getString(R.string.app_dialog_ignore_device_tips))
            .setLeftText(getString(R.string.app_cancel))
            .setRightText(getString(R.string.app_dialog_sure))
            .setOnActionListener { button ->
                Logger.log("NormalDialogFragment clickAction:${button::class.java.simpleName}" + ",${Thread.currentThread().name}")
                when (button) {
                    is LeftBtn -> {
                        // Cancelling the ignore resets the shown flag and refreshes scan items, so
                        // the found dialog can appear again on the next non-empty result.
                        EvneRixState.instance.setHasShowBleFoundDialog(false)
                        mainPagerViewModel.refreshBleScanItems()
                    }
                    is RightBtn -> {
                        // Confirming passes the whole found list to ignoreDevices, not only one
                        // device.
                        mainPagerViewModel.ignoreDevices(foundList)
                    }
                    else -> {
                    }
                }
            }
            .build()
        dialog.tryShow(this)
    }

    private fun showBleListResult(foundList: List<BleScanItem>) {
        // Opens the scan screen in Just4Result mode with the found items passed as an array.
        navigate(
            NavDirectionsHolder.bleScan(
                foundList.toTypedArray(),
                BleScanViewModel.Mode.Just4Result,
            )
        )
    }

    private fun navigateToBleDevice(scanItem: BleScanItem) {
        // A null deviceInfo or model makes the subject null, so it falls to the toast branch. Z01
        // and Z011 go to the bind intro; Z021 goes straight to binding in JustBindDevice mode with
        // the scan result.
        when (scanItem.deviceInfo?.model?.toDeviceType()) {
            DeviceType.Z01, DeviceType.Z011 -> {
                navigate(
                    NavDirectionsHolder.headsetBindIntro(
                        scanItem.deviceInfo ?: AddDeviceModel(),
                    ),
                    NavOptions.Builder().build(),
                )
            }
            DeviceType.Z021 -> {
                navigate(
                    NavDirectionsHolder.headsetBinding(
                        BindMode.JustBindDevice,
                        scanItem.scanResult,
                        scanItem.deviceInfo ?: AddDeviceModel(),
                    )
                )
            }
            else -> {
                showShortToast("不支持BLE绑定")
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance of this fragment and outlives
         * any single view; initView reads it for the first tab build.
         */
        private var hasVip: Boolean = false

        fun updateHasVip(hasVip: Boolean) {
            MainPagerFragment.hasVip = hasVip
        }
    }
}
