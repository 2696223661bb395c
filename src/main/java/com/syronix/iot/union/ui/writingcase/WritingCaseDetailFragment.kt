/*
 * Shows the detail screen for one writing-case device that arrives through navigation arguments.
 * From here the user can rename or unbind the device, pick the parent or child study mode, turn
 * real-time online on or off, copy the serial number, and open the help, push-help and membership
 * pages. onCreate copies the device and child id from the arguments and starts a status load.
 * onViewCreated then binds the views in initView, wires the listeners in setupViews, subscribes to
 * the PenDetailViewModel and GlobalIdentityViewModel LiveData in observeViewModels, and installs
 * the scroll-driven title fade. User actions go out as setPenSwitch, updateDeviceName or
 * unbindDevice calls, and the screen redraws only when the matching LiveData emits.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import app.base.DeviceRegistry
import app.util.ClipboardUtils
import app.util.DialogManager
import app.analytics.EventTracker
import liveeventbus.api.EventBus
import app.net.model.ApiResult
import app.common.log.Logger2
import app.stat.StatisticsHelper
import app.statusbar.StatusBarUtils
import app.ui.util2.applyStatusBarPadding
import app.ui.util2.navigateWithAnim
import app.ui.util2.setEllipsizedText
import app.util2.show
import app.util2.hide
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import app.navigation.directions.AppDirections
import app.dialog.action.EditNameBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.vip.tab.view.VipTabHelper
import dialog.IotPageUrls
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * isStatusBarPaddingEnabled returns false for this screen, and initView pads the top area
 * container for the status bar itself through applyStatusBarPadding.
 */
class WritingCaseDetailFragment : BaseFragment() {

    /**
     * Created lazily with navArgs.device as its Koin parameter, so the first access must come
     * after the fragment has its arguments bundle; onCreate is the first place that touches it.
     */
    private val penDetailViewModel: PenDetailViewModel by viewModel {
        parametersOf(navArgs.device)
    }

    /**
     * Injected through Koin; observeViewModels reads its identity action result and replays a
     * parent-mode click once verification succeeds.
     */
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()

    /**
     * Parsed lazily from the arguments bundle; device and childId are read from here in onCreate,
     * and navArgs.device is read again directly wherever the original argument values are needed.
     */
    private val navArgs by navArgs<WritingCaseDetailFragmentArgs>()

    /**
     * This and the next two call view models are checked, in order, before an unbind; the first
     * one that reports an active call stops the unbind.
     */
    private val videoCallViewModel: VideoCallViewModel by inject()

    private val padVideoCallViewModel: PadVideoCallViewModel by inject()

    private val audioCallViewModel: AudioCallViewModel by inject()

    /**
     * Used only when a switch request fails with error code 10021; the verification result comes
     * back through globalIdentityViewModel.identityActionLiveData.
     */
    private val identityModeManager: IdentityModeManager by inject()

    /**
     * Passed as the holder of the real-time online confirmation dialog built in
     * showRealtimeOnlineSetDialog.
     */
    private val realtimeOnlineDialogListener = DialogManager()

