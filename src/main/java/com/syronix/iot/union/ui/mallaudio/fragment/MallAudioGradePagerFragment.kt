/*
 * Shows one audio device's page: a collapsing header with the device card above a tab strip and a
 * ViewPager of grade pages, all fed by MallAudioGradePagerViewModel. onCreate reads the Device
 * from the arguments, binds it to the view model and starts the permission flow. Once location
 * and, on API 31+, Bluetooth permissions are granted, that flow ends in
 * viewModel.tryConnectToDevice. onViewCreated looks up the views, binds the volume helpers, wires
 * the listeners and tabs, and then observes the view model's LiveData: grade data rebuilds the
 * pager, connection state updates the head card, and loading, toast and volume events show UI.
 * App-bar scrolling fades the header layers and records an expanded, middle or collapsed state in
 * scrollState.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import app.ble.gaia.BleManager
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.union.base.ui.BaseFragment
import app.util.StatusCache
import app.common.log.Logger2
import app.net.model.ApiResult
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showExplainDialogForFragment
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.GradeInfo
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import app.analytics.EventTracker
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.IDeviceListener
import com.syronix.iot.union.ui.main.device.view.DeviceHeadCard
import com.syronix.iot.union.ui.mallaudio.adapter.GradeFragmentPagerAdapter
import com.syronix.iot.union.ui.mallaudio.viewhelper.DeviceDeNoiseAndMaxVolumeStatusViewHelper
import com.syronix.iot.union.ui.mallaudio.viewhelper.DeviceMaxVolumeStatusSingleViewHelper
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import app.ui.click2.ThrottledClickListener
import app.ui.util2.dp2px
import com.syronix.iot.union.utils.ext.setupDeviceHeadCard
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import kotlin.math.abs
import mall.audio.permission.handlePermissionResult
import mall.audio.permission.requestBluetoothPermissions
import mall.audio.permission.requestLocationPermissions

@RuntimePermissions
class MallAudioGradePagerFragment : BaseFragment(), IDeviceListener {

    private var appBarLayout: AppBarLayout? = null
    private var topAreaLayout: FrameLayout? = null

    private var titleBarLayout: ConstraintLayout? = null
    private var titleBarGreenLayout: ConstraintLayout? = null

    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null

    private var deviceHeadCard: DeviceHeadCard? = null

    // cl_device_manager
    private var deviceManagerLayout: RoundConstraintLayout? = null

    private var tabViewLayout: RoundLinearLayout? = null

    // tabLayout
    private lateinit var tlGrade: TabLayout

    // ViewPager
    private lateinit var vpGrade: ViewPager
    /**
     * Created in initView and shown or hidden by the de-noise setting event observer.
     */
    private var loadingView: LoadingView? = null
    /**
     * Set from the "device_info" argument in onCreate and replaced by setItemData; it stays null
     * if that argument is missing or of another type.
     */
    private var device: Device? = null

    /**
     * Holds one of the ScrollState values; it starts at 0, which matches none of them, so the
     * first offset callback always records a state.
     */
    private var scrollState: Int = 0

    /**
     * Public lateinit, assigned in initView; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedRecyclerViewPool: RecyclerView.RecycledViewPool

    private val viewModel by viewModel<MallAudioGradePagerViewModel>()

    /**
     * Bound in initSpeakerView; its listener is attached in onResume and detached in
     * onDestroyView.
     */
    private var singleVolumeStatusHelper = DeviceMaxVolumeStatusSingleViewHelper()
    private var deNoiseVolumeStatusHelper = DeviceDeNoiseAndMaxVolumeStatusViewHelper()

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun showLocationPermissionDenied() {
        showNeverAskAgainDialogForFragment(
            getString(R.string.location_permission_never_ask_title), getString(R.string.location_permission_never_ask)) {}
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun showLocationPermissionNeverAsk() {
        showNeverAskAgainDialogForFragment(
            getString(R.string.location_permission_never_ask_title), getString(R.string.location_permission_never_ask)) {}
    }

    /**
     * Proceeds at once without its own rationale UI, because the explanation dialog is already
     * shown in showConnect2DeviceDialogWithExplain.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun proceedLocationPermission(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * 检查定位与蓝牙权限，缺少时弹出说明弹窗，否则连接设备
     */
    fun showConnect2DeviceDialogWithExplain() {
        // The Bluetooth runtime permissions exist only from API 31, so older versions count as
        // granted; permissionList must already be filled by permissionListInit.
        val bluetoothGranted = if (Build.VERSION.SDK_INT >= 31) {
            PermissionUtils.hasSelfPermissions(requireActivity(), *permissionList.toTypedArray())
        } else {
            true
        }
        val locationGranted = PermissionUtils.hasSelfPermissions(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        Logger2.d("showConnect2DeviceWithExplain:$locationGranted")
        // Location missing gives the explain dialog whose positive button requests location;
        // location granted but Bluetooth missing gives the Bluetooth dialog; with both granted the
        // location request is still issued, so the connection starts through the same path as a
        // fresh grant.
        if (!locationGranted) {
            showExplainDialogForFragment(
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_explain),
                onPositiveClick = {
                    requestLocationPermissions() //授权
                })
        } else if (!bluetoothGranted) {
            showBluetoothDialog()
        } else {
            requestLocationPermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // The safe cast gives null for a missing or differently typed argument, and then no device
        // is bound below.
        device = bundle?.getSerializable("device_info") as? Device
        val firstBind = arguments?.getBoolean("firstBind", false) ?: false
        device?.let { device1 ->
            viewModel.bindDevice(device1, device1.currentChild?.grade ?: -1, firstBind)
        }
        permissionListInit()
        // The permission flow starts here, before any view exists, so its dialogs do not depend on
        // onViewCreated.
        showConnect2DeviceDialogWithExplain()
        BleManager.checkBluetoothEnabled()
        // With a null device, device?.sn.toString() sends the text "null" as the sn parameter.
        EventTracker.trackViewWithParams("F8U_001", "sn", device?.sn.toString())

        TraceDot.EventBuilder().apply {
            pageIn("device_detail")
            withId(device?.sn.toString())
            send()
        }

    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_mall_audio_grade_pager
    }

    /**
     * 当页面销毁时重置状态等
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the volume helper listener that onResume attached.
        behaviourReset()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        // Forward results to PermissionsDispatcher
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        behaviourResume()
        // The cached flag is keyed by device id, with -1 used when there is no device.
        setUpgradeAvailable(StatusCache.isLongFlagSet(device?.id ?: -1))
    }

    /**
     * 绑定事件
     */
    private fun setupListeners() {
        // The throttled listener drops rapid repeat taps; with no device the tap does nothing.
        deviceManagerLayout?.setOnClickListener(ThrottledClickListener {
            device?.let { device ->
                DevicePageUtils.openDeviceDetailBySeries(this@MallAudioGradePagerFragment, device)
            }
        })
    }

    fun setUpgradeAvailable(available: Boolean) {
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because it assigns the lateinit tlGrade and vpGrade that
        // initTabs and the observers use; any other order throws.
        initView(view)
        initSpeakerView(view)
        setupListeners()
        initTabs()
        observeViewModel()

    }

    /**
     * App栏垂直方向偏移改变时回调：调整顶部区域透明度并记录展开/折叠/中间状态
     *
     * @param verticalOffset 垂直偏移量
     */
    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {
        // AppBarLayout reports 0 when fully expanded and down to -totalScrollRange when collapsed,
        // so the offset here is 0 or negative.
        val totalScrollRange = appBarLayout.totalScrollRange
        val offset = verticalOffset * 1.0f
        val absOffset = abs(offset)
        // isTop is true while the bar has scrolled less than 100 px; the == 0 test is already
        // covered by the < 100 test.
        val isTop = absOffset == 0f || absOffset < 100f
        DevicePageUtils.getParentMainFragment(this)?.getDeviceTabBar()?.changeTabBar(isTop)
        // The guard keeps the division away from a zero scroll range. Example: a range of 400 and
        // an offset of -100 give alpha 0.75, so the top area and the green bar are at 0.75 and the
        // plain title bar is at 0.25; full collapse gives 0 and 1.
        if (totalScrollRange > 0) {
            val alpha = offset / totalScrollRange + 1.0f
            topAreaLayout?.alpha = alpha
            titleBarLayout?.alpha = 1 - alpha
            titleBarGreenLayout?.alpha = alpha
        }
        // Each branch acts only when the state changes, so the log, the radius reset and the
        // minimum height run once per transition and not on every pixel of scroll.
        if (verticalOffset == 0) {
            if (scrollState != ScrollState.expanded) {
                scrollState = ScrollState.expanded
                Log.e("AppBarLayout", "\u4fee\u6539\u72b6\u6001\u6807\u8bb0\u4e3a\u5c55\u5f00")
                tabViewLayout?.setRadiusTop(0f)
            }
        } else if (abs(verticalOffset) >= totalScrollRange) {
            if (scrollState != ScrollState.collapsed) {
                scrollState = ScrollState.collapsed
                Log.e("AppBarLayout", "\u4fee\u6539\u72b6\u6001\u6807\u8bb0\u4e3a\u6298\u53e0")
                val tabBarHeight =
                    DevicePageUtils.getParentMainFragment(this)?.getDeviceTabBar()?.measuredHeight
                tabViewLayout?.setRadiusTop(0f)
                // While collapsed, the toolbar keeps the parent tab bar's measured height, or 72
                // dp when no parent tab bar is found.
                collapsingToolbarLayout?.minimumHeight =
                    tabBarHeight ?: attachedContext.dp2px(72f)
            }
        } else {
            if (scrollState != ScrollState.middle) {
                scrollState = ScrollState.middle
                Log.e("AppBarLayout", "\u4fee\u6539\u72b6\u6001\u6807\u8bb0\u4e3a\u4e2d\u95f4")
                tabViewLayout?.setRadiusTop(0f)
            }
        }
    }

    private fun initView(container: View) {
        tabViewLayout = container.findViewById(R.id.rll_tab_view)
        deviceHeadCard = container.findViewById(R.id.dhc_device_view)
        deviceManagerLayout = container.findViewById(R.id.cl_device_manager)
        appBarLayout = container.findViewById(R.id.abl_mall_audio_grade_pager)
        topAreaLayout = container.findViewById(R.id.ll_top_area_mall_audio_grade_pager)

        titleBarLayout =
            container.findViewById(R.id.cl_title_bar_mall_audio_grade_pager)
        titleBarGreenLayout =
            container.findViewById(R.id.cl_title_bar_mall_audio_grade_pager_green)
        val coordinatorLayout = container.findViewById<CoordinatorLayout>(R.id.cdl_mall_audio_grade_pager)

        collapsingToolbarLayout =
            container.findViewById(R.id.ctl_mall_audio_grade_pager)
        tlGrade = container.findViewById(R.id.tl_grade)
        vpGrade = container.findViewById(R.id.vp_grade)
        // The loading view is built with its tip text here and only displayed later.
        loadingView = LoadingView(getString(R.string.app_mallaudio_set_loading_tips))
        // Keeps up to 40 recycled views of view type 0.
        sharedRecyclerViewPool = RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(0, 40)
        }
        // The card is set up first and then filled with the current device, with this fragment
        // passed as its listener.
        setupDeviceHeadCard(deviceHeadCard)
        deviceHeadCard?.setData(device, this)
    }

    private fun observeViewModel() {
        viewModel.getOtaResource().observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    // True only when a value is present and hasUpgrade equals 1; for example,
                    // hasUpgrade 0 or null gives false.
                    val available =
                        it.value?.hasUpgrade?.let { hasUpgrade -> it.value != null && hasUpgrade == 1 } == true
                    setUpgradeAvailable(available)
                }
                is ApiResult.Failure -> {
                    // A failure is not shown to the user; the stored result is cleared.
                    viewModel.clearOtaResourceValue()
                }
                else -> {}
            }
        }

        viewModel.getInfoCoursesRespDataLiveData().observe(viewLifecycleOwner) {
            // A null list becomes empty and null entries are dropped.
            val localData = it?.gradeInfoList
                ?.takeIf { gradeList -> gradeList != null }?.filterNotNull() ?: emptyList()

            // The adapter is built only when the current child has a childId; each emission
            // replaces the adapter, relinks the tabs and then picks the starting page.
            device?.currentChild?.childId?.let { childId ->
                vpGrade.adapter = GradeFragmentPagerAdapter(
                    childFragmentManager,
                    childId,
                    localData
                )
                tlGrade.setupWithViewPager(vpGrade)
                selectCurrentGrade(localData)
            }
        }

        viewModel.getInfoCoursesLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {

                }
                is ApiResult.Failure -> {
                    // The error toast appears only when no grade data is already held; for
                    // example, with three cached grades the failure stays silent. The result is
                    // cleared afterwards.
                    val localData =
                        viewModel.getInfoCoursesRespDataLiveData().value?.gradeInfoList?.filterNotNull()
                    if (localData == null || localData.isEmpty()) {
                        showErrorToast2(it)
                    }
                    viewModel.clearInfoCoursesValue()
                }
                else -> {}
            }
        }
        viewModel.getConnStateLiveData().observe(viewLifecycleOwner) { bleStatus ->
            Logger2.d("deviceConnected.observe :$bleStatus")
            updateConnStateText(bleStatus)
            // The head card shows connected only for CONNECTED; every other state shows it as
            // disconnected.
            if (bleStatus == ConnState.CONNECTED) {
                deviceHeadCard?.setBleStatus(true)
            } else {
                deviceHeadCard?.setBleStatus(false)
            }
        }

        viewModel.getBatteryLiveData().observe(viewLifecycleOwner) { batteryInfo ->
            Logger2.d("deviceBattery.observe :$batteryInfo")

        }

        viewModel.getDeviceVolumeLiveData().observe(viewLifecycleOwner) {
            Logger2.d("deviceVolumeChange.observe:${it}")
        }

        viewModel.getDeNoiseSettingEventLiveData().observe(viewLifecycleOwner) { show ->
            Logger2.d("showLoading:$show")

            // Showing or dismissing happens only when the current visibility differs, so repeated
            // events do not stack dialogs.
            if (show) {
                if (loadingView?.isShowing() == false) {
                    loadingView?.showWithTimeout(this)
                }
            } else {
                if (loadingView?.isShowing() == true) {
                    loadingView?.dismissIfShowing()
                }

            }

        }


        viewModel.getScanningLiveData().observe(viewLifecycleOwner) {
            if (it) {
                val state = viewModel.getConnStateLiveData().value ?: ConnState.DISCONNECTED
            } else {
                // When scanning ends, the text is refreshed from the last known connection state,
                // if there is one.
                viewModel.getConnStateLiveData().value?.let { stateTest ->
                    updateConnStateText(stateTest)
                }
            }
        }

        viewModel.getToastMessageLiveData().observe(viewLifecycleOwner) { toastMessage ->
            showShortToast(toastMessage)
        }

        // Each volume event opens a dialog that shows the reported maximum.
        viewModel.getVolumeEvent().observe(viewLifecycleOwner) {
            showMaxVolumeDialog(it)
        }
    }

    /**
     * Builds a bottom-aligned dialog whose text is formatted with maxVolume and whose hint is the
     * confirm string, then tries to show it from this fragment.
     */
    fun showMaxVolumeDialog(maxVolume: Int) {
        val builder =
            NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
        builder.setContentText(
            getString(R.string.app_Z01_set_default_maxDb_dialog, maxVolume))
        builder.setHintText(
            getString(R.string.app_dialog_sure))
        builder.build().tryShowFragment(this)
    }

    /**
     * 初始化tab选择器
     */
    fun initTabs() {

        //设置滑动监听
        appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, i ->
                onAppBarOffsetChanged(
                    layout,
                    i
                )
            })
        // 设置分隔线
        val tabStripLinearLayout = tlGrade.getChildAt(0) as? LinearLayout
        // Child 0 of a TabLayout is its tab strip; if it is not a LinearLayout, the dividers and
        // padding are skipped.
        if (null != tabStripLinearLayout) {
            // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not before the first tab or
            // after the last one.
            tabStripLinearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val divider = ContextCompat.getDrawable(
                tabStripLinearLayout.context,
                R.drawable.divider_tl_grade
            )
            if (null != divider) {
                tabStripLinearLayout.dividerDrawable = divider
            }
            val res = tabStripLinearLayout.context.resources
            if (null != res) {
                tabStripLinearLayout.dividerPadding =
                    res.getDimensionPixelSize(R.dimen.tl_grade_divider_padding)
            }
        }
        //TabLayout选择监听
        tlGrade.addOnTabSelectedListener(TabFontListener())
        vpGrade.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Maps the page position to its GradeInfo and stores that value for the current child
            // through updateEarVersion; selectCurrentGrade later compares getEarVersion(childId)
            // against GradeInfo.value to restore the page.
            override fun onPageSelected(position: Int) {
                (vpGrade.adapter as? GradeFragmentPagerAdapter)
                    ?.getGradeInfo(position)
                    ?.let { gradeInfo ->
                        device?.currentChild?.childId
                            ?.let { childId -> viewModel.updateEarVersion(childId, gradeInfo.value) }
                    }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The positive button requests the Bluetooth permissions; the negative button only closes the
     * dialog.
     */
    fun showBluetoothDialog() {

        showPermissionWithExplainForFragment(
            getString(R.string.bluetooth_permission_deny_4_bluetooth_title),
            getString(R.string.bluetooth_permission_explain_4_bluetooth),
            onPositiveClick = {
                requestBluetoothPermissions()
            },
            onNegativeClick = {
            }
        )
    }

    private fun permissionListInit() {
        fillBluetoothPermissionList()
    }

    private var permissionList = ArrayList<String>()

    /**
     * 静态存储需要申请的权限
     */
    private fun fillBluetoothPermissionList() {

        // 组装动态权限数组
        if (Build.VERSION.SDK_INT >= 31) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    private fun behaviourReset() {
        singleVolumeStatusHelper.detachListener()
    }

    private fun behaviourResume() {
        singleVolumeStatusHelper.attachListener()
    }

    /**
     * Both helpers are bound with viewLifecycleOwner, so this must run in onViewCreated, when that
     * owner exists.
     */
    private fun initSpeakerView(container: View) {

        singleVolumeStatusHelper.bind(container, viewModel, this.viewLifecycleOwner)
        deNoiseVolumeStatusHelper.onViewCreated(container, viewModel, viewLifecycleOwner)
    }

    /**
     * 权限检查与加载
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun checkPermissionAndLoad() {
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                if (!PermissionUtils.hasSelfPermissions(requireActivity(), *permissionList.toTypedArray())) {
                    showBluetoothDialog()
                } else {
                    viewModel.tryConnectToDevice(device!!)
                }
            } else {
                viewModel.tryConnectToDevice(device!!)
            }
        } catch (e: Exception) {
            Logger2.e(TAG, e.stackTraceToString())
        }
    }

    @OnPermissionDenied(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    fun showBluetoothPermissionDenied() {
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.bluetooth_permission_never_ask_title),
            msg = getString(R.string.bluetooth_permission_never_ask)
        ) {}
    }

    @OnNeverAskAgain(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    fun showBluetoothPermissionNeverAsk() {
        showNeverAskAgainDialogForFragment(
            title = getString(R.string.bluetooth_permission_never_ask_title),
            msg = getString(R.string.bluetooth_permission_never_ask)
        ) {}
    }

    @OnShowRationale(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    fun proceedBluetoothPermission(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Runs once the Bluetooth permissions are granted and connects directly, with the same
     * catch-and-log handling of a null device.
     */
    @NeedsPermission(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    fun loadDevice() {
        try {
            viewModel.tryConnectToDevice(device!!)
        } catch (e: Exception) {
            Logger2.e(TAG, e.stackTraceToString())
        }
    }

    /**
     * Maps the connection state to a string resource; DISCONNECTED and any other state not listed
     * fall back to the offline text.
     */
    fun updateConnStateText(state: ConnState): String {
        var id = R.string.app_device_management_ble_offline
        when (state) {
            ConnState.CONNECTING -> {
                id = R.string.app_device_management_ble_connecting
            }
            ConnState.CONNECTED -> {
                id = R.string.app_device_management_ble_online
            }
            ConnState.DISCONNECTING -> {
                id = R.string.app_device_management_ble_disconnecting
            }
            else -> {
            }
        }
        return getString(id)
    }

    /**
     * Without a stored version, each GradeInfo.value is split on commas into ints. For example,
     * "3,4" gives [3, 4], and a current grade of 4 selects that page; parts that are not numbers
     * become null. With a stored version, the value must match exactly. The loops do not stop
     * early, so the last matching index wins, and no match leaves the page unchanged.
     */
    fun selectCurrentGrade(localGradeData: List<GradeInfo>) {
        val currentGrade = device?.currentChild?.grade
        val childId = device?.currentChild?.childId
        val grade = childId?.let { viewModel.getEarVersion(it) }
        if (grade.isNullOrEmpty()) {
            localGradeData.forEachIndexed { index, gradeInfo ->
                val gradeValueInt = gradeInfo.value?.split(",")?.map { it.toIntOrNull() }
                if ((gradeValueInt ?: emptyList()).contains(currentGrade)) {
                    vpGrade.setCurrentItem(index, false)
                }
            }
        } else {
            localGradeData.forEachIndexed { index, gradeInfo ->
                if (grade == gradeInfo.value) {
                    vpGrade.setCurrentItem(index, false)
                }
            }
        }
    }

    companion object {

        private const val TAG = "MallAudioGradePagerFragment"

        /**
         * Only "device_info" is put in the arguments, so onCreate reads firstBind as false. Null
         * is returned if creating the instance throws.
         */
        fun newInstance(
            dev: Device,
        ): MallAudioGradePagerFragment? {
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = MallAudioGradePagerFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                Logger2.d("Fragment newCurrInstance...$e")
            }
            return fragment as MallAudioGradePagerFragment?
        }
    }

    /**
     * ScrollState
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScrollState {
        companion object {

            /**
             * 展开状态
             */
            var expanded = 3

            /**
             * 折叠状态
             */
            var collapsed = 2

            /**
             * 半折叠状态
             */
            var middle = 1
        }
    }

    override fun getOrgDevice(): Device? {
        return device
    }

    fun useDefaultTitleBar(): Boolean {
        return false
    }

    /**
     * Replaces the device and refreshes the head card and the view model; the grade pager is not
     * rebuilt here.
     */
    override fun setItemData(d: Device) {
        device = d
        deviceHeadCard?.setData(d, this)
        viewModel.setDevice(d)
    }

}
