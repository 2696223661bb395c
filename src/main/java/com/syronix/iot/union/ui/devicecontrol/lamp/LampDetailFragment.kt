/*
 * Drives the detail screen for one lamp-style device: a header with the bound child's photo, the
 * device name and its online state, a membership area, sliders for brightness, colour temperature
 * and volume, toggles for light, screen lock and night light, and a show/hide answer switch. The
 * device comes from the navigation arguments in onCreate and is handed to the view model.
 * onViewCreated binds the views, attaches listeners, subscribes to the view model's LiveData
 * streams and starts the loads. User input goes straight to view model setters. Status arrives
 * from both the HTTP lamp-status result and the TCP control state, and each repaints the same
 * controls through setDeviceEnabled and the set*State helpers.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import app.base.DeviceRegistry
import app.dialog.action.ContentBtn
import app.dialog.action.EditNameBtn
import app.vip.tab.view.VipTabHelper
import app.statusbar.StatusBarUtils
import e.z.l.g.u.appcontext.DebounceGuard
import app.util2.gone
import app.ui.util2.navigateWithAnim
import app.ui.util2.setEllipsizedText
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util2.visible
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LampDetailFragment : BaseFragment() {
  /**
   * Koin builds the view model with the argument device as its parameter. Both this lazy block and
   * args are first resolved in initData during onCreate, when the fragment's arguments are already
   * available.
   */
  private val viewModel by viewModel<LampDetailViewModel> {
    parametersOf(args.device)
  }

  /**
   * Used only by switchToParentMode, when a membership request fails with error code 10021.
   */
  private val identityModeManager by inject<IdentityModeManager>()

  private lateinit var frTopAreaContainer: FrameLayout
  private lateinit var ivBack: ImageView
  private lateinit var tvDeviceName: TextView
  private lateinit var ivEditDeviceName: ImageView
  private lateinit var tvDeviceStatus: TextView
  private lateinit var ivMoreMenu: ImageView

  private lateinit var tvTitleLightNess: TextView
  private lateinit var sbLampLight: SeekBar
  private lateinit var tvTitleColorTemperature: TextView
  private lateinit var sbLampColorTemperature: SeekBar
  private lateinit var ivColorCold: ImageView
  private lateinit var ivColorWarm: ImageView
  private lateinit var ivLightMinus: ImageView
  private lateinit var ivLightPlus: ImageView
  private lateinit var ivLampLightState: ImageView
  private lateinit var tvLampLightState: TextView
  private val args: LampDetailFragmentArgs by navArgs()
  /**
   * Holds the offline dialog while it is showing. Because it is non-null, repeated offline status
   * updates do not stack new dialogs. showOfflineDialog(false) clears it.
   */
  private var offlineDialog: DeviceOfflineDialogFragment? = null
  /**
   * Last known name, first taken from the device in setupView and replaced by a successful rename.
   * The edit dialog opens with this text.
   */
  private var deviceName:String?=null
  /**
   * Set from args.device in initData. Later code force-unwraps it, so initData must run in
   * onCreate before any of that code.
   */
  private var device:Device?=null

  private lateinit var ivLampScreenState: ImageView
  private lateinit var tvLampScreenState: TextView
  //设备音量
  private lateinit var tvTitleVolume:TextView
  private lateinit var ivVolumeSmall: ImageView
  private lateinit var ivVolumeBig: ImageView
  private lateinit var sbLampVolume: SeekBar

  private lateinit var  gpLampVolume: Group

  private lateinit var ivLampNightLightState: ImageView
  private lateinit var tvLampNightLight: TextView

  //答案开关
  private lateinit var rlShow: RelativeLayout
  private lateinit var rlHide: RelativeLayout
  private lateinit var ivShow: ImageView
  private lateinit var ivHide: ImageView
  /**
   * 1 means answers shown and 2 means answers hidden, matching the rlShow/rlHide handlers and the
   * images chosen in showStudyMode. It starts at 2, and the click handlers compare against it so
   * an unchanged mode is not sent again.
   */
  private var showMode = 2

  private var ivPenBarBg:ImageView?=null
  private var scrollPenView:ScrollView?=null

  private var contentLayout: ConstraintLayout?=null

  private var clPenVip: ConstraintLayout? = null

  //design head body
  private var rlDeviceHeadBody: RelativeLayout? = null
  private var ivDeviceUserPhoto: ImageView? = null
  private var tvUserName: TextView? = null
  private var ivUserNameEdit: ImageView? = null
  private var ivDeviceStatus: ImageView? = null
  private var tvOnLineText: TextView? = null

  // design service area
  private var ivDeviceLogo: ImageView? = null
  private var tvDeviceVipService: TextView? = null
  private var tvDeviceExpire: TextView? = null
  private var tvDevicePay: TextView? = null

  /**
   * Read in onResume and onToastResource. A 10021 membership failure calls switchToParentMode only
   * while this is false, then sets it to false.
   */
  private var identityModeHandled = false

  override fun getViewLayoutId(): Int {
    return R.layout.fragment_lamp_detail
  }

  /**
   * Returning false stops the base class from padding for the status bar. initView instead pads
   * only frTopAreaContainer, so the header background can extend behind the status bar and fade in
   * on scroll.
   */
  override fun isStatusBarPaddingEnabled(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before the tracking calls below, because they read device.sn. A null sn is sent as
    // the text "null" by toString().
    initData()
    EventTracker.trackPageView("F8U_001", "sn", device?.sn.toString())
    TraceDot.EventBuilder().apply {
      setPageId("device_detail")
      setSn(device?.sn.toString())
      send()
    }
    // Registered with this fragment as lifecycle owner, so it only intercepts back while the
    // fragment is started. Back then returns to the main pager instead of the previous entry.
    requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        navigateBackToMain()
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Re-queries the lamp status on every resume, so the controls are refreshed whenever the
    // screen comes back to the foreground.
    viewModel.queryLampStatus(400L)
    // When the flag is set, study mode 1 is sent again through switchStudyMode. That method reads
    // the online state from the label text set by the last status update.
    if (identityModeHandled) {
      switchStudyMode(1)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initView assigns the lateinit views that setupView, the observers and initScrollListener all
    // touch, so it must come first. The loads force-unwrap device and its id and throw if either
    // is null.
    initView(view)
    setupView()
    observeViewModels()
    viewModel.loadDeviceStatus(device?.id!!)
    viewModel.loadDeviceInfo(device!!)
    initScrollListener()
  }

  private fun initData() {
    device = args.device
    viewModel.setDevice(args.device)
  }

  private fun initView(view: View) {
    frTopAreaContainer = view.findViewById(R.id.fr_top_area_container)
    ivBack = view.findViewById(R.id.iv_back_white)
    tvDeviceName = view.findViewById(R.id.tv_device_name_white)
    ivEditDeviceName = view.findViewById(R.id.iv_edit_device_name_white)
    tvDeviceStatus = view.findViewById(R.id.tv_device_status)
    ivMoreMenu = view.findViewById(R.id.iv_menu_white)
    view.findViewById<ImageView>(R.id.iv_red_point)

    tvTitleLightNess = view.findViewById(R.id.tv_title_light)
    sbLampLight = view.findViewById(R.id.sb_device_light)
    tvTitleColorTemperature = view.findViewById(R.id.tv_title_color_temperature)
    sbLampColorTemperature = view.findViewById(R.id.sb_device_color_temperature)
    ivLightMinus = view.findViewById(R.id.iv_light_minus)
    ivLightPlus = view.findViewById(R.id.iv_light_plus)
    ivColorCold = view.findViewById(R.id.iv_color_cold)
    ivColorWarm = view.findViewById(R.id.iv_color_warm)
    ivLampLightState = view.findViewById(R.id.iv_lamp_light_state)
    tvLampLightState = view.findViewById(R.id.tv_lamp_light_state)

    ivLampScreenState = view.findViewById(R.id.iv_lamp_screen_state)
    tvLampScreenState = view.findViewById(R.id.tv_lamp_screen_state)

    ivLampNightLightState = view.findViewById(R.id.iv_lamp_night_light_state)
    tvLampNightLight = view.findViewById(R.id.tv_lamp_night_light)

    tvTitleVolume = view.findViewById(R.id.tv_title_volume)
    ivVolumeSmall = view.findViewById(R.id.iv_volume_small)
    ivVolumeBig = view.findViewById(R.id.iv_volume_big)
    sbLampVolume = view.findViewById(R.id.sb_device_volume)

    gpLampVolume = view.findViewById(R.id.gp_lamp_volume)
    // Top padding equals the status bar height, so the header content sits below the status bar
    // while its background reaches behind it.
    frTopAreaContainer.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0)

    // answer switch
    rlShow = view.findViewById(R.id.rl_show)
    rlHide = view.findViewById(R.id.rl_hide)
    ivShow = view.findViewById(R.id.iv_show)
    ivHide = view.findViewById(R.id.iv_hide)

    // The top-bar name and status views stay hidden. Name and online state are shown in the
    // head-body views (tvUserName, tvOnLineText) instead.
    tvDeviceName.visibility = View.GONE
    ivEditDeviceName.visibility = View.GONE
    tvDeviceStatus.visibility = View.GONE

    ivPenBarBg=view.findViewById(R.id.iv_pen_bar_bg)
    scrollPenView=view.findViewById(R.id.scroll_pen_view)
    clPenVip = view.findViewById<ConstraintLayout>(R.id.cl_pen_vip)

    //design head body
    rlDeviceHeadBody = view.findViewById<RelativeLayout>(R.id.rl_device_head_body)
    ivDeviceUserPhoto = view.findViewById<ImageView>(R.id.iv_device_user_photo)
    tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
    ivUserNameEdit = view.findViewById<ImageView>(R.id.iv_user_name_edit)
    ivDeviceStatus = view.findViewById<ImageView>(R.id.iv_device_status)
    tvOnLineText = view.findViewById<TextView>(R.id.tv_on_line_text)
    // design service area
    ivDeviceLogo = view.findViewById<ImageView>(R.id.iv_device_logo)
    tvDeviceVipService = view.findViewById<TextView>(R.id.tv_device_vip_service)
    tvDeviceExpire = view.findViewById<TextView>(R.id.tv_device_expire)
    tvDevicePay = view.findViewById<TextView>(R.id.tv_device_pay)
    tvDeviceVipService?.text = view.resources.getString(R.string.app_device_detail_lamp_vip)
    // A tap anywhere on the rl_parent row goes to onHeadBodyClick.
    view.findViewById<View>(R.id.rl_parent).setOnClickListener(this::onHeadBodyClick)
  }

  /**
   * Looks up the per-model configuration in DeviceRegistry by model and series. Its onHeadClick
   * callback is invoked with the device, 0L and the nav controller, and nothing happens when the
   * callback is null.
   */
  private fun onHeadBodyClick(view: View) {
    val currentDevice = args.device
    DeviceRegistry.getConfig(currentDevice.deviceModel?.model, currentDevice.series).onHeadClick
      ?.invoke(currentDevice, 0L, findNavController())
  }

  /**
   * Wires every control to the view model. Toggles send the inverse of the view model's current
   * state, and sliders send each progress step as it happens, not only when the drag stops.
   */
  private fun setupView() {
    ivBack.setOnClickListener(this::onBack)
    ivMoreMenu.setOnClickListener(this::onMoreMenuClick)
    tvUserName?.setOnClickListener(this::onEditDeviceName)
    ivUserNameEdit?.setOnClickListener(this::onEditDeviceNameIcon)
    ivLampLightState.setOnClickListener {
      // Clicks that DebounceGuard.isFastClick(1000) flags are dropped, so rapid taps do not send a
      // burst of toggle commands.
      if (!DebounceGuard.isFastClick(1000)) {
        viewModel.switchLight(!viewModel.isLightOn())
      }
    }
    ivLampScreenState.setOnClickListener {
      if (!DebounceGuard.isFastClick(1000)) {
        viewModel.switchScreen(!viewModel.isScreenOn())
      }
    }
    ivLampNightLightState.setOnClickListener {
      if (!DebounceGuard.isFastClick(1000)) {
        viewModel.switchNightLight(!viewModel.isNightLightOn())
      }
    }
    tvLampNightLight.setOnClickListener {
      viewModel.switchNightLight(!viewModel.isNightLightOn())
    }
    // Uses the same call and limit of 7 as onDeviceNameResult, so the initial name and a renamed
    // one are shortened the same way.
    tvUserName?.setEllipsizedText(device?.name, 7)
    deviceName = device?.name
    sbLampLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.log("sbLampLight  onProgressChanged:$progress")
        // onLampControl and onLampStatusResult also set progress from code, which fires this
        // callback. Without the fromUser check, every status refresh would be echoed back to the
        // device as a new command.
        if (fromUser) {
          viewModel.setBrightness(progress)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbLampLight  onStartTrackingTouch")
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbLampLight  onStopTrackingTouch")
      }
    })
    sbLampColorTemperature.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.log("sbLampColorTemperature  onProgressChanged:$progress")
        if (fromUser) {
          viewModel.setColorTemperature(progress)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbLampColorTemperature  onStartTrackingTouch")
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbLampColorTemperature  onStopTrackingTouch")
      }
    })
    sbLampVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.log("sbDeviceVolume  onProgressChanged:$progress")
        if (fromUser) {
          viewModel.setVolume(progress)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbDeviceVolume  onStartTrackingTouch")
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Logger2.log("sbDeviceVolume  onStopTrackingTouch")
      }
    })
    // Wrapped in ThrottledClickListener so repeated taps do not open the membership page several
    // times.
    tvDevicePay?.setOnClickListener(ThrottledClickListener { onSetupViewClick(it) })
    rlShow.setOnClickListener {
      // Only sends when the mode differs. showMode itself is not changed here; it is updated later
      // by showStudyMode when lamp status or pen status comes back.
      if (showMode != 1) {
        switchStudyMode(1)
      }
    }
    rlHide.setOnClickListener {
      if (showMode != 2) {
        switchStudyMode(2)
      }
    }
  }

  /**
   * Observers are bound to viewLifecycleOwner, so they are removed with the view and re-added when
   * it is recreated. LiveData then hands the latest value to the new observer, which is why the
   * failure handlers clear or mark results once they have handled them.
   */
  private fun observeViewModels() {
    viewModel.lampStatusResult().observe(viewLifecycleOwner) {
      onLampStatusResult(it)
    }
    viewModel.deviceNameResult().observe(viewLifecycleOwner) {
      onDeviceNameResult(it)
    }
    viewModel.penStatus().observe(viewLifecycleOwner) {
      onPenStatus(it)
    }
    viewModel.curBindChild().observe(viewLifecycleOwner) {
      onBindChild(it)
    }
    viewModel.tcpLampControlState().observe(viewLifecycleOwner) {
      onLampControl(it)
    }
    viewModel.showVolume().observe(viewLifecycleOwner) {
      onShowVolume(it)
    }
    viewModel.showScreenSwitch().observe(viewLifecycleOwner) {
      onShowScreenSwitch(it)
    }
    viewModel.showNightLight().observe(viewLifecycleOwner) {
      onShowNightLight(it)
    }
    viewModel.showHeadProfile().observe(viewLifecycleOwner) {
     Logger2.log("showHeadProfile:$it")
    }
    viewModel.sellMemberShipStatus().observe(viewLifecycleOwner){
      onSellMemberShipStatus(it)
    }
    viewModel.sellMemberShipFailure().observe(viewLifecycleOwner){
      onToastResource(it)
    }
  }
  /**
   * Handles membership failures and hides the bar background in every case. Error 10021 may switch
   * to parent mode, 10012 shows the firmware dialog, -1000086 does nothing, and anything else
   * shows a toast and clears the failure in the view model.
   */
  private fun  onToastResource(it: ApiResult.Failure<String>?){
    if (it != null) {
      //不显示顶部部头像区
      ivPenBarBg?.isVisible = false

          if (it.errorCode == 10021) {
              if (!identityModeHandled) {
                switchToParentMode()
              }
              identityModeHandled = false
            } else if (it.errorCode == -1000086) {
            } else if (it.errorCode == 10012) {
              //固件过低指引升级
              showFirmWareTooLowDialog()
            } else {
              showErrorToast2(it)
              viewModel.clearMemberShipFailure()
            }
      // Overwrites the code with the value the empty branch matches. If the same Failure object is
      // delivered again, for example after the view is recreated, it passes through without a
      // second dialog or mode switch.
      it.errorCode = -1000086
          }
  }
  /**
   * Shows the membership container and loads the device picture with Glide. Placeholder, error and
   * fallback share one drawable, so a missing or null picture still shows the default image.
   */
  private fun onSellMemberShipStatus(it: AppSellMemberShipStatusRespData?) {
    clPenVip?.isVisible = true
    ivPenBarBg?.isVisible = true
    //更新设备头像
    val logo = ivDeviceLogo
    if (logo != null) {
      Glide.with(logo).load(it?.devicePic).placeholder(R.drawable.iv_intro_light)
        .error(R.drawable.iv_intro_light).fallback(R.drawable.iv_intro_light).centerInside()
        .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(logo)
    }
    // Status -2 shows the invalid text with a purchase button, 1 shows the expiry date with renew,
    // and -1 shows the expired hint from VipTabHelper with renew. Any other status, or a null
    // response, hides the head body and logo, while clPenVip and ivPenBarBg stay visible.
    when (it?.status) {
      -2 -> {
        rlDeviceHeadBody?.isVisible = true
        ivDeviceLogo?.isVisible = true
        tvDeviceExpire?.setText(R.string.app_vip_state_invalid)
        tvDevicePay?.setText(R.string.app_vip_purchase)
      }

      1 -> {
        rlDeviceHeadBody?.isVisible = true
        ivDeviceLogo?.isVisible = true
        // expireDate is parsed as epoch milliseconds and formatted as yyyy.MM.dd in the default
        // locale. With contractStatus 1 the date is placed into the message format; otherwise the
        // bare date is shown. Text that is not numeric, or null, becomes null through
        // toLongOrNull.
        if (it!!.contractStatus == 1) {
          tvDeviceExpire?.text = String.format(
            getString(R.string.app_vip_state_message_date),
            it.expireDate?.toLongOrNull()?.let { timestamp ->
              SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
              ).format(Date(timestamp))
            }
          )
        } else {
          tvDeviceExpire?.text =
            it.expireDate?.toLongOrNull()?.let { timestamp ->
              SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
              ).format(Date(timestamp))
            }
        }
        tvDevicePay?.setText(R.string.app_vip_renew)
      }

      -1 -> {
        rlDeviceHeadBody?.isVisible = true
        ivDeviceLogo?.isVisible = true
        tvDeviceExpire?.text = VipTabHelper.buildHintText(
          it!!.vipSvipDeadline,
          mContext.getString(R.string.app_vip_state_expired)
        )
        tvDevicePay?.setText(R.string.app_vip_renew)
      }

      else -> {
        rlDeviceHeadBody?.isVisible = false
        ivDeviceLogo?.isVisible = false
      }
    }
  }

  private fun initScrollListener() {
    // setOnScrollChangeListener on a View needs API 23, so older devices keep the initial
    // transparent header. The fade distance is 48dp plus the status bar; at density 3 with a 72px
    // status bar that is 144 + 72 = 216px.
    if (Build.VERSION.SDK_INT >= 23) {
      val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
      val totalHeight = ScreenUtil.dp2px(mContext, 48f) + statusBarHeight
      Logger2.log("ScrollChangeListener $totalHeight")
      contentLayout?.setBackgroundColor(resources.getColor(R.color.transparent))
      scrollPenView?.setBackgroundColor(resources.getColor(R.color.transparent))
      scrollPenView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
        onScrollChanged(totalHeight, scrollY)
      }
    }
  }

  /**
   * 根据滚动显示title透明度
   * 初始title是透明的
   */
  private fun onScrollChanged( totalHeight: Int, scrollY: Int) {
    Logger2.log( "ScrollChangeListener $scrollY")
    // Alpha grows linearly with scroll. With totalHeight 216, scrollY 108 gives 108 / 216.0 = 0.5,
    // so the backgrounds are drawn at half their alpha. scrollY 0 gives fully transparent, and
    // anything past 216 takes the opaque branch.
    if (scrollY <= totalHeight) {
      val alphaScale = scrollY / (totalHeight * 1.0f)
      Logger2.log("ScrollChangeListener scale $alphaScale")
      // withAlpha multiplies the colour's own alpha, so a resource colour that is already
      // translucent stays proportionally lighter at every step.
      frTopAreaContainer.setBackgroundColor(withAlpha(resources.getColor(R.color.background_color_white),alphaScale))
      contentLayout?.setBackgroundColor(withAlpha(resources.getColor(com.baidu.netdisk.R.color.white),alphaScale))
      scrollPenView?.setBackgroundColor(withAlpha(resources.getColor(R.color.background_color_white),alphaScale))
    } else {
      Logger2.log( "ScrollChangeListener big totalHeight")
       frTopAreaContainer.setBackgroundColor(resources.getColor(com.baidu.netdisk.R.color.white))
      contentLayout?.setBackgroundColor(resources.getColor(com.baidu.netdisk.R.color.white))
      scrollPenView?.setBackgroundColor(resources.getColor(R.color.background_color_white))
    }
  }
  /**
   * Opens the hybrid membership page built from series, type, id and sn, then sends both tracking
   * events. The second event is skipped when sn is null.
   */
  private fun onSetupViewClick(view: View) {
    val currentDevice = args.device
    startActivity(IoTUnionHybridActivity.Launcher.createIntent(context, IotPageUrls.buildDeviceVipUrl(
      currentDevice.deviceModel?.series, currentDevice.deviceType, currentDevice.id, currentDevice.sn)
    ))
    TraceDot.EventBuilder().apply {
      setEventId("device_detail_vip_entrance")
      setDeviceType(device?.deviceType)
      send()
    }
    device?.sn?.let {
      EventTracker.trackEvent("F8U_016", "type", it)
    }
  }
  private fun onMoreMenuClick(view: View) {
    // Type "202" opens the lamp-specific more page with false as its second argument, and other
    // types open the generic device page. Both paths force-unwrap device.
    if (args.device.deviceType == "202") {
      val controlState = viewModel.tcpLampControlState().value
      controlState?.controlType
      navigateWithAnim(AppDirections.actionToLampMore(device!!, false))
    } else {
      navigateWithAnim(AppDirections.actionToDeviceMore(device!!))
    }
    EventTracker.trackEvent("F8U_004", "sn", device?.sn.toString())
  }
  /**
   * Applies the online flag to the slider rows and the header status, and shows or dismisses the
   * offline dialog. The toggle buttons are handled by the set*State helpers. The online label text
   * set here is also the source switchStudyMode reads.
   */
  private fun setDeviceEnabled(enabled: Boolean) {
    tvOnLineText?.text = if (enabled) getString(R.string.app_device_management_tcp_online) else getString(R.string.app_device_management_tcp_offline)
    ivDeviceStatus?.setImageResource(if(enabled) R.drawable.shape_device_status_online else R.drawable.shape_device_status_offline)
    tvTitleLightNess.isEnabled = enabled
    tvTitleColorTemperature.isEnabled = enabled
    ivLightMinus.isEnabled = enabled
    ivLightPlus.isEnabled = enabled
    ivColorCold.isEnabled = enabled
    ivColorWarm.isEnabled = enabled
    sbLampColorTemperature.isEnabled = enabled
    sbLampLight.isEnabled = enabled

    tvTitleVolume.isEnabled = enabled
    ivVolumeSmall.isEnabled = enabled
    ivVolumeBig.isEnabled = enabled
    sbLampVolume.isEnabled = enabled

    showOfflineDialog(!enabled)
  }

  /**
   * isEnabled follows the online flag and isSelected follows the on state, so selector drawables
   * can show on, off and disabled separately.
   */
  private fun setLightOnState(enabled: Boolean, isLightOn: Boolean) {
    Logger2.log("updateLightOnState:$enabled,$isLightOn")
    ivLampLightState.isEnabled = enabled
    tvLampLightState.isEnabled = enabled

    ivLampLightState.isSelected = isLightOn
    tvLampLightState.isSelected = isLightOn
    if (isLightOn) {
      tvLampLightState.text = getString(R.string.app_device_detail_light_open)
    } else {
      tvLampLightState.text = getString(R.string.app_device_detail_light_close)
    }
  }

  private fun setNightLightState(enabled: Boolean, isLightOn: Boolean) {
    Logger2.log("updateNightLightState:$enabled,$isLightOn")
    ivLampNightLightState.isEnabled = enabled
    tvLampNightLight.isEnabled = enabled

    ivLampNightLightState.isSelected = isLightOn
    tvLampNightLight.isSelected = isLightOn
    if (isLightOn) {
      tvLampNightLight.text = getString(R.string.app_device_detail_light_night_open)
    } else {
      tvLampNightLight.text = getString(R.string.app_device_detail_light_night_close)
    }
  }

  /**
   * Here the second argument is the screen-locked flag, so the selection is inverted. For example,
   * screenLocked 1 gives selected false and the close text, while screenLocked 0 gives selected
   * true and the open text.
   */
  private fun setScreenState(enabled: Boolean, isLightOn: Boolean) {
    ivLampScreenState.isEnabled = enabled
    tvLampScreenState.isEnabled = enabled

    ivLampScreenState.isSelected = !isLightOn
    tvLampScreenState.isSelected = !isLightOn
    if (!isLightOn) {
      tvLampScreenState.text = getString(R.string.app_device_detail_screen_open)
    } else {
      tvLampScreenState.text = getString(R.string.app_device_detail_screen_close)
    }
  }

  /**
   * Any mode other than 1 is drawn as hidden. needDot is true only on the pen-status path, so
   * status polling through onLampStatusResult updates the switch without sending tracking events.
   */
  private fun showStudyMode(mode: Int, needDot: Boolean) {
    showMode = mode
    if (mode == 1) {
      ivShow.setImageResource(R.drawable.ic_answer_select)
      ivHide.setImageResource(R.drawable.ic_answer_unselect)
      if (needDot) {
        TraceDot.EventBuilder().apply {
          setEventId("z02_detail_open_answer")
          setSn(device?.sn.toString())
          send()
        }
        EventTracker.trackEvent("F8U_012", "sn", device?.sn.toString())
      }
    } else {
      ivShow.setImageResource(R.drawable.ic_answer_unselect)
      ivHide.setImageResource(R.drawable.ic_answer_select)
      if (needDot) {
        TraceDot.EventBuilder().apply {
          setEventId("z02_detail_close_answer")
          setSn(device?.sn.toString())
          send()
        }
        EventTracker.trackEvent("F8U_013", "sn", device?.sn.toString())
      }
    }
  }

  // Sends the selected study mode together with the current online state
  private fun switchStudyMode(mode: Int) {
    val currentDevice = args.device
    // Online is 1 only when the label text equals the online string that setDeviceEnabled writes.
    // If no status has set the label yet, the result depends on the text the layout holds. The
    // status dot is redrawn from the same value.
    val online = if (tvOnLineText?.text == getString(R.string.app_device_management_tcp_online)) 1 else 0
    ivDeviceStatus?.setImageResource(if (online == 1) R.drawable.shape_device_status_online else R.drawable.shape_device_status_offline)
    viewModel.switchStudyMode(currentDevice.id, mode, online)
  }

  /**
   * Loads the child's photo with a 4dp corner radius and ic_default_profile as the default image.
   * The load is skipped when the fragment has no context.
   */
  private fun onBindChild(it: Child) {
    Logger2.log("curBindChild:$it")
    val ctx = context
    if (ctx != null) {
      ImageLoaderUtils.loadRoundImage(context, it.photo?:"", R.drawable.ic_default_profile,ScreenUtil.dp2px(ctx,4f), ivDeviceUserPhoto)
    }

  }

  /**
   * Handles TCP control pushes. Null brightness or colour resets the slider to 0, and volume is
   * left alone because only the HTTP status sets it. Each toggle is enabled only when online
   * equals 1.
   */
  private fun onLampControl(it: TcpLampControl?) {
    Logger2.log("tcpLampControlState:$it")
    sbLampLight.progress = it?.brightness?:0
    sbLampColorTemperature.progress = it?.colour?:0
    setDeviceEnabled(it!!.online == 1)
    setLightOnState(it?.online != null && it?.online == 1, it?.lightOn != null && it?.lightOn == 1)
    setScreenState(it?.online != null && it?.online == 1, it?.screenLocked != null && it?.screenLocked == 1)
    setNightLightState(it?.online != null && it?.online == 1, it?.nightLight != null && it?.nightLight == 1)
  }

  /**
   * gpLampVolume is a ConstraintLayout Group, so visible and gone apply to every view it
   * references at once.
   */
  private fun onShowVolume(it: Boolean) {
    Logger2.log("showVolume:$it")
    if (it) {
      gpLampVolume.visible()
    } else {
      gpLampVolume.gone()
    }
  }

  private fun onShowScreenSwitch(it: Boolean) {
    Logger2.log("showScreenSwitch:$it")
    if (it) {
      ivLampScreenState.visible()
      tvLampScreenState.visible()
    } else {
      ivLampScreenState.gone()
      tvLampScreenState.gone()
    }
  }

  private fun onShowNightLight(it: Boolean) {
    if (it) {
      ivLampNightLightState.visible()
      tvLampNightLight.visible()
    } else {
      ivLampNightLightState.gone()
      tvLampNightLight.gone()
    }
  }

  /**
   * A successful rename updates the cached name so the next edit dialog starts from it. A failure
   * shows a toast and is cleared, so a later redelivery does not toast again.
   */
  private fun onDeviceNameResult(it: ApiResult<String>) {
    if (it is ApiResult.Success) {
      deviceName = it.value
      tvUserName?.setEllipsizedText(it.value , 7)
    } else if (it is ApiResult.Failure) {
      showErrorToast2(it)
      viewModel.clearDeviceNameResult()
    }
  }

  /**
   * The full HTTP status, including volume and study mode, force-unwraps value. Study mode is
   * applied without tracking events.
   */
  private fun onLampStatusResult(it: ApiResult<AppLampStatusRespData>) {
    if (it is ApiResult.Success) {
      sbLampLight.progress = it.value!!.brightness
      sbLampColorTemperature.progress = it.value!!.colour
      sbLampVolume.progress = it.value!!.volume
      setDeviceEnabled(it.value!!.online == 1)
      setLightOnState(it.value!!.online == 1, it.value!!.lightOn == 1)
      setScreenState(it.value!!.online == 1, it.value!!.screenLocked == 1)
      setNightLightState(it.value!!.online == 1, it.value!!.nightLight == 1)
      it.value?.let { lampStatus ->
        showStudyMode(lampStatus.study_mode,false)
      }
    } else if (it is ApiResult.Failure) {
      showErrorToast2(it)
      viewModel.clearLampStatusResult()
    }
  }

  /**
   * A null study_mode skips the update. A string that is not numeric would make toInt throw.
   */
  private fun onPenStatus(it: AppPenStatus) {
    it.study_mode?.toInt()?.let {
      showStudyMode(it,true)
    }
  }

  private fun onBack(view: View) {
    navigateBackToMain()
  }



  /**
   * Bottom-aligned dialog with a single button whose click handler is empty.
   */
  private fun showFirmWareTooLowDialog() {
    val builder = NewNormalDialogFragment.Builder().apply {
      setGravity(Gravity.BOTTOM)
      setTitle("设备版本较低")
      setContent("您可以通过点击台灯设备屏幕主界面右上角，设置-设备信息-软件更新，下载并安装最新版本的台灯软件，体验该功能。")
      setPositiveText("我知道了")
      setOnButtonClick {

      }
    }
    builder.build().tryShowFragment(this)
  }
  /**
   * Pops back to mainPagerFragment and keeps it, so every entry above it is removed. If it is not
   * in the back stack, nothing is popped.
   */
  private fun navigateBackToMain() {
    findNavController().popBackStack(R.id.mainPagerFragment, false)
  }
  private fun onEditDeviceName(view: View) {
    Logger2.log("tvDeviceName clicked")
    showEditNameDialog()
  }
  private fun onEditDeviceNameIcon(view: View) {
    Logger2.log("ivEditDeviceName clicked")
    showEditNameDialog()
  }

  /**
   * Hands this fragment to IdentityModeManager, which performs the switch.
   */
  private fun switchToParentMode() {
    identityModeManager.showLoadingAndSwitch(this)
  }
  /**
   * Builds a dialog only when none is held. Type "202" gets plain text, while other types get text
   * with the reconnect phrase highlighted, and its ContentBtn opens the help center. Dismissal
   * allows state loss, so it does not throw after the state has been saved.
   */
  private fun showOfflineDialog(show: Boolean) {
    if (show) {
      if (offlineDialog == null) {
        val builder = DeviceOfflineDialogFragment.Builder().apply {
          if (device?.deviceType == "202") {
            setContent(
              String.format(
                getString(R.string.app_device_dialog_offline_tips),
                device?.deviceModel?.showName
              )
            )
          } else {
            setSpannableContent(
              highlightText(
                String.format(
                  getString(R.string.app_device_dialog_offline_tips_Z021),
                  device?.deviceModel?.showName
                ), getString(
                  R.string.app_device_dialog_reconnect
                )
              )
            )
          }
          setOnButtonClick {
            when (it) {
              //重连指引,打开帮助中心
              is ContentBtn -> {
                navigateToHelpCenter()
              }
            }
          }
        }

        offlineDialog = builder.build()
        offlineDialog?.tryShowFragment(this)
      }
    } else {
      offlineDialog?.dismissAllowingStateLoss()
      offlineDialog = null
    }
  }

  /**
   * Only the alpha channel changes, scaled by the factor and truncated. For example, opaque white
   * with 0.5 gives 255 * 0.5 = 127.5, truncated to 127.
   */
  private fun withAlpha(color: Int, alpha: Float): Int {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    val newAlpha = (Color.alpha(color) * alpha).toInt()
    return Color.argb(newAlpha, red, green, blue)
  }
  private fun highlightText(originStr: String, keyStr: String): SpannableString {
    // Uses the last occurrence of keyStr. For example, origin "tap here reconnect" with key
    // "reconnect" gives start 9 and end 18. A missing key gives -1, and the text is returned
    // without spans.
    val startIndex: Int = originStr.lastIndexOf(keyStr)
    val endIndex = startIndex + keyStr.length
    Logger2.log("startIndex--endIndex:$startIndex,$endIndex,originStr:$originStr,keyStr:$keyStr")
    val spannableString = SpannableString(originStr)
    if (startIndex >= 0) {
      spannableString.setSpan(
        ForegroundColorSpan(Color.parseColor("#12cfa7")),
        startIndex,
        endIndex,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
      spannableString.setSpan(
        UnderlineSpan(),
        startIndex,
        endIndex,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    return spannableString
  }
  /**
   * 编辑Name弹窗
   */
  private fun showEditNameDialog() {
    // Opens with the cached name, or an empty field when none is cached, and allows at most 16
    // characters. Only an EditNameBtn click forwards its text to updateDeviceName.
    val builder = EditRelationshipNameDialogFragment.Builder()
    builder.apply {
      setDefaultText(deviceName?:"")
      setMaxLength(16)
      setHint(getString(R.string.app_user_profile_modify_device_name_hint))
      setEmptyTip(getString(R.string.app_user_profile_name_can_not_null))
      setPositiveText(getString(R.string.app_user_profile_dialog_save))
      setTitle(getString(R.string.app_user_profile_modify_device_name))
      setOnButtonClick {
        when (it) {
          is EditNameBtn -> {
            updateDeviceName(it.txt)
          }
        }
      }
    }
    builder.build().tryShowFragment(this)
  }
  private fun updateDeviceName(deviceName: String?) {
    Logger2.log("doEditDeviceName:$deviceName")
    // Blank or null input shows a toast and sends nothing. Otherwise the device id is
    // force-unwrapped and the result comes back through deviceNameResult.
    if (deviceName.isNullOrBlank()) {
      showShortToast(getString(R.string.app_user_profile_name_can_not_null))
      return
    }
    val deviceId = device!!.id
    viewModel.updateDeviceName(deviceId!!, deviceName!!)
  }
  private fun navigateToHelpCenter() {
    val navController = findNavController()
    val bundle = Bundle().apply {
      // A null series becomes an empty string in the URL. arg_url and arg_title are the keys the
      // global help-center action receives.
      putString("arg_url", IotPageUrls.buildHelpCenterUrl(args.device.series ?: ""))
      putString("arg_title", getString(R.string.app_more_help_center))
    }
    navController.navigate(R.id.action_global_helpCenterFragment, bundle)
  }


}
