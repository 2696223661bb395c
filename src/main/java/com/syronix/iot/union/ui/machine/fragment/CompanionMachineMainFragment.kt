/*
 * Shows the page for a companion device: it resolves a parent device and one of its sub devices,
 * then feeds them into a head card, a tab bar and a child detail fragment. Device-refresh and
 * child-change events from LiveEventBus, the swipe gesture and the change-child dialog all end in
 * refreshPage. refreshPage syncs the current child, binds the views and calls refreshPower; the
 * view model's companionPower result then lands in observeData. TCP pushes update online state and
 * battery on the UI thread, guarded by device id and timestamp. Once a pushed battery has a
 * timestamp, polled values are ignored until the sub device changes or the page empties.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.syronix.iot.mid.tcp.bean.receive.TcpCatBatteryChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.home.customview.ChangeChildClickListener
import com.syronix.iot.union.ui.machine.model.CompanionMachineViewModel
import com.syronix.iot.union.ui.machine.view.CompanionDeviceHeadCard
import com.syronix.iot.union.ui.machine.view.CompanionDeviceTabBar
import com.syronix.iot.union.ui.machine.view.CompanionEmptyCallBack
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.IDeviceListener
import com.syronix.iot.union.ui.garvavia.dialog.ChangeChildDialogFragment
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.zoomimagelib2.R
import hybrid.core.HybridManager
import e.z.l.g.hybrid.AppExportImpl
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.ui.dialog.ChangeChildSureBtn
import app.net.model.ApiResult
import com.jeremyliao.liveeventbus.LiveEventBus
import union.tcp.TcpFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also acts as the app bar's offset listener, switching the tab bar style and the pull-to-refresh
 * gate as the header collapses.
 */
class CompanionMachineMainFragment : BaseCommonFragment(), AppBarLayout.OnOffsetChangedListener {

    private val machineViewModel by viewModel<CompanionMachineViewModel>()
    private val userRepository by inject<UserRepository>()

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var rootPageView: FrameLayout? = null
    private var tabBar: CompanionDeviceTabBar? = null
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var headCard: CompanionDeviceHeadCard? = null
    private var networkBubbleView: View? = null
    /**
     * Starts false, so the first offset callback that is compact (under 100px) still calls
     * changeTabBar; initTabBar has already set it compact.
     */
    private var lastOffsetCompact: Boolean = false
    /**
     * Keeps onResume from re-adding the offset listener; onDestroyView resets it so a recreated
     * view gets the listener again.
     */
    private var offsetListenerAdded: Boolean = false
    /**
     * Last battery shown, always within 0..100 or null; it is cleared when the sub device changes
     * or the page empties.
     */
    private var battery: Int? = null
    /**
     * Set only by a TCP push. While it is non-null, observeData ignores polled battery values, and
     * older pushes are dropped.
     */
    private var batteryTimestamp: Long? = null
    /**
     * Counts confirmed dialog choices; it is used only in log text.
     */
    private var childSwitchCount: Long = 0
    /**
     * True only while the app bar offset is exactly 0; the swipe layout reads it to allow
     * pull-to-refresh.
     */
    private var isAtTop = true

