/*
 * Shows the detail screen for one learning pen, passed in through the navigation arguments. It
 * wires taps to PenDetailViewModel requests (study mode, real-time online switch, rename, unbind)
 * and renders the view model's LiveData results. onCreate copies the argument device into `device`
 * and `childId` and asks for the switch status once per fragment instance. onResume refetches the
 * membership status each time the screen returns, and updateVipStatus then decides which VIP area
 * is shown and the `svipActive` flag that the SVIP pay link sends. onViewCreated must run initView
 * before setupView and observeViewModel, because those touch lateinit views, and the scroll
 * listener fades the title bar in as the page scrolls.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.netdisk.R as NetdiskR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.devicecontrol.pen.FragmentVisibilityListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.page.model.BaseHybridParamsInfo
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.statusbar.StatusBarUtils
import app.dialog.action.EditNameBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.iot.lib.shared.feature.vip.util.VipDateFormatter
import app.util.ClipboardUtils
import app.iot.lib.shared.misc.DialogClickListener
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.iot.lib.shared.util.view.applyStatusBarPadding
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.ui.util2.setEllipsizedText
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import liveeventbus.api.EventBus
import app.track.sdk.api.StatHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习笔
 */
class PenDetailFragment : BaseFragment() {

    /**
     * Copy of navArgs.device made in onCreate; it stays null until then, so every read goes
     * through ?. or let.
     */
    private var device: Device? = null
    /**
     * Child id from the navigation arguments; only used as the first argument of unbindDevice in
     * the unbind dialog.
     */
    private var childId: Long = 0L
    /**
     * Latest known device name: seeded from the device in setupView and replaced by a successful
     * rename, so the edit dialog opens prefilled with the current value rather than the
     * argument's.
     */
    private var deviceName: String? = null
    /**
     * Written by each branch of updateVipStatus and sent with the SVIP pay link; onDestroy puts it
     * back to true, its starting value.
     */
    private var svipActive = true

    /**
     * Koin builds the view model with the argument device as its constructor parameter, so it is
     * bound to that device from the start.
     */
    private val penDetailViewModel: PenDetailViewModel by viewModel { parametersOf(navArgs.device) }
    private val audioCallViewModel: AudioCallViewModel by inject()
    private val identityViewModel: GlobalIdentityViewModel by inject()
    /**
     * Read lazily; the view model factory and many handlers read the device from here directly
     * instead of from `device`.
     */
    private val navArgs by navArgs<PenDetailFragmentArgs>()

    /**
     * All lateinit views are bound in initView; reading any of them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvDeviceName: TextView
    private lateinit var ivEditDeviceName: ImageView

    /**
     * Nullable views are only ever used through ?., so a layout without one of these ids just
     * skips that update.
     */
    private var clPenVip: ConstraintLayout? = null
    private var rlDeviceHeadBody: RelativeLayout? = null
    private var ivDeviceUserPhoto: ImageView? = null
    private var tvUserName: TextView? = null
    private var ivUserNameEdit: ImageView? = null
    private var ivDeviceStatus: ImageView? = null
    private var tvOnlineText: TextView? = null
    private var ivDeviceLogo: ImageView? = null
    private var tvDeviceVipService: TextView? = null
    private var tvDeviceExpire: TextView? = null
    private var tvDevicePay: TextView? = null
    private lateinit var mRlVip: RelativeLayout
    private lateinit var mClSvipPay: ConstraintLayout
    private lateinit var mTvSvipExpire: TextView
    private lateinit var mIvSvipService: ImageView
    private lateinit var mIvSvipPay: ImageView
    private lateinit var mTvExpire: TextView
    private lateinit var mClFlowService: ConstraintLayout
    private lateinit var clHelp: ConstraintLayout
    private lateinit var tvUnbindDeviceHint: TextView
    private lateinit var tvUnbind: TextView
    private lateinit var tvParentModeCheckBox: TextView
    private lateinit var tvStudentModeCheckbox: TextView
    private lateinit var ivParentMode: ImageView
    private lateinit var ivChildMode: ImageView
    private lateinit var tvDeviceSn: TextView
    private lateinit var tvDeviceVersion: TextView
    private lateinit var clDeviceSn: ConstraintLayout
    private lateinit var swRealtimeOnline: Switch
    private lateinit var tvRealtimeOnlineTips: TextView
    private lateinit var tvAppNotificationHelp: TextView
    private var clTitleBackground: ConstraintLayout? = null
    private lateinit var clRealtimeOnlineSwitch: ConstraintLayout
    private var frTopAreaContainer: FrameLayout? = null
    private var ivPenBarBg: ImageView? = null
    private var scrollPenView: ScrollView? = null