    // 实时在线 Switch 的监听器
    private var realtimeOnlineListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        penDetailViewModel.setPenSwitch(
            device?.id,
            null,
            if (isChecked) 1 else 0,
            PenDetailViewModel.PenSwitch.RealTimeOnline
        )
    }

    /**
     * backPressCallback is declared further down, but property initializers run at construction,
     * so it already exists when onAttach runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerCallback(backPressCallback)
    }

    /**
     * Removes the same callback instance that onAttach registered, so the pair stays balanced
     * across attach and detach.
     */
    override fun onDetach() {
        super.onDetach()
        unregisterCallback(backPressCallback)
    }

    // 返回键回调
    private val backPressCallback = BackPressCallback()

    /**
     * Enabled from the moment it is created (true); every back press it receives goes straight to
     * navigateBackToMain.
     */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBackToMain()
        }
    }

    // 导航返回到主页
    private fun navigateBackToMain() {
        // inclusive = false pops every destination above mainPagerFragment and keeps the main page
        // itself; if mainPagerFragment is not on the back stack, popBackStack returns false and
        // nothing is popped.
        findNavController().popBackStack(R.id.mainPagerFragment, false)
    }

    /**
     * Copied from navArgs.device in onCreate, and every later use reads it through ?.; childId
     * stays 0 until onCreate assigns it.
     */
    private var device: Device? = null
    private var childId: Long = 0
    /**
     * Holds the name currently shown in the header: it is seeded in setupViews, replaced after a
     * successful rename, and used to prefill the edit-name dialog.
     */
    private var deviceName: String? = null

    /**
     * Stays in whatever state the layout gives it until the first membership result arrives, which
     * makes it VISIBLE.
     */
    var clPenVip: ConstraintLayout? = null
    private var rlDeviceHeadBody: RelativeLayout? = null
    private var ivDeviceUserPhoto: ImageView? = null// 用户头像
    private var tvUserName: TextView? = null// 设备名字
    private var ivUserNameEdit: ImageView? = null// 修改设备名字
    private var ivDeviceStatus: ImageView? = null// 在线状态
    private var tvOnLineText: TextView? = null// 在线文本
    private var ivDeviceLogo: ImageView? = null// 设备图像
    private var tvDeviceVipService: TextView? = null// vip服务
    private var tvDeviceExpire: TextView? = null// 失效文本
    private var tvDevicePay: TextView? = null// 去购买
    /**
     * The plain VIP container; the membership observer shows either this or mClSvipPay, never
     * both.
     */
    private lateinit var mRlVip: RelativeLayout

    /**
     * The SVIP block, shown by default on every membership emission and hidden only when none of
     * the SVIP-related status branches match.
     */
    private lateinit var mClSvipPay: ConstraintLayout
    private lateinit var mTvSvipExpire: TextView// 失效
    private lateinit var mIvSvipService: ImageView//服务名字
    private lateinit var mIvSvipPay: ImageView//去购买

    /**
     * All lateinit views are assigned in initView; setupViews, observeViewModels and
     * setupScrollListener must run after it, otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvDeviceName: TextView
    private lateinit var ivEditDeviceName: ImageView
    private lateinit var clHelp: ConstraintLayout
    private lateinit var tvUnbindDeviceHint: TextView
    private lateinit var tvUnbind: TextView

    // 模式开关文本
    private lateinit var tvParentModeCheckBox: TextView
    private lateinit var tvStudentModeCheckbox: TextView
    // 模式选择图标
    private lateinit var ivParentMode: ImageView
    /**
     * The two icons send the same study-mode requests as the two mode texts above; ivParentMode is
     * also clicked from code after identity verification.
     */
    private lateinit var ivChildMode: ImageView

    // 设备信息
    private lateinit var tvDeviceSn: TextView
    private lateinit var tvDeviceVersion: TextView
    private lateinit var clDeviceSn: ConstraintLayout

    // 实时在线开关相关视图
    private lateinit var swRealtimeOnline: Switch
    /**
     * Its text is switched between the open and close tips only in updateSwitchUI, once
     * online_status is known.
     */
    private lateinit var tvRealtimeOnlineTips: TextView

    /**
     * Shown or hidden by the simIsAvailable observer; a null value leaves its visibility as the
     * layout set it.
     */
    private lateinit var clRealtimeOnlineSwitch: ConstraintLayout//实时在线

    private lateinit var tvAppNotificationHelp: TextView

    /**
     * This field and the three after it are the views that setupScrollListener fades from
     * transparent to opaque as the content scrolls.
     */
    private var clTitleBackground: ConstraintLayout? = null//标题栏背景

    private var frTopAreaContainer: FrameLayout? = null//标题栏背景

    private var ivPenBarBg: ImageView? = null//标题栏背景图

    private var scrollPenView: ScrollView? = null//滚动容器

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again on the next onViewCreated; LiveData then hands each new observer the latest
     * value it holds.
     */
    private fun observeViewModels() {

        // On success the new name is stored and shown with a limit of 7 passed to
        // setEllipsizedText; a failure is toasted and then cleared, while a success is left in
        // place.
        penDetailViewModel.updateDeviceNameResource.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    deviceName = result.value
                    tvUserName?.setEllipsizedText(deviceName, 7)
                }
                is ApiResult.Failure -> {
                    showErrorToast2(this, result)
                    penDetailViewModel.clearUpdateDeviceNameResource()
                }
            }
        }

        // 观察 PenDetailViewModel 状态变化
        penDetailViewModel.unbindResource.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Posts true on the update_head_data channel before the pop, so the post goes
                    // out while this fragment is still in place.
                    EventBus.get("update_head_data").post(true)
                    // 导航回到主页
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }
                is ApiResult.Failure -> {
                    showErrorToast2(this, result)
                    penDetailViewModel.clearUnbindResource()
                }
            }
        }

        // 观察笔状态变化
        penDetailViewModel.penStatus.observe(viewLifecycleOwner) { penStatus ->
            updateSwitchUI(penStatus)
        }

        // 观察开关结果
        penDetailViewModel.switchResource.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Failure -> {
                    // Error code 10012 opens the firmware dialog and 10021 starts identity
                    // verification; any other code, including null, is toasted. The resource is
                    // cleared in all three cases, so the same failure is not handled twice.
                    val code = result.errorCode
                    if (code != null && code == 10012) {
                        showFirmwareTooLowDialog()
                    } else if (code == 10021) {
                        showIdentityModeDialog()
                    } else {
                        showErrorToast2(this, result)
                    }
                    // 清理开关资源
                    penDetailViewModel.clearSwitchResource()
                }
                is ApiResult.Success -> {
                    // 检查是否是实时在线开关的结果
                    if (result.value == PenDetailViewModel.PenSwitch.RealTimeOnline) {
                        // Only a successful real-time online switch reaches
                        // checkRealtimeOnlineStatus, and it uses whatever penStatus currently
                        // holds, which can be null.
                        val penStatus = penDetailViewModel.penStatus.value
                        checkRealtimeOnlineStatus(penStatus)
                    }
                }
            }
        }

        // Uses explicit true and false checks, so a null emission changes nothing.
        penDetailViewModel.simIsAvailable.observe(viewLifecycleOwner) {
            if (it == true) {
                clRealtimeOnlineSwitch.show()
            }else if(it == false){
                clRealtimeOnlineSwitch.hide()
            }
        }

        // Every emission first makes the VIP area and bar background visible, reloads the device
        // logo, shows the SVIP block and hides the plain VIP container. The SVIP branches then
        // return early; only data that matches none of them swaps the two containers and falls
        // through to updateVipUI, and null data always ends up there.
        penDetailViewModel.getSellMemberShipStatus().observe(viewLifecycleOwner) { data ->
            clPenVip?.visibility = View.VISIBLE
            ivPenBarBg?.visibility = View.VISIBLE
            // Uses the same pen logo drawable as placeholder, error and fallback, so a null
            // devicePic or a failed load still shows the logo. DiskCacheStrategy.ALL caches both
            // the source and the transformed image.
            ivDeviceLogo?.let { logo ->
                Glide.with(logo)
                    .load(data?.devicePic)
                    .placeholder(R.drawable.icon_device_head_pen_logo)
                    .error(R.drawable.icon_device_head_pen_logo)
                    .fallback(R.drawable.icon_device_head_pen_logo)
                    .centerInside()
                    .transition(
                        DrawableTransitionOptions.withCrossFade(
                            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(logo)
            }
            // Defaults applied before the branches; the early returns below rely on this so that
            // mClSvipPay stays visible for them.
            mClSvipPay.show()
            mRlVip.hide()
            if (data != null && data.svipStatus == 1) {
                // Formats vipSvipDeadline as epoch milliseconds in yyyy.MM.dd with the default
                // locale, then appends the auto-renew suffix only when contractStatus is 1.
                val expireText = StringBuilder()
                expireText.append(data.vipSvipDeadline?.let {
                    SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                })
                if (data.contractStatus == 1) {
                    expireText.append(" 到期自动续费")
                }
                mTvSvipExpire.text = expireText
                mIvSvipService.setImageResource(R.drawable.pen_svip)
            } else {
                // svipStatus -1 with status -2 shows the SVIP expired label, with the deadline
                // defaulting to 0 when it is null, and keeps the SVIP icon.
                if (data != null && data.svipStatus == -1 && data.status == -2) {
                    mTvSvipExpire.text = VipTabHelper.formatExpireText(
                        data.vipSvipDeadline ?: 0L,
                        getString(R.string.svip_expired)
                    )
                    mIvSvipService.setImageResource(R.drawable.pen_svip)
                    return@observe
                }
                if (data != null && data.svipStatus == -1 && data.status == 1) {
                    // Here expireDate is a string; if it is not a valid Long, toLongOrNull gives
                    // null and the text becomes empty instead of throwing.
                    mTvSvipExpire.text = data.expireDate?.toLongOrNull()?.let {
                        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                    } ?: ""
                    mIvSvipService.setImageResource(R.drawable.pen_vip)
                    return@observe
                }
                if (data != null && data.svipStatus == -1 && data.status == -1) {
                    // Picks the later of the SVIP deadline and the device's vipDeadline, with null
                    // counted as 0. With 5000 against 3000 the SVIP value wins; with 2000 against
                    // 3000, or with equal values, the device value, which may be null, goes to
                    // formatExpireText.
                    val svipDeadline = data.vipSvipDeadline ?: 0L
                    // 取会员与超级会员中较晚的到期时间
                    val deadline = if (svipDeadline > (navArgs.device.vipDeadline ?: 0L)) {
                        data.vipSvipDeadline
                    } else {
                        navArgs.device.vipDeadline
                    }
                    mTvSvipExpire.text = VipTabHelper.formatExpireText(deadline, getString(R.string.vip_expired))
                    mIvSvipService.setImageResource(R.drawable.pen_vip)
                    return@observe
                }
                // Reached for null data and for any svipStatus other than 1 that did not match the
                // three status pairs above.
                mClSvipPay.hide()
                mRlVip.show()
                updateVipUI(data)
            }
        }

        // toast错误状态
        penDetailViewModel.toastResource.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // The pen bar background is hidden before the toast, and the error is cleared
                // afterwards so each error is shown only once.
                ivPenBarBg?.visibility = View.GONE
                showErrorToast2(this, error)
                penDetailViewModel.clearToastResource()
            }
        }

        // Results are matched on this fragment's hashCode, so verifications started by other
        // screens are ignored. A verified result re-clicks ivParentMode, which sends the StudyMode
        // 1 request again, whichever switch had failed, and is then reset so it does not fire
        // again on the next observe.
        globalIdentityViewModel.identityActionLiveData.observe(viewLifecycleOwner) { pair ->
            if (pair != null && pair.requestHashCode == this.hashCode() && pair.isVerified) {
                ivParentMode.performClick()
                globalIdentityViewModel.resetIdentityActionLiveData()
            }
        }

        // Logs the bound child, then loads its photo with 4dp rounded corners only while a context
        // is attached; a null photo is passed as an empty string together with ic_default_profile.
        penDetailViewModel.managerChild.observe(viewLifecycleOwner) {
            Logger2.log("curBindChild:${it}")
            context?.let { ctx ->
                ImageLoaderUtils.loadRoundedImage(
                    context,
                    it.photo ?: "",
                    R.drawable.ic_default_profile,
                    ScreenUtil.dp2px(ctx, 4f),
                    ivDeviceUserPhoto
                )
            }
        }

    }

    /**
     * View.setOnScrollChangeListener exists only from API 23 (M), so on older devices nothing here
     * runs and the title keeps the white background set in initView. The threshold is 48dp plus
     * the status bar height. For example, with a threshold of 200px, scrollY 50 gives a scale of
     * 0.25, and opaque white becomes alpha 63.
     */
    private fun setupScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(hostContext())
            val totalHeight: Int =
                ScreenUtil.dp2px(hostContext(), 48f) + statusBarHeight
            Logger2.log("ScrollChangeListener $totalHeight")
            // Starts the title text, title background and scroll background transparent,
            // overriding the white title background from initView.
            tvDeviceName.setTextColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.transparent))
            clTitleBackground?.setBackgroundColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.transparent))
            scrollPenView?.setBackgroundColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.transparent))
            scrollPenView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                Logger2.log("ScrollChangeListener $scrollY")
                // At scrollY equal to totalHeight the scale is exactly 1.0, which matches the
                // opaque colors set in the else branch.
                if (scrollY <= totalHeight) {
                    val scale = scrollY / (totalHeight * 1.0f)
                    Logger2.log("ScrollChangeListener scale $scale")
                    frTopAreaContainer?.setBackgroundColor(
                        applyAlpha(
                            resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.background_color_white),
                            scale
                        )
                    )
                    clTitleBackground?.setBackgroundColor(
                        applyAlpha(
                            resources.getColor(com.baidu.netdisk.R.color.white),
                            scale
                        )
                    )
                    scrollPenView?.setBackgroundColor(
                        applyAlpha(
                            resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.background_color_white),
                            scale
                        )
                    )
                    tvDeviceName.setTextColor(
                        applyAlpha(
                            resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.text_color_333333),
                            scale
                        )
                    )
                } else {
                    Logger2.log("ScrollChangeListener big totalHeight")
                    frTopAreaContainer?.setBackgroundColor(resources.getColor(com.baidu.netdisk.R.color.white))
                    clTitleBackground?.setBackgroundColor(resources.getColor(com.baidu.netdisk.R.color.white))
                    scrollPenView?.setBackgroundColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.background_color_white))
                    tvDeviceName.setTextColor(resources.getColor(com.syronix.iot.union.zoomimagelib2.R.color.text_color_333333))
                }
            }
        }
    }

    /**
     * Must run before setupViews and observeViewModels. The status text, menu and red point are
     * looked up with ?. and hidden, and the title shows the device name with its edit icon hidden.
     */
    fun initView(view: View) {
        ivBack = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_back_white)
        tvDeviceName = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_name_white)
        ivEditDeviceName = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_edit_device_name_white)
        tvParentModeCheckBox = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_parent_mode_checkbox)
        tvStudentModeCheckbox = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_student_mode_checkbox)
        tvDeviceSn = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_sn)
        tvDeviceVersion = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_version)
        clDeviceSn = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_device_sn)
        swRealtimeOnline = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.sw_realtime_online)
        tvRealtimeOnlineTips = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_realtime_online_tips)

        ivParentMode = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_parent_mode)
        ivChildMode = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_child_mode)
        clRealtimeOnlineSwitch = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_realtime_online_switch)
        view.findViewById<TextView>(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_status)?.hide()
        view.findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_menu_white)?.hide()
        view.findViewById<ImageView>(com.syronix.iot.union.zoomimagelib2.R.id.iv_red_point)?.hide()

        // 解绑区域
        clHelp = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_help)
        tvUnbindDeviceHint = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_unbind_device_hint)
        tvUnbind = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_unbind)
        val tvAppReceiveNoNotification: TextView =
            view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_app_receive_no_notification)
        tvAppNotificationHelp = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_app_notification_help)
        clTitleBackground = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_title_backgroud)
        // This white background stays only below API 23; setupScrollListener replaces it with
        // transparent on newer devices.
        clTitleBackground?.setBackgroundColor(view.resources.getColor(com.baidu.netdisk.R.color.white))
        tvDeviceName.visibility = View.VISIBLE
        ivEditDeviceName.visibility = View.GONE

        frTopAreaContainer = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.fr_top_area_container)

        ivPenBarBg = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_pen_bar_bg)
        scrollPenView = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.scroll_pen_view)


        clPenVip = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_pen_vip)
        rlDeviceHeadBody = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.rl_device_head_body)
        ivDeviceUserPhoto = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_device_user_photo)
        tvUserName = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_user_name)
        ivUserNameEdit = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_user_name_edit)
        ivDeviceStatus = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_device_status)
        tvOnLineText = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_on_line_text)
        ivDeviceLogo = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_device_logo)
        tvDeviceVipService= view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_vip_service)
        tvDeviceExpire = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_expire)
        tvDevicePay  = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_device_pay)

        mClSvipPay = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.cl_svip_pay)
        mTvSvipExpire = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_svip_expire)
        mIvSvipPay = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_svip_pay)
        mIvSvipService = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.iv_svip_service)
        val tvSvipDes: TextView = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.tv_svip_message)

        // 服务容器rl_pay_container
        mRlVip = view.findViewById(com.syronix.iot.union.zoomimagelib2.R.id.rl_pay_container)
        // Set once here; updateVipUI changes only the expire and pay texts, never this label.
        tvDeviceVipService?.text = view.resources.getString(R.string.app_device_detail_writing_case_vip)


        // Pads the top area container for the status bar, since isStatusBarPaddingEnabled turns
        // the base class padding off.
        applyStatusBarPadding(this, frTopAreaContainer)

        // Looks up the device config by model and series at click time; if modeSetAction returns
        // null the click does nothing, otherwise it is invoked with the device, childId and the
        // nav controller.
        val iconRightSettings = view.findViewById<View>(com.syronix.iot.union.zoomimagelib2.R.id.tv_mode_set_title)
        iconRightSettings.setOnClickListener {
            val config = DeviceRegistry.findDeviceConfig(navArgs.device.deviceModel?.model, navArgs.device.series)
            config.modeSetAction()?.invoke(
                navArgs.device,
                navArgs.childId,
                findNavController()
            )

        }

    }

    /**
     * Starts the bound-child load, whose result arrives through the managerChild observer. The
     * online text and dot both come from DevicePageUtils.isOnline, and a null device counts as
     * offline.
     */
    private fun updateDeviceUI() {
        device?.let { penDetailViewModel.loadManagerChild(it) }
        tvOnLineText?.text = if (device?.let { DevicePageUtils.isOnline(it) } == true) "在线" else "离线"
        ivDeviceStatus?.setImageResource(
            if (device?.let { DevicePageUtils.isOnline(it) } == true)
                R.drawable.shape_device_status_online else R.drawable.shape_device_status_offline
        )
    }

    /**
     * Scales the color's existing alpha and keeps RGB unchanged. For example, 0xFFFFFFFF with 0.5
     * gives 255 × 0.5 = 127.5, which truncates to alpha 127.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int {
        val a = (Color.alpha(color) * alpha).toInt()
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return Color.argb(a, r, g, b)
    }

    /**
     * Fills in the serial number and version and wires every click listener from device as set in
     * onCreate; none of this sends a request until the user taps something.
     */
    private fun setupViews() {

        tvDeviceSn.text = device?.sn
        tvDeviceVersion.text = device?.version

        ivBack.setOnClickListener {
            navigateBackToMain()
        }
        // The help-center URL is built from the series, with an empty string when it is null, and
        // passed together with the title as navigation arguments.
        clHelp.setOnClickListener {
            TraceDot.Builder().apply {
                buildClickEvent("device_detail_helper")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_002", "sn",  device?.sn.toString())
            findNavController().navigate(R.id.action_global_helpCenterFragment, Bundle().apply {
                putString(
                    "arg_url",
                    IotPageUrls.helpCenterUrl(navArgs.device.series ?: "")
                )
                putString("arg_title",getString(R.string.app_more_help_center))
            })
        }

        // Only role 1 may unbind; other roles see the hint, and the button is disabled, so
        // touching it does not call its click listener.
        tvUnbindDeviceHint.visibility =
            if(navArgs.device.role != 1) View.VISIBLE else View.GONE
        tvUnbind.setEnabled(navArgs.device.role == 1)
        tvUnbind.setOnClickListener {
            // Ongoing-call checks short-circuit in order: video/audio, then audio, then pad video.
            // The same checks run again when the unbind dialog is confirmed, because a call may
            // start while the dialog is open.
            if (videoCallViewModel.checkAudioVideoAndToast(device?.id)){
                return@setOnClickListener
            }else if (audioCallViewModel.check(device?.id)){
                return@setOnClickListener
            }else if(padVideoCallViewModel.checkVideoCallAndToast()){
                return@setOnClickListener
            }
            TraceDot.Builder().apply {
                buildClickEvent("device_detail_unbind")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_003", "sn", device?.sn.toString())
            showUnbindDialog()
        }

        tvUserName?.setOnClickListener {
            showEditNameDialog()
        }

        ivUserNameEdit?.setOnClickListener {
            showEditNameDialog()
        }

        // The header name gets a limit of 7 passed to setEllipsizedText, while the title view gets
        // the full name.
        tvUserName?.setEllipsizedText(device?.name, 7)

        tvDeviceName.text = device?.name
        deviceName = device?.name

        // 设置开关监听器
        tvParentModeCheckBox.setOnClickListener (ThrottledClickListener {
            // Sends StudyMode with value 1. The selection marks do not change on click; they
            // change only when penStatus emits in updateSwitchUI. This text also reports F9A_004,
            // which the matching icon does not.
            TraceDot.Builder().apply {
                buildClickEvent("z03_detail_open_answer")
                withId(device?.sn.toString())
                send()
            }

            EventTracker.trackEvent("F8U_014", "sn", device?.sn.toString())
            penDetailViewModel.setPenSwitch(
                device?.id,
                1,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
            EventTracker.trackEvent("F9A_004", "id", device?.sn.toString())
        })
        // The same parent-mode request as the text above; identity verification replays a click on
        // this view.
        ivParentMode.setOnClickListener (ThrottledClickListener {
            TraceDot.Builder().apply {
                buildClickEvent("z03_detail_open_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_014", "sn", device?.sn.toString())
            penDetailViewModel.setPenSwitch(
                device?.id,
                1,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })

        // Sends StudyMode with value 2 and reports two click events before the request.
        tvStudentModeCheckbox.setOnClickListener (ThrottledClickListener {
            TraceDot.Builder().apply {
                buildClickEvent("z03_detail_close_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_015", "id", device?.sn.toString())
            TraceDot.Builder().apply {
                buildClickEvent("device_detail_child_mode")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F9A_002", "id", device?.sn.toString())
            penDetailViewModel.setPenSwitch(
                device?.id,
                2,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })
        ivChildMode.setOnClickListener (ThrottledClickListener {
            TraceDot.Builder().apply {
                buildClickEvent("z03_detail_close_answer")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F8U_015", "id", device?.sn.toString())
            TraceDot.Builder().apply {
                buildClickEvent("device_detail_child_mode")
                withId(device?.sn.toString())
                send()
            }
            EventTracker.trackEvent("F9A_002", "id", device?.sn.toString())
            penDetailViewModel.setPenSwitch(
                device?.id,
                2,
                null,
                PenDetailViewModel.PenSwitch.StudyMode
            )
        })


        // 点击复制sn
        clDeviceSn.setOnClickListener {
            // Copies the displayed serial-number text rather than device.sn, so a null serial
            // number copies an empty string.
            ClipboardUtils.copyPlainText(
                requireContext(),
                "sn",
                tvDeviceSn.text.toString()
            )
            showShortToast(
                this@WritingCaseDetailFragment,
                "已复制"
            )
        }

        // 推送帮助页
        tvAppNotificationHelp.setOnClickListener {
            // Opens the push-help page as a hybrid web page with the navigation animation.
            navigateWithAnim(
                this@WritingCaseDetailFragment,
                AppDirections.hybridAction(
                    BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.getUrl4PushHelperWebPage())
                )
            )
        }

        // Builds the membership URL from navArgs.device, not from the device field, then sends
        // tracking. The type and serial-number events are skipped when their values are null.
        this.tvDevicePay?.setOnClickListener (ThrottledClickListener{
            val argsDevice = navArgs.device
            startActivity(
                IoTUnionHybridActivity.createIntent(
                    context,
                    IotPageUrls.vipPageUrl(
                        argsDevice.deviceModel?.series,
                        argsDevice.deviceType,
                        argsDevice.id,
                        argsDevice.sn
                    )
                )
            )
            TraceDot.Builder().apply {
                buildClickEvent("device_detail_vip_entrance")
                type(device?.deviceType)
                send()
            }
            device?.deviceType?.let {
                EventTracker.trackEvent("F8U_016", "type", it)
            }

            device?.sn?.let {
                EventTracker.trackViewWithParams("F93_001", "sn", it)
            }
        })

        // Same page as tvDevicePay, but with the extra true argument to vipPageUrl and without
        // tracking.
        this.mIvSvipPay.setOnClickListener (ThrottledClickListener{
            val argsDevice = navArgs.device
            startActivity(IoTUnionHybridActivity.createIntent(context, IotPageUrls.vipPageUrl(
                argsDevice.deviceModel?.series, argsDevice.deviceType, argsDevice.id, argsDevice.sn, true)
            ))
        })
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    /**
     * setCompoundDrawables draws with each drawable's own bounds, so setBounds must come first;
     * without it the drawables have zero size and do not show. study_mode 1 marks parent, 2 marks
     * child, and any other value, including null, only logs and leaves the marks as they are.
     */
    private fun updateSwitchUI(penStatus: AppPenStatus?) {
        val selectDrawable = resources.getDrawable(R.drawable.ic_select, null)
        selectDrawable.setBounds(0, 0, selectDrawable.minimumWidth, selectDrawable.minimumHeight)
        val unselectDrawable = resources.getDrawable(R.drawable.ic_unselect, null)
        unselectDrawable.setBounds(0, 0, unselectDrawable.minimumWidth, unselectDrawable.minimumHeight)
        when (penStatus?.study_mode) {
            1 -> {
                StatisticsHelper.report("F9A_005")
                tvParentModeCheckBox.setCompoundDrawables(selectDrawable, null, null, null)
                tvStudentModeCheckbox.setCompoundDrawables(unselectDrawable, null, null, null)
            }
            2 -> {
                StatisticsHelper.report("F9A_003")
                tvParentModeCheckBox.setCompoundDrawables(unselectDrawable, null, null, null)
                tvStudentModeCheckbox.setCompoundDrawables(selectDrawable, null, null, null)
            }
            else -> {
                Logger2.log("updateSwitchUI study_mode:${penStatus?.study_mode}")
            }
        }
        // Values other than 0 and 1 leave the switch and its listener untouched.
        when (penStatus?.online_status) {
            1 -> {
                // 先移除监听，避免回填状态时触发开关请求
                swRealtimeOnline.setOnCheckedChangeListener(null)
                swRealtimeOnline.isChecked = true
                swRealtimeOnline.setOnCheckedChangeListener(realtimeOnlineListener)
                tvRealtimeOnlineTips.text =
                    getString(R.string.app_device_real_time_online_writing_case_open_tips)
            }
            0 -> {
                swRealtimeOnline.setOnCheckedChangeListener(null)
                swRealtimeOnline.isChecked = false
                swRealtimeOnline.setOnCheckedChangeListener(realtimeOnlineListener)
                tvRealtimeOnlineTips.text =
                    getString(R.string.app_device_real_time_online_writing_case_close_tips)
            }
            else -> {
                Logger2.log("updateSwitchUI online_status :${penStatus?.online_status}")
            }
        }
    }

    /**
     * status -2 shows invalid with purchase, 1 shows the expiry date with renew, and -1 shows the
     * device's own vipDeadline as expired. Anything else, including null data, hides the head body
     * and logo.
     */
    private fun updateVipUI(data: AppSellMemberShipStatusRespData?) {
        when (data?.status) {
            -2 -> {
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                tvDeviceExpire?.setText(R.string.app_vip_state_invalid)
                tvDevicePay?.setText(R.string.app_vip_purchase)
            }
            1 -> {
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                // With an auto-renew contract the date goes into the app_vip_state_message_date
                // format string; without one the bare date is shown. A non-numeric expireDate
                // gives null in either case.
                if (data?.contractStatus == 1) {
                    tvDeviceExpire?.text = String.format(
                        getString(R.string.app_vip_state_message_date),
                        data.expireDate?.toLongOrNull()?.let {
                            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                        }
                    )
                } else {
                    tvDeviceExpire?.text = data?.expireDate?.toLongOrNull()?.let {
                        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                    }
                }
                tvDevicePay?.setText(R.string.app_vip_renew)
            }
            -1 -> {
                rlDeviceHeadBody?.visibility = View.VISIBLE
                ivDeviceLogo?.visibility = View.VISIBLE
                tvDeviceExpire?.text = VipTabHelper.formatExpireText(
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
     * 检查笔的实时在线状态，需要时弹出设置提示
     */
    private fun checkRealtimeOnlineStatus(penStatus: AppPenStatus?) {
        // Shows the dialog only for online_status 0 or 1 while the view model flag is on, then
        // turns the flag off, so the dialog appears at most once until the view model sets the
        // flag again.
        val onlineStatus = penStatus?.online_status
        if ((onlineStatus == 1 || onlineStatus == 0) && penDetailViewModel.getRealTimeOnlineEnabled()) {
            showRealtimeOnlineSetDialog()
            penDetailViewModel.setRealTimeOnlineEnabled(false)
        }
    }

    /**
     * 显示实时在线设置弹窗
     */
    private fun showRealtimeOnlineSetDialog() {
        // A single-button dialog that cannot be dismissed by tapping outside; its click callback
        // does nothing more.
        NewNormalDialogFragment.Builder()
            .setTitleText(getString(R.string.app_device_writing_realtimeOnline_dialog_title))
            .setMiddleText(getString(R.string.app_dialog_sure))
            .setOutsideCancelable(false)
            .setHolder(realtimeOnlineDialogListener)
            .setClickCallback { }
            .build().tryShowFragment(this)
    }

    /**
     * Cancel does nothing. Confirm runs the call checks again and then calls unbindDevice, whose
     * result is handled by the unbindResource observer; this step needs a non-null device id,
     * because !! throws on null.
     */
    private fun showUnbindDialog() {
        NewNormalDialogFragment.Builder()
            .setTitleText(getString(R.string.app_device_lamp_unbind_title))
            .setContentText(getString(R.string.app_device_pen_unbind_tips))
            .setLeftText(getString(R.string.app_dialog_cancel))
            .setRightText(getString(R.string.app_dialog_ok))
            .setClickCallback { iDialogBtn ->
                when (iDialogBtn) {
                    is LeftBtn -> {

                    }
                    is RightBtn -> {
                        Logger2.log("unbindDevice:" + childId+","+device?.id)
                        //判断视频通话状态
                        if (videoCallViewModel.checkAudioVideoAndToast(device?.id)){
                            return@setClickCallback
                        }else if (audioCallViewModel.check(device?.id)){
                            return@setClickCallback
                        }else if(padVideoCallViewModel.checkVideoCallAndToast()){
                            return@setClickCallback
                        }else{
                            penDetailViewModel.unbindDevice(childId, device?.id!!)
                        }

                    }
                    else -> {

                    }
                }
            }.build().tryShowFragment(this)
    }

    /**
     * Supplies the layout that BaseFragment inflates; initView looks up every view id in it.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_writing_case_detail
    }

    /**
     * This callback is tied to the fragment's lifecycle through addCallback(this, …) and navigates
     * the same way as BackPressCallback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToMain()
            }
        })
        // device and childId must be set here, before onViewCreated, because setupViews and
        // updateDeviceUI read them. The status load's results reach the observers that are
        // registered later, since LiveData keeps the latest value.
        device = navArgs.device
        childId = navArgs.childId
        Logger2.log("-----mDevice:$device,mChildId:$childId")
        device?.let { penDetailViewModel.loadDeviceStatus(it, 100L) }
        // The page-in events are sent only when the argument device has a serial number.
        navArgs.device.sn?.let {
            TraceDot.Builder().apply {
                buildPageInEvent("device_detail")
                withId(navArgs.device.sn.toString())
                send()
            }
            EventTracker.trackViewWithParams("F8U_001", "sn", navArgs.device.sn.toString())
        }

    }

    /**
     * 显示设备版本过低弹窗
     */
    private fun showFirmwareTooLowDialog() {
        // Fixed-text dialog that cannot be dismissed by tapping outside; it is shown for switch
        // error code 10012.
        NewNormalDialogFragment.Builder()
            .setTitleText("设备版本过低")
            .setContentText("您可以通过学习机的\"设置\">\"升级\"功能，为您的学习机进行软件（固件）升级，体验该功能")
            .setMiddleText("我知道了")
            .setOutsideCancelable(false)
            .setClickCallback { }.build().tryShowFragment(this)
    }

    /**
     * The result is not returned here; it arrives through identityActionLiveData and is matched on
     * this fragment's hashCode.
     */
    private fun showIdentityModeDialog(){
        identityModeManager.verifyIdentity(this)
    }

    /**
     * Prefills the dialog with the current name, or an empty string, and caps input at 14
     * characters. Only an EditNameBtn action reaches doEditDeviceName; any other action is
     * ignored.
     */
    private fun showEditNameDialog() {

        EditRelationshipNameDialogFragment.Builder()
            .setContentText(deviceName ?: "")
            .setHint(getString(R.string.app_user_profile_modify_device_name_hint))
            .setEmptyTips(getString(R.string.app_user_profile_name_can_not_null))
            .setConfirmText(getString(R.string.app_user_profile_dialog_save))
            .setMaxLength(14)
            .setTitle(getString(R.string.app_user_profile_modify_device_name))
            .setAction {
                when (it) {
                    is EditNameBtn -> {
                        doEditDeviceName(it.txt)
                    }
                }
            }.build().tryShowFragment(this)
    }

    /**
     * A name that is empty after trimming shows a toast; otherwise the untrimmed name is sent. For
     * example, "   " is rejected, while " Pen " is sent unchanged. The request needs a non-null
     * device and id, because !! throws on null.
     */
    private fun doEditDeviceName(name: String?) {
        Logger2.log("doEditDeviceName:$name")
        if (name?.trim().isNullOrEmpty()) {
            showShortToast(
                this,
                getString(R.string.app_user_profile_name_can_not_null)
            )
        } else {
            penDetailViewModel.updateDeviceName(device!!.id!!, name!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the membership status every time the screen resumes, including on return from
        // the pay pages opened here.
        penDetailViewModel.refreshSellMemberShipStatus(400L)
    }

    /**
     * The order matters: the views must be bound before listeners and observers touch them, and
     * setupScrollListener runs last so it overrides the title background set in initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModels()
        EventTracker.trackView("F9A_001")
        updateDeviceUI()
        setupScrollListener()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // During super.onViewStateRestored the switch's checked state is restored while it has no
        // listener yet, so the restored value sends no request. Attaching the listener after that
        // means user toggles send requests even before the first pen status arrives.
        swRealtimeOnline.setOnCheckedChangeListener(realtimeOnlineListener)

    }

}
