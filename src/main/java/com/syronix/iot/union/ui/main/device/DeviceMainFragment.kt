/*
 * Shows the device home page, driven by the shared view model's device flow and several event-bus
 * channels. For each device it inflates a custom layout (series "1") or a common layout into the
 * root container, swaps in the detail fragment from DeviceRegistry, and wires up the head card,
 * tab bar and app bar. The fields device and currentFragmentTag record what is on screen.
 * showEmpty and resetState clear both, so the next refresh event rebuilds the page instead of
 * updating it in place. A BehaviourManager poller is recreated on each device change and on
 * resume, and stopped when the view is destroyed.
 */
package com.syronix.iot.union.ui.main.device

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.home.customview.ChangeChildClickListener
import com.syronix.iot.union.ui.main.device.view.DeviceEmptyCallBack
import com.syronix.iot.union.ui.main.device.view.DeviceHeadCard
import com.syronix.iot.union.ui.main.device.view.DeviceTabBar
import com.syronix.iot.union.ui.garvavia.dialog.ChangeChildDialogFragment
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

import app.base.DeviceRegistry
import app.common.log.Logger2
import app.behaviour.event.BehaviourUpdateEvent
import app.ui.dialog.ChangeChildSureBtn
import app.ui.util2.DensityUtils

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers

import com.syronix.iot.union.zoomimagelib2.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DeviceMainFragment : BaseCommonFragment(), AppBarLayout.OnOffsetChangedListener,
    StateChangedCallback {

    /**
     * Holds the last isHeadTab value from onOffsetChanged, so tabBar.changeTabBar runs only when
     * that value flips.
     */
    private var isCollapsed = false
    private var device: Device? = null
    private var headCard: DeviceHeadCard? = null
    private var headBgView: ImageView? = null
    private var behaviourManager: BehaviourManager? = null
    /**
     * True only while the app bar offset is exactly 0; the swipe layout's child-scroll callback
     * reads it to allow or block pull-to-refresh.
     */
    private var isAppBarExpanded = true
    private val userRepository: UserRepository by inject()
    /**
     * Simple class name of the detail fragment placed in frame_layout; empty whenever no detail
     * fragment is showing.
     */
    private var currentFragmentTag: String = ""

    private val swipeRefreshLayout by lazy { mRootView?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout) }
    private val tabBar by lazy { mRootView?.findViewById<DeviceTabBar>(R.id.tab_view) }
    fun getDeviceTabBar() = tabBar
    private val emptyCallBack by lazy { DeviceEmptyCallBack() }
    private val rootPageView by lazy { mRootView?.findViewById<FrameLayout>(R.id.root_page_view) }

    private val contactSignalViewModel: ContactSignalViewModel by sharedViewModel()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_device_main_page_root
    }

    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        initCallbackViewWithConfig(view, emptyCallBack)
        showEmpty()
    }

    /**
     * Returns early when the same device id and child id are already rendered and the container
     * has children, unless forceRefresh is set.
     */
    private fun showDeviceDetail(newDevice: Device, forceRefresh: Boolean = false) {
        if (device?.id == newDevice.id && (rootPageView?.childCount ?: 0) > 0
            && device?.currentChild?.childId == newDevice.currentChild?.childId && !forceRefresh
        ) {
            return
        }
        this.device = newDevice
        // Cleared here and set again by switchFragment; if the registry returns null,
        // switchFragment calls showEmpty instead.
        this.currentFragmentTag = ""
        rootPageView?.removeAllViews()
        // Without stored credentials the page falls back to the empty state.
        if (device == null || !UCache.hasCredentials()) {
            showEmpty()
            return
        }
        val isCustomPage = isCustomSeries(newDevice)
        // Because attachToRoot is true, inflate returns rootPageView itself, so the later
        // findViewById calls search the whole container.
        val viewToAdd = LayoutInflater.from(attachedContext)
            .inflate(
                if (isCustomPage) R.layout.fragment_device_main_custom_page
                else R.layout.fragment_device_main_common_page, rootPageView, true
            )
        // Pull-to-refresh is enabled only for series "7" devices.
        swipeRefreshLayout?.isEnabled = (newDevice.deviceModel?.series == "7")
        switchFragment(DeviceRegistry.createFragment(newDevice))
        // The custom layout has no app bar or head card, so that wiring runs only for the common
        // layout.
        if (!isCustomPage) {
            viewToAdd?.findViewById<AppBarLayout>(R.id.view_appbar)?.apply {
                setExpanded(true)
                addOnOffsetChangedListener(this@DeviceMainFragment)
            }
            headCard = viewToAdd?.findViewById<DeviceHeadCard?>(R.id.deviceHeadCard).apply {
                this?.setData(newDevice, this@DeviceMainFragment)
                this?.showBehaviour(supportsBehaviour(device))
            }
            headCard?.changeChildClickListener = object : ChangeChildClickListener {
                override fun showChangeChildDialog() {
                    showChangeChildDialog2(newDevice)
                }
            }
        }
        tabBar?.setData(newDevice, this)
        Logger2.log("DeviceMainFragment End...isCustom..." + isCustomPage + "...rootPageView..." + rootPageView + "...." + viewToAdd)
        // The old poller is stopped before it is replaced, so at most one keeps polling.
        behaviourManager?.stopPolling()
        // Stays null when the current child has no id; in that case no polling happens.
        behaviourManager = newDevice.currentChild?.childId?.let { childId ->
            BehaviourManager(childId.toString()).apply {
                if (supportsBehaviour(device)) startPolling(lifecycleScope)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // launchWhenResumed suspends the collection while the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            contactSignalViewModel.deviceFlow.collect { device ->
                Logger2.log("setListener...initViewAndFragment...." + device)
                if (device == null) showEmpty() else showDeviceDetail(device)
            }
            contactSignalViewModel.eventFlow.collect {
                showEmpty()
            }
        }
        LiveEventBus.get<Any>("device_empty_click").observe(this) {
            DevicePageUtils.goQRScanPage(this)
        }
        LiveEventBus.get<Any>("current_device_changed").observe(this) { // re-read (as onResume does): the refresh shows the device now current
            if (isResumed) lifecycleScope.launch(Dispatchers.IO) { userRepository.retrieveUserProfileByNet(true) }
        }
        LiveEventBus.get("device_List_refresh", Device::class.java)
            .observe(this) { device ->
                Logger2.log("DEVICE_LIST_REFRESH....." + device)
                if (device == null) {
                    showEmpty()
                } else {
                    // A missing child id, or one of 0 or below, counts as not ready; the event is
                    // dropped and the page is left unchanged.
                    val currentChildId = device.currentChild?.childId ?: 0L
                    if (currentChildId <= 0L) {
                        Logger2.warn(
                            "DeviceMainFragment", "device refresh waiting for child"
                        )
                        return@observe
                    }
                    // An empty tag means no detail fragment is showing (after showEmpty or
                    // resetState), so the whole page is rebuilt instead of refreshed in place;
                    // so is it for another device (the current one changed: its own card).
                    if (currentFragmentTag.isEmpty() || device.id != this.device?.id) {
                        Logger2.info(
                            "DeviceMainFragment",
                            "device refresh restores detail from empty state"
                        )
                        showDeviceDetail(device)
                        return@observe
                    }
                    // The same device with a detail fragment already showing is refreshed in place
                    // rather than re-inflated.
                    refreshCurrentFragment(device)
                }
            }
        LiveEventBus.get(
            "behaviour_update_event", BehaviourUpdateEvent::class.java
        )
            .observe(this) { event ->
                if (event.childId == device?.currentChild?.childId?.toString()) {
                    event.behaviour?.let { headCard?.setBehaviour(it) }
                }
            }
        swipeRefreshLayout?.setOnRefreshListener {
            pullRefresh()
        }
        // Pull-to-refresh only while the app bar is fully expanded
        swipeRefreshLayout?.setOnChildScrollUpCallback { _, _ ->
            !isAppBarExpanded
        }
    }

    private fun refreshCurrentFragment(device: Device) {
        this.device = device
        tabBar?.setData(device, this)
        headCard?.setData(device, this)
        // If the tagged fragment is missing or is not an IDeviceListener, only showSuccess runs.
        val targetFragment = childFragmentManager.findFragmentByTag(currentFragmentTag)
        (targetFragment as? IDeviceListener)?.also {
            if (it.isInitialized()) showSuccess()
            if (isAdded()) {
                it.refreshPageData(device)
            }
            mRootView?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_view)?.let { collapsingToolbarLayout ->
                val params = collapsingToolbarLayout.layoutParams as? AppBarLayout.LayoutParams
                if (params != null) {
                    // When the child asks to disable scrolling, clearing the flags pins the
                    // collapsing toolbar; otherwise it scrolls and exits until collapsed.
                    params.scrollFlags = if (it.disableScroll()) 0 else
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }
            }
            // Re-expanded so the header is fully visible again after a refresh.
            mRootView?.findViewById<AppBarLayout>(R.id.view_appbar)?.setExpanded(true)
            adjustHeadBackground()
        } ?: showSuccess()
    }

    override fun showEmpty() {
        Logger2.log("setListener...deviceAllEmpty..." + mLoadService)
        if (currentFragmentTag.isNotEmpty()) {
            Logger2.log("setListener...deviceAllEmpty...tryToRemoveHistory..." + currentFragmentTag)
            childFragmentManager.findFragmentByTag(currentFragmentTag)?.let {
                Logger2.log("setListener...deviceAllEmpty...tryToRemoveFragment..." + it)
                // commitAllowingStateLoss lets the removal go through even after the fragment
                // state has been saved.
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        mRootView?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_view)
            ?.let { collapsingToolbarLayout ->
                val params = collapsingToolbarLayout.layoutParams as? AppBarLayout.LayoutParams
                if (params != null) {
                    // Restores the scroll flags that refreshCurrentFragment may have cleared for a
                    // non-scrolling child.
                    params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }
            }
        // Clearing the tag and device makes the next device_List_refresh event rebuild via
        // showDeviceDetail; showSuccess runs before showCallback so the empty callback ends up
        // shown.
        resetState()
        showSuccess()
        mLoadService?.showCallback(DeviceEmptyCallBack::class.java)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Example: verticalOffset -60 gives offset 60, so isHeadTab is true and isAppBarExpanded
        // is false; -150 gives isHeadTab false. Only 0 marks the bar as expanded.
        val offset = Math.abs(verticalOffset * 1.0f)
        val isHeadTab = offset == 0f || offset < 100f
        isAppBarExpanded = offset == 0f
        if (isHeadTab != isCollapsed) {
            Logger2.log("DeviceMainFragment..onOffsetChanged..." + isHeadTab)
            isCollapsed = isHeadTab
            tabBar?.changeTabBar(isHeadTab)
        }
    }

    /**
     * Retry is delegated to the current child fragment; nothing happens while the page is empty.
     */
    override fun onRequestData() {
        if (currentFragmentTag.isNotEmpty()) {
            val targetFragment = childFragmentManager.findFragmentByTag(currentFragmentTag)
            (targetFragment as? IDeviceListener)?.retry()
        }
    }

    /**
     * Only a server error shows the load-failed page; every other case shows the no-network page.
     */
    override fun onInitError(isServerError: Boolean, isNetworkError: Boolean) {
        if (isServerError) {
            showLoadingFail()
        } else {
            showNoNetWork()
        }
    }

    override fun onInitSuccess() {
        showSuccess()
    }

    private fun resetState() {
        currentFragmentTag = ""
        device = null
    }

    private fun showChangeChildDialog2(device: Device) {
        // Missing ids are passed to the dialog as 0.
        val currDeviceId: Long = device.id ?: 0
        val currChildId: Long = device.currentChild?.childId ?: 0
        val changeDialog = ChangeChildDialogFragment.newInstance(currDeviceId, currChildId)
        changeDialog.withClickAction { btn ->
            if (btn is ChangeChildSureBtn) {
                btn.child.childId?.let { id ->
                    if (id > 0) {
                        userRepository.saveCurrentChild(id)
                    }
                }
                this.device?.currentChild = btn.child
                headCard?.changeChild(this.device)
                // forceRefresh is needed because this.device is the same object whose currentChild
                // was just changed, so the early-return guard would otherwise match and skip the
                // rebuild.
                this.device?.let { showDeviceDetail(it, true) }
                LiveEventBus.get<Any>("update_change_child_data")
                    .post(btn.child)
                adjustHeadBackground()
            }
        }
        changeDialog.tryShow(this)
    }

    private fun switchFragment(fragment: Fragment?, parentId: Int = R.id.frame_layout) {
        if (fragment == null) {
            showEmpty()
        } else {
            (fragment as? IDeviceListener)?.setCallback(this@DeviceMainFragment)
            childFragmentManager.beginTransaction()?.apply {
                // The tag is the fragment's simple class name, and the other methods look up the
                // current fragment by that same string.
                replace(parentId, fragment, fragment::class.java.simpleName)
                Logger2.log("DeviceMainFragment..switchCurrFragment..." + fragment::class.java.simpleName)
                commitAllowingStateLoss()
                currentFragmentTag = fragment::class.java.simpleName
                showSuccess()
            }
        }
    }

    override fun configPage(configBasePage: IBaseCommonPage.ConfigBasePage) {
        configBasePage.pageIsOpenPaddingStatusHeight = false
    }

    private fun resetBehaviourManager() {
        behaviourManager?.stopPolling()
        behaviourManager = device?.currentChild?.childId?.let { childId ->
            BehaviourManager(childId.toString()).apply {
                if (supportsBehaviour(device)) startPolling(lifecycleScope)
            }
        }
    }

    private fun supportsBehaviour(device: Device?): Boolean {
        // True only for series "7" devices whose serial does not start with "701", whose firmware
        // compares at least 3.7.0 by FirmwareVersion, and when BehaviourUtils allows it. A null
        // device or null series gives false.
        return device != null
                && device.deviceModel?.series == "7"
                && !(device.sn?.startsWith("701") == true)
                && FirmwareVersion(device.version) >= FirmwareVersion("3.7.0")
                && BehaviourUtils.shouldShowBehaviour()
    }

    private fun isCustomSeries(device: Device?): Boolean {
        return device?.deviceModel?.series == "1"
    }

    override fun onResume() {
        super.onResume()
        // The profile is reloaded on IO, then the poller is rebuilt on Main, because the rebuild
        // reads device and starts work in lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!UCache.hasCredentials()) {
                return@launch
            }
            userRepository.retrieveUserProfileByNet(true)
            withContext(Dispatchers.Main) { resetBehaviourManager() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polling stops with the view, so it does not run while no head card exists to show
        // results.
        behaviourManager?.stopPolling()
        behaviourManager = null
    }

    fun pullRefresh() {
        lifecycleScope.launch {
            childFragmentManager.findFragmentByTag(currentFragmentTag)?.let { targetFragment ->
                if (targetFragment.isAdded) {
                    (targetFragment as? IDeviceListener)?.pullRefresh()
                }
            }
            // The spinner is hidden after a fixed 200 ms, whether or not the child has finished
            // refreshing.
            delay(200)
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    private fun adjustHeadBackground() {
        // The header background is set to 264 dp when the behaviour row is shown and 224 dp
        // otherwise; this applies only when its params are CollapsingToolbarLayout.LayoutParams.
        headBgView = mRootView?.findViewById<ImageView>(R.id.iv_head_bg)?.apply {
            (layoutParams as? CollapsingToolbarLayout.LayoutParams)?.let { params ->
                params.height = DensityUtils.dpToPx(
                    context,
                    if (supportsBehaviour(device)) 264f else 224f
                )
                layoutParams = params
                requestLayout()
            }
        }
    }
}