    private val homeEmptyCallBack by lazy { CompanionEmptyCallBack() }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_companion_machine_main
    }



    override fun setListener() {
        super.setListener()
        LiveEventBus.get("device_List_refresh", Device::class.java).observe(this) {
            Logger2.logDebug("DEVICE_LIST_REFRESH.....${it}")
            // A null payload falls back to the globally current device; if there is none either,
            // the empty state is shown.
            val target = it ?: DeviceLookup.instance.getCurrentDevice()
            if (target == null) {
                showEmpty()
            } else {
                refreshPage(target)
            }
        }
        LiveEventBus.get<Any>("update_change_child_data").observe(this) {
            // Switches when the child differs from either device's current child. For example,
            // with parent child 5 and sub child 5, an event for 5 is skipped and an event for 7
            // switches.
            if (it is Child && (parentDevice?.currentChild?.childId != it.childId ||
                        subDevice?.currentChild?.childId != it.childId)
            ) {
                switchChild(it)
            }
        }
        // Registered with this fragment as key; onDestroyView unregisters it.
        TcpFacade.instance.addMessageCallback(this) { msg ->
            when (msg) {
                is TcpDeviceStatusChanged -> {
                    val changedDeviceId = msg.device
                    if (changedDeviceId == subDevice?.id) {
                        // Read before posting, so the comparison below uses the state from before
                        // this message.
                        val oldOnline = subDevice?.let { DevicePageUtils.instance.isOnline(it) } ?: false
                        val online = msg.status == 1
                        headCard?.post {
                            // The sub device may have been replaced between the callback and the
                            // posted run, so the id is checked again.
                            if (subDevice?.id != changedDeviceId) return@post
                            subDevice?.setOnline(online)
                            subDevice?.offlineReason = msg.offlineReason?.toString()
                            updateBubble(subDevice)
                            // Power is requested only on an offline-to-online transition, not on
                            // repeated online messages.
                            if (online && !oldOnline) {
                                refreshPower()
                            }
                        }
                    }
                }

                is TcpCatBatteryChanged -> {
                    val deviceId = msg.deviceId
                    val battery = msg.battery
                    val timestamp = msg.timestamp
                    // Incomplete or out-of-range messages are dropped; for example, battery 101 or
                    // a missing timestamp ends here.
                    if (deviceId == null || battery == null || timestamp == null || battery !in 0..100) {
                        return@addMessageCallback
                    }
                    // Without a head card there is no view to update, so the push is ignored.
                    val card = headCard ?: return@addMessageCallback
                    card.post {
                        val lastTimestamp = batteryTimestamp
                        // A recreated view has a different headCard; the old card's post is
                        // discarded, as is a push for a device no longer shown.
                        if (headCard != card || subDevice?.id != deviceId) {
                            return@post
                        }
                        // Out-of-order pushes are dropped. With a last timestamp of 1000, a push
                        // at 900 is ignored, while one at 1000 is applied.
                        if (lastTimestamp != null && timestamp < lastTimestamp) {
                            return@post
                        }
                        // Storing the timestamp from here on blocks the polled values in
                        // observeData.
                        batteryTimestamp = timestamp
                        this.battery = battery
                        card.setBattery(this.battery)
                    }
                }

                else -> Unit
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout)
        rootPageView = view.findViewById(R.id.root_page_view)
        tabBar = view.findViewById(R.id.tab_view)
        initCallbackViewWithConfig(view, homeEmptyCallBack)
        // Must run before bindDevice can reach headCard, appBarLayout and collapsingToolbar, which
        // it looks up.
        inflateInnerPage()
        initTabBar()
        initSwipeLayout()
        observeData()
        // Adds the detail fragment without devices; later refreshPage calls find it by tag and
        // push data through bindDevice instead.
        showDetailFragment()
    }

    private fun switchChild(child: Child) {
        // Falls back to the globally current device before any page refresh has set parentDevice.
        val parent = parentDevice ?: DeviceLookup.instance.getCurrentDevice()
        if (parent == null) {
            Logger2.logWarn("CompanionMachineMainFragment", "child switch refresh diagnostic=$childSwitchCount, parentAvailable=false")
            return
        }
        Logger2.logInfo(
            "CompanionMachineMainFragment",
            "child switch refresh diagnostic=$childSwitchCount, parentAvailable=true, targetChildValid=${(child.childId ?: 0L) > 0}"
        )
        // Sets the child on the parent only; refreshPage then copies it to the sub device through
        // syncCurrentChild.
        parent.currentChild = child
        refreshPage(parent)
    }

    private fun initTabBar() {
        tabBar?.apply {
            // 这里单独设置悬浮文字
            this.findViewById<TextView>(R.id.tv_nickname)?.text =
                getString(R.string.companion_AI_machine)
            changeTabBar(true)
        }
    }

    private var parentDevice: Device? = null
    private var subDevice: Device? = null

    /**
     * Creates the fragment only when none is tagged, so the arguments matter only on first
     * creation or after showEmpty removed it.
     */
    private fun showDetailFragment(
        subDev: Device? = null,
        parentDev: Device? = null
    ) {
        if (childFragmentManager.findFragmentByTag("CompanionMachineDetailFragment") != null) {
            return
        }
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the
        // transaction possibly being lost on restore.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.frame_layout,
                CompanionMachineDetailFragment.newInstance(subDev, parentDev),
                "CompanionMachineDetailFragment"
            ).commitAllowingStateLoss()
    }

    private fun initSwipeLayout() {
        swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        // Reports that the child can scroll up unless the header is fully expanded, so the refresh
        // gesture only starts at the top.
        swipeRefreshLayout?.setOnChildScrollUpCallback { parent, child ->
            return@setOnChildScrollUpCallback !isAtTop
        }
        swipeRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
    }

    private fun observeData() {
        machineViewModel.companionPower.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    // A pushed battery (non-null timestamp) wins over polling; an out-of-range
                    // polled value becomes null.
                    if (batteryTimestamp == null) {
                        battery = it.value?.battery?.takeIf { value ->
                            value in 0..100
                        }
                        headCard?.setBattery(battery)
                    }
                }
                is ApiResult.Failure -> Unit
            }
            // The spinner stops on both success and failure; a failure keeps the previous battery.
            hideRefreshing()
        }
    }

    /**
     * With a parent, refreshPage redoes everything, including power. Without one, subDevice is
     * also null, so only the detail fragment refreshes and refreshPower just stops the spinner.
     */
    private fun refreshData() {
        val parent = parentDevice
        if (parent != null) {
            refreshPage(parent)
            return
        }
        (childFragmentManager.findFragmentByTag(
            "CompanionMachineDetailFragment"
        ) as? IDeviceListener)?.pullRefresh()
        refreshPower()
    }

    private fun hideRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun inflateInnerPage() {
        val container = rootPageView ?: return
        // Inflates only into an empty container, so a repeated call does not add a second copy.
        if (container.childCount == 0) {
            LayoutInflater.from(attachedContext).inflate(
                R.layout.fragment_companion_machine_inner_page,
                container,
                true
            )
        }
        // Looked up from rootView, which holds the inflated inner page.
        appBarLayout = rootView?.findViewById(R.id.view_appbar)
        collapsingToolbar = rootView?.findViewById(R.id.collapsing_view)
        headCard = rootView?.findViewById(R.id.companionDeviceHeadCard)
        networkBubbleView = rootView?.findViewById(R.id.companionNetworkBubble)
        // Hidden until the head card drives it through the setBubble methods.
        networkBubbleView?.visibility = View.GONE
        val card = headCard
        if (card != null) {
            val bubble = networkBubbleView ?: return
            card.attachNetworkBubbleView(bubble)
        }
        headCard?.changeChildClickListener = object : ChangeChildClickListener {
            override fun showChangeChildDialog() {
                // Reads parentDevice at click time; with no parent the click does nothing.
                parentDevice?.let { showChangeChildDialog(it) }
            }
        }
    }

    private fun showChangeChildDialog(device: Device) {
        // Null device or child ids are passed as 0.
        val f = ChangeChildDialogFragment.newInstance(
            device.id ?: 0L,
            device.currentChild?.childId ?: 0L
        )
        f.withClickAction {
            when (it) {
                is ChangeChildSureBtn -> {
                    childSwitchCount += 1
                    val diagnostic = childSwitchCount
                    Logger2.logInfo(
                        "CompanionMachineMainFragment",
                        "child switch diagnostic=$diagnostic, selectedChildChanged=${device.currentChild?.childId != it.child.childId}"
                    )
                    // Only positive child ids are persisted.
                    it.child.childId?.takeIf { id -> id > 0 }?.let { id ->
                        userRepository.saveCurrentChild(id)
                    }
                    // Switches locally before broadcasting. When a sub device was found, both
                    // devices already hold this child, so this fragment's own observer skips the
                    // echoed event.
                    switchChild(it.child)
                    initHybrid()
                    LiveEventBus.get<Any>("update_change_child_data").post(it.child)
                }
                else -> {}
            }
        }
        f.tryShowFragment(this)
    }

    private fun initHybrid() {
        HybridManager.getInstance()
            .init3(SdkInitWorker.instance.getAppContext(), AppExportImpl())
    }

    private fun refreshPage(device: Device) {
        // Set even when no sub device is found, but showEmpty then clears it again.
        parentDevice = device
        val target = DeviceLookup.instance.findSubDevice(
            device,
            device.currentChild?.childId,
            subDevice
        )
        if (target == null) {
            showEmpty()
            return
        }
        Logger2.logWarn(
            "CompanionMachineMainFragment",
            "refreshPage parentDeviceId=${device.id}, parentBindChildCount=${device.bindChildIds?.size ?: 0}, subDeviceId=${target.id}, subBindChildCount=${target.bindChildIds?.size ?: 0}, parentCurrentChildId=${device.currentChild?.childId}, subCurrentChildId=${target.currentChild?.childId}"
        )
        syncCurrentChild(device, target)
        // The battery state is reset only when the sub device id changes, so refreshing the same
        // device keeps the pushed value.
        if (subDevice?.id != target.id) {
            battery = null
            batteryTimestamp = null
        }
        subDevice = target
        showSuccess()
        // A no-op when the fragment already exists; bindDevice then hands it the new devices.
        showDetailFragment(target, device)
        bindDevice(target)
        // Refreshes power after binding, so the head card first shows the battery kept from
        // before.
        refreshPower()
    }

    /**
     * Gives the parent and the sub device the same current child: the given one,
     * else the parent's, else the sub device's.
     */
    private fun syncCurrentChild(device: Device, subDev: Device, child: Child? = null) {
        // For example, with no argument, a parent child of 7 and a sub child of 9, both end as 7;
        // if the parent has none, both get 9.
        val target = child ?: device.currentChild ?: subDev.currentChild
        device.currentChild = target
        subDev.currentChild = target
    }

    private fun bindDevice(device: Device) {
        // Head card and tab bar receive the sub device; the head card also gets the parent for its
        // child switching.
        tabBar?.setData(device, this)
        headCard?.setData(device, parentDevice, this)
        headCard?.setBattery(battery)
        updateBubble(device)
        (collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams)
            ?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        appBarLayout?.setExpanded(true)
        (childFragmentManager.findFragmentByTag(
            "CompanionMachineDetailFragment"
        ) as? CompanionMachineDetailFragment)?.apply {
            // Only an attached fragment is updated; one still pending from showDetailFragment was
            // created with the devices as arguments.
            if (isAdded) {
                setParentDevice(parentDevice)
                refreshPageData(device)
            }
        }
    }

    private fun updateBubble(device: Device?) {
        // "1" and "2" select the two disconnected bubbles; null or any other reason shows the
        // connected bubble.
        when (device?.offlineReason) {
            "1" -> headCard?.setBubbleNetworkDisconnected()
            "2" -> headCard?.setBubbleScreenBaseDisconnected()
            else -> headCard?.setBubbleConnected()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val logMsg = abs(verticalOffset * 1.0f)
        // verticalOffset is 0 when fully expanded and negative while collapsing.
        isAtTop = logMsg == 0f
        // For example, offset -40 gives 40 and is compact, while -150 gives 150 and is not.
        val compact = logMsg == 0f || logMsg < 100f
        // The tab bar changes only when the state flips, not on every scroll pixel.
        if (compact == lastOffsetCompact) return
        Logger2.logDebug("CompanionMachineMainFragment..onOffsetChanged...$compact")
        lastOffsetCompact = compact
        tabBar?.changeTabBar(compact)
    }

    private fun refreshOffsetListener() {
        // Removing first keeps the listener from being registered twice.
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    private fun refreshPower() {
        // With no request made, observeData will not fire, so the spinner is stopped here.
        val device = subDevice ?: run {
            hideRefreshing()
            return
        }
        if (!DevicePageUtils.instance.isOnline(device)) {
            hideRefreshing()
            return
        }
        // The result arrives through companionPower in observeData, which also stops the spinner.
        machineViewModel.getCompanionPower(device.sn, device.currentChild?.childId)
    }

    override fun showEmpty() {
        val detailFragment = childFragmentManager.findFragmentByTag(
            "CompanionMachineDetailFragment"
        )
        if (detailFragment != null) {
            // Removing the fragment makes the next refreshPage create a new one with the devices
            // as arguments.
            childFragmentManager.beginTransaction().remove(detailFragment)
                .commitAllowingStateLoss()
        }
        (collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams)
            ?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // All device and battery state is dropped, so pushes and polled values for the old device
        // are ignored from here on.
        parentDevice = null
        subDevice = null
        battery = null
        batteryTimestamp = null
        showSuccess()

        // Shows the empty page through the base class's load service after showSuccess.
        loadService?.showCallback(CompanionEmptyCallBack::class.java)

    }

    override fun onDestroyView() {
        // Detaches the listeners bound to this view; resetting the flag lets onResume attach to
        // the next view.
        appBarLayout?.removeOnOffsetChangedListener(this)
        TcpFacade.instance.unregisterListener(this)
        offsetListenerAdded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The offset listener is added once per view, while power is refreshed on every resume.
        if (!offsetListenerAdded) {
            refreshOffsetListener()
            offsetListenerAdded = true
        }
        refreshPower()
        lifecycleScope.launch(Dispatchers.Main) {
            // Fetches the user profile only when credentials are cached.
            if (UCache.hasCredentials()) {
                userRepository.retrieveUserProfileByNet()
            }
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.apply {
            // Turns off the base page's status bar top padding.
            pageIsOpenPaddingStatusHeight = false
        }
    }
}