    /**
     * Sends the switch position as online status 1 or 0 with a null study mode. updateSwitchUI
     * detaches this listener while it sets the switch from server data, so only user toggles reach
     * the view model.
     */
    private val realTimeOnlineSwitchCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            penDetailViewModel.setSwitchStatus(
                device?.id,
                null,
                if (isChecked) 1 else 0,
                PenDetailViewModel.PenSwitch.RealTimeOnline
            )
        }

    override fun getViewLayoutId() = R.layout.fragment_pen_detail

    /**
     * The base class's status bar padding is turned off; initView pads frTopAreaContainer instead
     * so the header background can extend under the status bar.
     */
    override fun isStatusBarPaddingEnabled(): Boolean = false

    /**
     * Paired with onDetach: the visibility listener stays registered for the whole time the
     * fragment is attached, not just while its view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(mFragmentVisibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so while it is active system back
        // goes to the main pager rather than to the previous destination.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToMain()
                }
            })
        device = navArgs.device
        childId = navArgs.childId

        Logger2.log("-----mDevice:${device},mChildId:${childId}")

        device?.let {
            // Runs in onCreate, not onViewCreated, so returning from the back stack with a
            // recreated view does not fetch the switch status again; the LiveData observers replay
            // the last value instead.
            penDetailViewModel.retrieveSwitchStatus(it, 100)
        }

        // The page-in trace and view event are only sent when the device has a serial number, and
        // both use it as the id.
        if (navArgs.device.sn != null) {
            TraceDot.EventBuilder().apply {
                pageIn("device_detail")
                withId(navArgs.device.sn.toString())
                send()
            }
            EventTracker.trackViewWithParams("F8U_001", "sn", navArgs.device.sn.toString())
        }
    }

    override fun onDestroy() {
        // Resets the SVIP flag to its default as the fragment is destroyed.
        svipActive = true
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(mFragmentVisibilityListener)
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so the VIP area updates when the screen comes back to the
        // foreground, for example after the hybrid pay page started from here is closed.
        penDetailViewModel.refreshSellMemberShipStatus(400)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView binds the lateinit views that setupView, the observers,
        // updateDeviceStatus and the scroll listener all use.
        initView(view)
        setupView()
        observeViewModel()
        EventTracker.trackView("F9A_001")
        updateDeviceStatus()
        setupScrollListener()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // 在onViewStateRestored中注册监听
        swRealtimeOnline.setOnCheckedChangeListener(realTimeOnlineSwitchCheckListener)
    }

    /**
     * Binds the views and sets the initial look. The status text, menu icon and red dot are looked
     * up with ?. and hidden, so layouts that lack them still work.
     */
    fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back_white)
        tvDeviceName = view.findViewById(R.id.tv_device_name_white)
        ivEditDeviceName = view.findViewById(R.id.iv_edit_device_name_white)
        tvParentModeCheckBox = view.findViewById(R.id.tv_parent_mode_checkbox)
        tvStudentModeCheckbox = view.findViewById(R.id.tv_student_mode_checkbox)
        tvDeviceSn = view.findViewById(R.id.tv_device_sn)
        tvDeviceVersion = view.findViewById(R.id.tv_device_version)
        clDeviceSn = view.findViewById(R.id.cl_device_sn)
        swRealtimeOnline = view.findViewById(R.id.sw_realtime_online)
        tvRealtimeOnlineTips = view.findViewById(R.id.tv_realtime_online_tips)

        ivParentMode = view.findViewById(R.id.iv_parent_mode)
        ivChildMode = view.findViewById(R.id.iv_child_mode)
        clRealtimeOnlineSwitch = view.findViewById(R.id.cl_realtime_online_switch)

        view.findViewById<TextView>(R.id.tv_device_status)?.hide()
        view.findViewById<ImageView>(R.id.iv_menu_white)?.hide()
        view.findViewById<ImageView>(R.id.iv_red_point)?.hide()

        clHelp = view.findViewById(R.id.cl_help)
        tvUnbindDeviceHint = view.findViewById(R.id.tv_unbind_device_hint)
        tvUnbind = view.findViewById(R.id.tv_unbind)
        val tvAppReceiveNoNotification: TextView = view.findViewById(R.id.tv_app_receive_no_notification)
        tvAppNotificationHelp = view.findViewById(R.id.tv_app_notification_help)

        clTitleBackground = view.findViewById(R.id.cl_title_backgroud)
        // The title bar starts white; on API 23 and above setupScrollListener then makes it
        // transparent and fades it back in with scrolling, so below that level it stays white.
        clTitleBackground?.setBackgroundColor(view.resources.getColor(NetdiskR.color.white))

        // The top title shows the name but its edit icon is hidden; renaming is done through
        // tvUserName and ivUserNameEdit instead.
        tvDeviceName.visibility = View.VISIBLE
        ivEditDeviceName.visibility = View.GONE

        frTopAreaContainer = view.findViewById(R.id.fr_top_area_container)
        ivPenBarBg = view.findViewById(R.id.iv_pen_bar_bg)
        scrollPenView = view.findViewById(R.id.scroll_pen_view)
        clPenVip = view.findViewById(R.id.cl_pen_vip)
        rlDeviceHeadBody = view.findViewById(R.id.rl_device_head_body)
        ivDeviceUserPhoto = view.findViewById(R.id.iv_device_user_photo)
        tvUserName = view.findViewById(R.id.tv_user_name)
        ivUserNameEdit = view.findViewById(R.id.iv_user_name_edit)
        ivDeviceStatus = view.findViewById(R.id.iv_device_status)
        tvOnlineText = view.findViewById(R.id.tv_on_line_text)
        ivDeviceLogo = view.findViewById(R.id.iv_device_logo)
        tvDeviceVipService = view.findViewById(R.id.tv_device_vip_service)
        tvDeviceExpire = view.findViewById(R.id.tv_device_expire)
        tvDevicePay = view.findViewById(R.id.tv_device_pay)
        mClSvipPay = view.findViewById(R.id.cl_svip_pay)
        mTvSvipExpire = view.findViewById(R.id.tv_svip_expire)
        mIvSvipPay = view.findViewById(R.id.iv_svip_pay)
        mIvSvipService = view.findViewById(R.id.iv_svip_service)
        val tvSvipMessage: TextView = view.findViewById(R.id.tv_svip_message)
        mRlVip = view.findViewById(R.id.rl_pay_container)
        mTvExpire = view.findViewById(R.id.tv_expire)
        mClFlowService = view.findViewById(R.id.cl_flow_service)
        // The VIP service label is always set to the pen text here; updateVipStatus only changes
        // images and the expiry texts.
        tvDeviceVipService?.text = view.resources.getString(R.string.app_device_detail_pen_vip)

        applyStatusBarPadding(this, frTopAreaContainer)
    }

    /**
     * Fills the static device fields and attaches all click handlers; it expects `device` to be
     * set by onCreate and the views to be bound by initView.
     */
    fun setupView() {
        tvDeviceSn.text = device?.sn
        tvDeviceVersion.text = device?.version

        // A missing SIM expiry counts as 0, and the flow service row is only shown when the
        // timestamp is positive; otherwise it keeps whatever visibility the layout gives it.
        val simExpTime = device?.simExpireTime ?: 0L
        if (simExpTime > 0) {
            val formatTime =
                TimeFormatter.formatStampCn(simExpTime, "yyyy-MM-dd")
            mTvExpire.text = getString(R.string.app_vip_state_valid_new, formatTime).format()
            mClFlowService.show()
        }
        ivBack.setOnClickListener(::onBackClick)
        clHelp.setOnClickListener(::onHelpCenterClick)
        mClFlowService.setOnClickListener(::onFlowServiceClick)

        // Only role 1 may unbind: for any other role the hint is shown and the unbind button is
        // disabled, so its click handler never runs.
        tvUnbindDeviceHint.isVisible = navArgs.device.role != 1
        tvUnbind.isEnabled = navArgs.device.role == 1
        tvUnbind.setOnClickListener(::onUnbindClick)

        tvUserName?.setOnClickListener(::onUserNameClick)
        ivUserNameEdit?.setOnClickListener(::onUserNameEditClick)
        // The user name line is limited to 7 by setEllipsizedText, while the title gets the full
        // name.
        tvUserName?.let {
            it.setEllipsizedText(device?.name, 7)
        }
        tvDeviceName.text = device?.name
        deviceName = device?.name

        // The parent-mode label and icon both request study mode 1; the label also sends an extra
        // event. handleIdentityChange re-triggers this request by calling performClick on
        // ivParentMode.
        tvParentModeCheckBox.setOnClickListener(ThrottledClickListener {
            TraceDot.EventBuilder().apply {
                itemClick("z03_detail_open_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_014", "sn", device?.sn.toString())
            penDetailViewModel.setSwitchStatus(
                device?.id,
                1,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
            EventTracker.trackEvent("F9A_004", "id", device?.sn.toString())
        })
        ivParentMode.setOnClickListener(ThrottledClickListener {
            TraceDot.EventBuilder().apply {
                itemClick("z03_detail_open_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_014", "sn", device?.sn.toString())
            penDetailViewModel.setSwitchStatus(
                device?.id,
                1,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        // The student-mode label and icon both request study mode 2 after sending the same pair of
        // trace and tracker events; only the server result, through penStatus, moves the check
        // marks.
        tvStudentModeCheckbox.setOnClickListener(ThrottledClickListener {
            TraceDot.EventBuilder().apply {
                itemClick("z03_detail_close_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_015", "id", device?.sn.toString())
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_child_mode")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F9A_002", "id", device?.sn.toString())
            penDetailViewModel.setSwitchStatus(
                device?.id,
                2,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        ivChildMode.setOnClickListener(ThrottledClickListener {
            TraceDot.EventBuilder().apply {
                itemClick("z03_detail_close_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_015", "id", device?.sn.toString())
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_child_mode")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F9A_002", "id", device?.sn.toString())
            penDetailViewModel.setSwitchStatus(
                device?.id,
                2,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })

        clDeviceSn.setOnClickListener(::onCopySnClick)
        tvAppNotificationHelp.setOnClickListener(::onNotificationHelpClick)
        // Opens the hybrid pay/help page built from the argument device's series, type, id and
        // serial number, then records the VIP entrance click.
        tvDevicePay?.setOnClickListener(ThrottledClickListener {
            val argDevice = navArgs.device
            startActivity(
                IoTUnionHybridActivity.Launcher.createIntent(
                    context,
                    IotPageUrls.helpUrlWithParams(
                        argDevice.deviceModel?.series,
                        argDevice.deviceType,
                        argDevice.id,
                        argDevice.sn
                    )
                )
            )
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_vip_entrance")
                type(device?.deviceType)
                send()
            }
            device?.deviceType?.let { it1 ->
                EventTracker.trackEvent(
                    "F8U_016",
                    "type", it1
                )
            }
            device?.sn?.let { it1 ->
                EventTracker.trackViewWithParams(
                    "F93_001",
                    "sn", it1
                )
            }
        })

        // Same page as the pay button above, with the current svipActive flag added, so the page
        // receives whichever membership branch updateVipStatus last chose.
        mIvSvipPay.setOnClickListener(ThrottledClickListener {
            val argDevice = navArgs.device
            startActivity(
                IoTUnionHybridActivity.Launcher.createIntent(
                    context,
                    IotPageUrls.helpUrlWithParams(
                        argDevice.deviceModel?.series,
                        argDevice.deviceType,
                        argDevice.id,
                        argDevice.sn,
                        svipActive
                    )
                )
            )
        })
    }

    /**
     * Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and added
     * again on the next onViewCreated. Each LiveData then replays its last value, which is why the
     * failure handlers clear their resource after showing it.
     */
    fun observeViewModel() {
        penDetailViewModel.updateDeviceNameResource.observe(viewLifecycleOwner) { handleDeviceNameResult(it) }
        penDetailViewModel.unbindResource.observe(viewLifecycleOwner) { handleUpdateHeadResult(it) }
        penDetailViewModel.penStatus.observe(viewLifecycleOwner) { updateSwitchUI(it) }
        penDetailViewModel.switchResource.observe(viewLifecycleOwner) { handleSwitchResult(it) }
        penDetailViewModel.simAvailable.observe(viewLifecycleOwner) { handleRealtimeSwitchVisibility(it) }
        penDetailViewModel.sellMemberShipStatus.observe(viewLifecycleOwner) { updateVipStatus(it) }
        penDetailViewModel.toastResource.observe(viewLifecycleOwner) { handleFetchError(it) }
        identityViewModel.identityActionLiveData.observe(viewLifecycleOwner) { handleIdentityChange(it) }
        penDetailViewModel.managerChild.observe(viewLifecycleOwner) { loadChildPhoto(it) }
    }


    /**
     * Only reacts to identity actions whose requestCode equals this fragment's hashCode, so
     * switches requested elsewhere are ignored. After a successful switch it retries the
     * parent-mode request, and the reset stops a replayed value from clicking again when the view
     * is recreated.
     */
    private fun handleIdentityChange(action: GlobalIdentityViewModel.IdentityAction?) {
        val isParentMode = (action?.requestCode == hashCode())
        if (isParentMode && action?.success == true) {
            ivParentMode.performClick()
            identityViewModel.resetIdentityActionLiveData()
        }
    }

    /**
     * On success only the cached name and the user name line are updated; tvDeviceName keeps the
     * name from setupView. A failure is shown once and then cleared so a replay does not repeat
     * the toast.
     */
    private fun handleDeviceNameResult(result: ApiResult<String?>) {
        when (result) {
            is ApiResult.Success -> {
                deviceName = result.value
                tvUserName?.setEllipsizedText(deviceName, 7)
            }
            is ApiResult.Failure -> {
                showErrorToast2(this, result)
                penDetailViewModel.clearUpdateDeviceNameResource()
            }
            else -> {}
        }
    }

    /**
     * Null leaves the row as it is; only an explicit true or false shows or hides the real-time
     * online switch.
     */
    private fun handleRealtimeSwitchVisibility(simAvailable: Boolean?) {
        if (simAvailable == true) {
            clRealtimeOnlineSwitch.show()
        } else if (simAvailable == false) {
            clRealtimeOnlineSwitch.hide()
        }
    }

    /**
     * Despite its name, this handles the unbind result: on success it posts the head data refresh
     * event and then pops back to the main pager.
     */
    private fun handleUpdateHeadResult(result: ApiResult<Unit?>) {
        when (result) {
            is ApiResult.Success -> {
                EventBus.get("update_head_data").post(true)
                navigateToMain()
            }
            is ApiResult.Failure -> {
                showErrorToast2(this, result)
                penDetailViewModel.clearUnbindResource()
            }
            else -> {}
        }
    }

    /**
     * Two error codes are mapped to their own flows: 10012 opens the firmware-too-low dialog and
     * 10021 starts the identity switch. Any other failure shows a toast. A success for the
     * real-time online switch checks the current pen status to decide whether to show the
     * confirmation dialog.
     */
    private fun handleSwitchResult(result: ApiResult<PenDetailViewModel.PenSwitch?>) {
        when (result) {
            is ApiResult.Failure -> {
                when (result.errorCode) {
                    10012 -> showFirmWareTooLowDialog()
                    10021 -> showIdentityModeDialog()
                    else -> showErrorToast2(this, result)
                }
                penDetailViewModel.clearSwitchResource()
            }
            is ApiResult.Success -> {
                if (result.value == PenDetailViewModel.PenSwitch.RealTimeOnline) {
                    handleOnlineStatus(penDetailViewModel.penStatus.value)
                }
            }
            else -> {}
        }
    }

    /**
     * The dialog appears only when the status is a known 0 or 1 and the view model flag is set;
     * clearing the flag straight away stops later successes from showing it again.
     */
    private fun handleOnlineStatus(status: AppPenStatus?) {
        val onlineStatus = status?.online_status
        if ((onlineStatus == 1 || onlineStatus == 0) && penDetailViewModel.realTimeOnlineEnabled) {
            showRealtimeOnlineSetDialog()
            penDetailViewModel.setRealTimeOnlineEnabled(false)
        }
    }

    /**
     * A null replay is ignored. A real failure hides the pen header background, shows the error
     * once and clears it.
     */
    private fun handleFetchError(result: ApiResult.Failure?) {
        result?.let {
            ivPenBarBg?.visibility = View.GONE
            showErrorToast2(this, it)
            penDetailViewModel.clearToastResource()
        }
    }

    /**
     * A null photo is passed on as an empty string, with the default profile image as placeholder;
     * nothing is loaded when the fragment has no context. Corners are rounded by 4dp converted to
     * pixels.
     */
    private fun loadChildPhoto(child: Child) {
        Logger2.log("curBindChild:${child}")
        context?.let {
            ImageLoaderUtils.loadRoundImage(
                context, child.photo ?: "", R.drawable.ic_default_profile,
                ScreenUtil.dp2px(it, 4.0f), ivDeviceUserPhoto
            )
        }
    }

    private fun setupScrollListener() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its opaque setup from initView and never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(attachedContext)
            // The fade finishes after 48dp plus the status bar height; for example, a 72px status
            // bar and 48dp at density 3 (144px) give a threshold of 216px.
            val threshold = ScreenUtil.dp2px(attachedContext, 48f) + statusBarHeight
            Logger2.log("ScrollChangeListener $threshold")
            // The title text and backgrounds start transparent, matching scroll position 0, so the
            // header image shows through until the user scrolls.
            tvDeviceName.setTextColor(resources.getColor(R.color.transparent))
            clTitleBackground?.setBackgroundColor(resources.getColor(R.color.transparent))
            scrollPenView?.setBackgroundColor(resources.getColor(R.color.transparent))
            scrollPenView?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(threshold, view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }
    }

    /**
     * Fades the header in proportion to scroll position. Within the threshold, each color keeps
     * its RGB and gets alpha times scrollY/threshold: with threshold 216 and scrollY 108 the scale
     * is 0.5. Past the threshold the colors are set fully opaque.
     */
    private fun onScrollChanged(
        threshold: Int,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        Logger2.log("ScrollChangeListener $scrollY")
        if (scrollY <= threshold) {
            val scale = scrollY / (threshold * 1.0f)
            Logger2.log("ScrollChangeListener scale $scale")
            frTopAreaContainer?.setBackgroundColor(blendColor(resources.getColor(R.color.background_color_white), scale))
            clTitleBackground?.setBackgroundColor(blendColor(resources.getColor(NetdiskR.color.white), scale))
            scrollPenView?.setBackgroundColor(blendColor(resources.getColor(R.color.background_color_white), scale))
            tvDeviceName.setTextColor(blendColor(resources.getColor(R.color.text_color_333333), scale))
        } else {
            Logger2.log("ScrollChangeListener big totalHeight")
            // Past the threshold the top container uses the plain white color, while during the
            // fade it blends toward background_color_white.
            frTopAreaContainer?.setBackgroundColor(resources.getColor(NetdiskR.color.white))
            clTitleBackground?.setBackgroundColor(resources.getColor(NetdiskR.color.white))
            scrollPenView?.setBackgroundColor(resources.getColor(R.color.background_color_white))
            tvDeviceName.setTextColor(resources.getColor(R.color.text_color_333333))
        }
    }

    /**
     * 更新设备是否在线状态
     */
    fun updateDeviceStatus() {
        // Requesting the manager child leads, through the managerChild observer, to loadChildPhoto
        // filling the avatar.
        device?.let { penDetailViewModel.loadManagerChild(it) }
        // Device types "327" and "326" hide the online indicator completely. All others show
        // online or offline from the argument device, and that status is not refreshed while the
        // screen is open.
        when (device?.deviceType) {
            "327", "326" -> {
                tvOnlineText?.visibility = View.GONE
                ivDeviceStatus?.visibility = View.GONE
            }
            else -> {
                tvOnlineText?.visibility = View.VISIBLE
                ivDeviceStatus?.visibility = View.VISIBLE
                tvOnlineText?.text =
                    if (device?.let { DevicePageUtils.isOnline(it) } == true) "在线" else "离线"
                ivDeviceStatus?.setImageResource(
                    if (device?.let { DevicePageUtils.isOnline(it) } == true) R.drawable.shape_device_status_online
                    else R.drawable.shape_device_status_offline
                )
            }
        }
    }

    /**
     * Tapping the name and tapping its edit icon both open the same rename dialog.
     */
    private fun onUserNameClick(view: View) {
        showEditNameDialog()
    }

    private fun onUserNameEditClick(view: View) {
        showEditNameDialog()
    }

    private fun onBackClick(view: View) {
        navigateToMain()
    }

    /**
     * Opens the help center through the global navigation action, passing a series-based URL (an
     * empty series when it is null) and the help center title as bundle arguments.
     */
    private fun onHelpCenterClick(view: View) {
        TraceDot.EventBuilder().apply {
            itemClick("device_detail_helper")
            withId(device?.sn.toString())
            send()
        }
        EventTracker.trackEvent("F8U_002", "sn", device?.sn.toString())
        val bundle = Bundle().apply {
            putString("arg_url", IotPageUrls.helpUrlWithSeries(navArgs.device.series ?: ""))
            putString("arg_title", getString(R.string.app_more_help_center))
        }
        findNavController().navigate(R.id.action_global_helpCenterFragment, bundle)
    }

    private fun onFlowServiceClick(view: View) {
        // A missing device id is sent as 0.
        IoTUnionHybridActivity.Launcher.startWithDeviceId(requireContext(), device?.id ?: 0L)
    }

    /**
     * Does nothing while a call is active for this device; the dialog's confirm button checks
     * again, because a call can start while the dialog is open.
     */
    private fun onUnbindClick(view: View) {
        if (audioCallViewModel.isCalling(device?.id)) {
            return
        }
        TraceDot.EventBuilder().apply {
            itemClick("device_detail_unbind")
            withId(device?.sn.toString())
            send()
        }
        EventTracker.trackEvent("F8U_003", "sn", device?.sn.toString())
        showUnBindDialog()
    }

    private fun onCopySnClick(view: View) {
        // Copies the serial number text shown on screen, not the device field, under the clip
        // label "sn".
        ClipboardUtils.copyPlainText(requireContext(), "sn", tvDeviceSn.text.toString())
        showShortToast(this, "已复制")
    }

    private fun onNotificationHelpClick(view: View) {
        navigateWithAnim(this,
            AppDirections.hybridAction(
                BaseHybridParamsInfo.buildHybridParamsInfo(
                    IotPageUrls.notificationHelpPage()
                )
            ))
    }

    /**
     * Renders the pen status. Bounds are set by hand because setCompoundDrawables draws with the
     * bounds the drawable already has. Study mode 1 checks parent mode and 2 checks student mode;
     * any other value leaves both marks unchanged and is only logged.
     */
    private fun updateSwitchUI(status: AppPenStatus?) {
        val startCompoundDrawables = resources.getDrawable(R.drawable.ic_select, null)
            .apply { setBounds(0, 0, minimumWidth, minimumHeight) }
        val startCompoundDrawables2 = resources.getDrawable(R.drawable.ic_unselect, null)
            .apply { setBounds(0, 0, minimumWidth, minimumHeight) }
        when (status?.study_mode) {
            1 -> {
                StatHelper.report("F9A_005")
                tvParentModeCheckBox.setCompoundDrawables(startCompoundDrawables, null, null, null)
                tvStudentModeCheckbox.setCompoundDrawables(startCompoundDrawables2, null, null, null)
            }
            2 -> {
                StatHelper.report("F9A_003")
                tvParentModeCheckBox.setCompoundDrawables(startCompoundDrawables2, null, null, null)
                tvStudentModeCheckbox.setCompoundDrawables(startCompoundDrawables, null, null, null)
            }
            else -> {
                Logger2.log("updateSwitchUI study_mode:${status?.study_mode ?: "null"}")
            }
        }

        // The listener is detached around each programmatic isChecked change so the server value
        // is not sent back as a new request; any value other than 0 or 1 leaves the switch
        // untouched.
        when (status?.online_status) {
            1 -> {
                swRealtimeOnline.setOnCheckedChangeListener(null)
                swRealtimeOnline.isChecked = true
                swRealtimeOnline.setOnCheckedChangeListener(realTimeOnlineSwitchCheckListener)
                tvRealtimeOnlineTips.text = getString(R.string.app_device_real_time_online_open_tips)
            }
            0 -> {
                swRealtimeOnline.setOnCheckedChangeListener(null)
                swRealtimeOnline.isChecked = false
                swRealtimeOnline.setOnCheckedChangeListener(realTimeOnlineSwitchCheckListener)
                tvRealtimeOnlineTips.text = getString(R.string.app_device_real_time_online_close_tips)
            }
            else -> {
                Logger2.log("updateSwitchUI online_status :${status?.online_status ?: "null"}")
            }
        }
    }

    /**
     * Chooses which membership area to show. It always reveals the VIP block and loads the device
     * picture, then picks a branch: svipStatus 1 (active SVIP), or svipStatus -1 combined with
     * status -2, 1 or -1. Every other combination, null included, hides the SVIP row and falls
     * through to updateExpireInfo.
     */
    private fun updateVipStatus(svipInfo: AppSellMemberShipStatusRespData?) {

        clPenVip?.visibility = View.VISIBLE
        ivPenBarBg?.visibility = View.VISIBLE

        ivDeviceLogo?.let {
            val options =
                DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
            // A null devicePic uses the fallback drawable, a failed load uses the error drawable,
            // and the pen logo is the placeholder while loading; the result cross-fades in and is
            // cached on disk.
            Glide.with(it)
                .load(svipInfo?.devicePic).placeholder(R.drawable.icon_device_head_pen_logo)
                .error(R.drawable.icon_device_head_pen_logo)
                .fallback(R.drawable.icon_device_head_pen_logo)
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }

        mClSvipPay.show()
        mRlVip.hide()

        if (svipInfo?.svipStatus == 1) {
            // The active SVIP text is the deadline formatted as yyyy.MM.dd in the default locale,
            // with the auto-renew suffix appended when contractStatus is 1.
            val strBuffer = StringBuilder()
            strBuffer.append(svipInfo.vipSvipDeadline?.let {
                SimpleDateFormat(
                    "yyyy.MM.dd",
                    Locale.getDefault()
                ).format(
                    Date(it.toLong())
                )
            })
            if (svipInfo.contractStatus == 1) {
                strBuffer.append(" 到期自动续费")
            }
            mTvSvipExpire.text = strBuffer
            mIvSvipService.setImageResource(R.drawable.pen_svip)
            svipActive = true
        } else if (svipInfo?.svipStatus == -1 && svipInfo.status == -2) {
            mTvSvipExpire.text = VipDateFormatter.formatExpireDate(
                svipInfo.vipSvipDeadline?.toLong() ?: 0L, getString(R.string.svip_expired)
            )

            mIvSvipService.setImageResource(R.drawable.pen_svip)
            svipActive = true
        } else if (svipInfo?.svipStatus == -1 && svipInfo.status == 1) {
            // 普通会员未过期
            mTvSvipExpire.text = svipInfo.expireDate?.toLongOrNull()?.let {
                SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
            } ?: ""
            mIvSvipService.setImageResource(R.drawable.pen_vip)
            svipActive = false
        } else if (svipInfo?.svipStatus == -1 && svipInfo.status == -1) {
            // 普通会员过期
            val vipDeadline = svipInfo.vipSvipDeadline?.toLong() ?: 0L
            val time = if (vipDeadline > (navArgs.device.vipDeadline ?: 0L)) {
                svipInfo.vipSvipDeadline
            } else {
                navArgs.device.vipDeadline
            }
            mTvSvipExpire.text = VipDateFormatter.formatExpireDate(
                time, getString(R.string.vip_expired)
            )
            mIvSvipService.setImageResource(R.drawable.pen_vip)
            svipActive = false
        } else {
            mClSvipPay.hide()
            mRlVip.show()
            svipActive = false
            updateExpireInfo(svipInfo)
        }
    }

    /**
     * Fills the regular VIP row by status: -2 shows the invalid text with a purchase button, 1
     * shows the expiry date with a renew button, and -1 shows the expired date taken from the
     * argument device with a renew button. Any other status hides the header body and the logo.
     */
    private fun updateExpireInfo(authorityData: AppSellMemberShipStatusRespData?) {
        when (authorityData?.status) {
            -2 -> {
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                tvDeviceExpire?.setText(R.string.app_vip_state_invalid)
                tvDevicePay?.setText(R.string.app_vip_purchase)
            }
            1 -> {
                // 会员未过期
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                // Without auto-renew (contractStatus other than 1) only the formatted date is
                // shown; with it, the date is put into the message template. An unparsable
                // expireDate gives null here.
                if (authorityData.contractStatus != 1) {
                    tvDeviceExpire?.text = authorityData.expireDate?.toLongOrNull()?.let {
                        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                    }
                } else {
                    tvDeviceExpire?.text = String.format(
                        getString(R.string.app_vip_state_message_date),
                        authorityData.expireDate?.toLongOrNull()?.let {
                            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                        }
                    )
                }
                tvDevicePay?.setText(R.string.app_vip_renew)
            }
            -1 -> {
                // 会员已过期
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                tvDeviceExpire?.text =
                    VipDateFormatter.formatExpireDate(
                        navArgs.device.vipDeadline,
                        getString(R.string.app_vip_state_expired)
                    )

                tvDevicePay?.setText(R.string.app_vip_renew)
            }
            else -> {
                rlDeviceHeadBody?.visibility = View.GONE
                ivDeviceLogo?.visibility = View.GONE
            }
        }
    }

    /**
     * Blank or null names are rejected with a toast before any request is made; otherwise the
     * rename is sent for the current device id.
     */
    private fun editDeviceName(name: String?) {
        Logger2.log("doEditDeviceName:${name}")
        if (name.isNullOrBlank()) {
            showShortToast(this, getString(R.string.app_user_profile_name_can_not_null))
            return
        }

        penDetailViewModel.updateDeviceName(device!!.id!!, name)
    }

    /**
     * Prefills the current name and caps input at 16 characters; only the EditNameBtn action
     * carries text back, and any other action is ignored.
     */
    fun showEditNameDialog() {
        val newDialog = EditRelationshipNameDialogFragment.Builder().apply {
            setContentText(deviceName ?: "")
            setHint(getString(R.string.app_user_profile_modify_device_name_hint))
            setEmptyTips(getString(R.string.app_user_profile_name_can_not_null))
            setConfirmText(getString(R.string.app_user_profile_dialog_save))
            setMaxLength(16)
            setTitle(getString(R.string.app_user_profile_modify_device_name))
            setAction { action ->
                if (action is EditNameBtn) {
                    editDeviceName(action.txt)
                }
            }
        }.build()

        newDialog.tryShow(this)
    }

    /**
     * Bottom sheet with a single acknowledge button that does nothing more and cannot be dismissed
     * by tapping outside.
     */
    private fun showFirmWareTooLowDialog() {
        NewNormalDialogFragment.Builder().apply {
            gravity = Gravity.BOTTOM
            titleText = "设备版本过低"
            contentText = "您可以通过学习笔的\"设置\">\"升级\"功能，为您的学习笔进行软件（固件）升级，体验该功能"
            middleText = "我知道了"
            outsideCancelable = false
            clickCallback = { }
        }.build().tryShow(this)
    }

    fun navigateToMain() {
        // Pops down to the main pager while keeping it on the stack; back press, the back icon and
        // a successful unbind all go through here.
        findNavController().popBackStack(R.id.mainPagerFragment, false)
    }

    fun showIdentityModeDialog() {
        // The outcome comes back through identityActionLiveData, where handleIdentityChange only
        // acts on actions whose requestCode equals this fragment's hashCode.
        identityModeManager.postTrySwitch(this)
    }

    private val identityModeManager: IdentityModeManager by inject()

    /**
     * When the fragment is temporarily hidden, the global identity view model is told to set its
     * switch tips.
     */
    private val mFragmentVisibilityListener = object : FragmentVisibilityListener() {
        override fun onFragmentTempHidden() {
            GlobalIdentityViewModel.getInstance().setSwitchTips()
        }
    }

    /**
     * Returns color1's RGB with its alpha scaled by ratio, truncated: opaque white with ratio 0.5
     * gives alpha 127 (255 × 0.5 = 127.5). A ratio of 0 gives fully transparent.
     */
    fun blendColor(color1: Int, ratio: Float): Int {
        val r1 = Color.red(color1)
        val g1 = Color.green(color1)
        val b1 = Color.blue(color1)
        return Color.argb((Color.alpha(color1) * ratio).toInt(), r1, g1, b1)
    }

    /**
     * Confirmation shown after the real-time online switch succeeds; the single button only closes
     * it, and dialogClickListener is passed as its holder.
     */
    private fun showRealtimeOnlineSetDialog() {
        val newDialog = NewNormalDialogFragment.Builder().apply {
            gravity = Gravity.BOTTOM
            titleText = getString(R.string.app_device_pen_realtimeOnline_dialog_title)
            middleText = getString(R.string.app_dialog_sure)
            outsideCancelable = false
            holder = dialogClickListener
            clickCallback = { }
        }.build()
        newDialog.tryShow(this)
    }

    /**
     * The cancel button does nothing. Confirm checks again for an active call before sending the
     * unbind request, and the result arrives through unbindResource in handleUpdateHeadResult.
     */
    private fun showUnBindDialog() {
        val newDialog = NewNormalDialogFragment.Builder().apply {
            gravity = Gravity.BOTTOM
            titleText = getString(R.string.app_device_lamp_unbind_title)
            contentText = getString(R.string.app_device_pen_unbind_tips)
            leftText = getString(R.string.app_dialog_cancel)
            rightText = getString(R.string.app_dialog_ok)
            clickCallback = {
                if (it is LeftBtn) {
                } else if (it is RightBtn) {
                    Logger2.log("unbindDevice:${childId},${device?.id}")
                    if (!audioCallViewModel.isCalling(device?.id)) {
                        penDetailViewModel.unbindDevice(childId, device?.id!!)
                    }
                }
            }
        }.build()
        newDialog.tryShow(this)
    }

    /**
     * One listener instance, created with the fragment, is used as the holder for every real-time
     * online dialog.
     */
    private val dialogClickListener = DialogClickListener()
}
