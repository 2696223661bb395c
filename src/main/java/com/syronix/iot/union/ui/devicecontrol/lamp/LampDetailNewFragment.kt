/*
 * Shows the detail page for one lamp device. The Device is read from the fragment arguments and
 * passed to a Koin-provided LampDetailViewModel. The page draws brightness, colour temperature,
 * volume and three status toggles from that view model's LiveData. Status comes from an HTTP
 * result and a TCP control result, and both update the same seek bars, enable flags and
 * LampStatusView switches. User drags and toggle clicks call view model setters, and a toggle
 * click shows a loading dialog that the next TCP result hides. View model errors are routed by
 * code to a firmware dialog, an identity-mode switch or a toast.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import liveeventbus.api.EventBus
import app.log.init.Logger
import app.net.model.ApiResult
import app.base.DeviceRegistry
import app.dialog.action.MiddleBtn
import app.analytics.EventTracker
import app.util2.hide
import app.util2.show
import app.ui.util2.showErrorToast
import app.ui.click2.ThrottledClickListener
import e.z.l.g.u.appcontext.DebounceGuard
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.page.view.CustomLoadingDialog
import com.syronix.iot.union.ui.devicecontrol.lamp.view.LampStatusView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.IDeviceListener
import com.syronix.iot.union.ui.main.device.StateChangedCallback
import com.syronix.iot.union.ui.main.device.view.DeviceVipCard
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Serves as the page's IDeviceListener, so outside callers can push a new Device through
 * setItemData and VIP data through refreshVip.
 */
class LampDetailNewFragment : BaseFragment(), IDeviceListener {
    private val identityModeManager by inject<IdentityModeManager>()
    /**
     * The parametersOf lambda reads device only when the view model is first created. device must
     * therefore be set before the first access, which initData does in onCreate.
     */
    private val lampDetailViewModel by viewModel<LampDetailViewModel> {
        parametersOf(
            device
        )
    }
    /**
     * Read and reset only by the 10021 branch of onLampErrorEvent, which calls checkIdentityMode
     * while this flag is false.
     */
    private var identityChecked = false

    /**
     * Set from the "device_info" argument in initData, or replaced by setItemData. Every use reads
     * it null-safely.
     */
    private var device: Device? = null
    override fun getOrgDevice(): Device? {
        return device
    }

    /**
     * Created lazily and shared by every toggle click. The isShowing checks in showLoadingDialog
     * and hideLoadingDialog keep it to a single instance on screen.
     */
    private val loadingDialog by lazy { CustomLoadingDialog() }

    private lateinit var tvTitleLightNess: TextView
    private lateinit var sbLampLight: SeekBar
    private lateinit var tvTitleColorTemperature: TextView
    private lateinit var sbLampColorTemperature: SeekBar
    private lateinit var ivColorCold: ImageView
    private lateinit var ivColorWarm: ImageView
    private lateinit var ivLightMinus: ImageView
    private lateinit var ivLightPlus: ImageView
    private lateinit var tvTitleVolume: TextView
    private lateinit var ivVolumeSmall: ImageView
    private lateinit var ivVolumeBig: ImageView
    private lateinit var sbLampVolume: SeekBar

    private lateinit var gpLampVolume: Group

    /**
     * These views are nullable and used through ?., while the lateinit views above must be bound
     * by initView before any listener or observer touches them.
     */
    private var clAnswerControl: ConstraintLayout? = null
    private var clDeviceManage: ConstraintLayout? = null

    private var tvOpen: TextView? = null

    private var deviceVipCard: DeviceVipCard? = null
    private var lampStatusView: LampStatusView? = null

    companion object {
        /**
         * Puts the device under "device_info", the same key initData reads. Returns null if
         * reflective construction throws; the exception is only logged.
         */
        fun newCurrInstance(dev: Device): LampDetailNewFragment? {
            var fragment: Fragment? = null
            try {
                val args = Bundle()
                args.putSerializable("device_info", dev)
                fragment = LampDetailNewFragment::class.java.newInstance()
                fragment?.arguments = args
            } catch (e: Exception) {
                Logger.log("Fragment newCurrInstance...$e")
            }
            return fragment as LampDetailNewFragment?
        }
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_lamp_new_detail

    override fun isStatusBarPaddingEnabled(): Boolean = false

    /**
     * These overrides call IDeviceListener's default implementations explicitly instead of adding
     * behaviour of their own.
     */
    override fun disableScroll(): Boolean {
        return super<IDeviceListener>.disableScroll()
    }

    override fun pullRefresh() {
        super<IDeviceListener>.pullRefresh()
    }

    override fun retry() {
        super<IDeviceListener>.retry()
    }

    override fun setCallback(callback: StateChangedCallback) {
        super<IDeviceListener>.setCallback(callback)
    }

    /**
     * Goes only to the interface default and does not reach setItemData, so it triggers no status
     * refresh here.
     */
    override fun refreshPageData(device: Device) {
        super<IDeviceListener>.refreshPageData(device)
    }

    override fun refreshVip(device: Device) {
        deviceVipCard?.setData(device)
    }

    override fun isInitialized(): Boolean {
        return super<IDeviceListener>.isInitialized()
    }

    /**
     * Replaces the current device and, unlike onResume and onViewCreated, refreshes status without
     * checking the cached current device id. A null id is sent as 0L.
     */
    override fun setItemData(d: Device) {
        this.device = d
        if (d == null){
            return
        }

        lampDetailViewModel.refreshLampStatusByHttp(d.id ?: 0L)
        lampDetailViewModel.bindManagerChild(d)
    }

    /**
     * Runs in onCreate before any other view model access. This lets the lazy viewModel delegate
     * capture this device in parametersOf.
     */
    private fun initData() {
        val dev = arguments?.getSerializable("device_info")
        this.device = dev as? Device
        device?.let {
            lampDetailViewModel.bindDevice(it)
        }
    }

    /**
     * Each toggle sends the negation of the view model's current state and ignores the isChecked
     * value passed in. A click that DebounceGuard reports as rapid for the 1000 argument is
     * dropped. Otherwise the loading dialog stays up until onTcpControlChanged or onDestroy hides
     * it.
     */
    private fun initListeners() {
        lampStatusView?.setClickListener(object : LampStatusView.OnCheckListener {
            override fun clickLightLamp(isChecked: Boolean) {
                if (!DebounceGuard.isRapidClickWithin(1000)) {
                    showLoadingDialog()
                    lampDetailViewModel.setNightLight(!lampDetailViewModel.isNightLightOn())
                }
            }

            override fun clickDeskLamp(isChecked: Boolean) {
                if (!DebounceGuard.isRapidClickWithin(1000)) {
                    showLoadingDialog()
                    lampDetailViewModel.setLight(!lampDetailViewModel.isLightOn())
                }

            }

            override fun clickScreenLamp(isChecked: Boolean) {
                if (!DebounceGuard.isRapidClickWithin(1000)) {
                    showLoadingDialog()
                    lampDetailViewModel.setLock(!lampDetailViewModel.isLocked())
                }
            }
        })
        device?.name
        // Only fromUser changes are sent to the view model. Progress values set by
        // onLampStatusResource and onTcpControlChanged therefore never echo back as commands.
        sbLampLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.log("sbLampLight  onProgressChanged:$progress")
                if (fromUser) {
                    lampDetailViewModel.setBrightness(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbLampLight  onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbLampLight  onStopTrackingTouch")
            }

        })

        sbLampColorTemperature.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.log("sbLampColorTemperature  onProgressChanged:$progress")
                if (fromUser) {
                    lampDetailViewModel.setColorTemperature(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbLampColorTemperature  onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbLampColorTemperature  onStopTrackingTouch")
            }
        })

        // Follows the same fromUser rule as the other bars. Volume is set from the HTTP status
        // result only, because onTcpControlChanged does not touch this bar.
        sbLampVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.log("sbDeviceVolume  onProgressChanged:$progress")
                if (fromUser) {
                    lampDetailViewModel.setVolume(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbDeviceVolume  onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Logger.log("sbDeviceVolume  onStopTrackingTouch")
            }
        })
    }

    /**
     * Binds every lateinit view. Any later access before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun initView(view: View) {
        deviceVipCard = view.findViewById(R.id.dvc_vip_view)
        lampStatusView = view.findViewById(R.id.lsv_stutus_view)
        tvTitleLightNess = view.findViewById(R.id.tv_title_light)
        sbLampLight = view.findViewById(R.id.sb_device_light)
        tvTitleColorTemperature = view.findViewById(R.id.tv_title_color_temperature)
        sbLampColorTemperature = view.findViewById(R.id.sb_device_color_temperature)
        ivLightMinus = view.findViewById(R.id.iv_light_minus)
        ivLightPlus = view.findViewById(R.id.iv_light_plus)
        ivColorCold = view.findViewById(R.id.iv_color_cold)
        ivColorWarm = view.findViewById(R.id.iv_color_warm)
        tvTitleVolume = view.findViewById(R.id.tv_title_volume)
        ivVolumeSmall = view.findViewById(R.id.iv_volume_small)
        ivVolumeBig = view.findViewById(R.id.iv_volume_big)
        sbLampVolume = view.findViewById(R.id.sb_device_volume)
        gpLampVolume = view.findViewById(R.id.gp_lamp_volume)
        clAnswerControl = view.findViewById(R.id.cl_answer_control)
        tvOpen = view.findViewById(R.id.tv_open)
        clDeviceManage = view.findViewById(R.id.cl_device_manage)
        val tvExpire = view.findViewById<TextView>(R.id.tv_expire)
        device?.let {
            deviceVipCard?.setData(it)
        }
    }

    /**
     * initData must run first so the tracking calls get the serial number. With no device,
     * device?.sn.toString() sends the text "null".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        EventTracker.trackViewWithParams("F8U_001", "sn", device?.sn.toString())
        TraceDot.EventBuilder().apply {
            pageIn("device_detail")
            withId(device?.sn.toString())
            send()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoadingDialog()
    }

    /**
     * Refreshes membership and switch status only when this device is the user's cached current
     * device. A page for another device stays as it is when resumed.
     */
    override fun onResume() {
        super.onResume()

        val dev = device ?: return
        val currentDeviceId = UCache.cacheForUser.readCurrentDeviceId(UCache.cacheForUser.userId)
        if (dev.id != null && currentDeviceId == dev.id) {
            lampDetailViewModel.refreshSellMemberShipStatus(400)
            lampDetailViewModel.refreshSwitchStatus(dev.id)
        }
    }

    /**
     * The order matters. LiveData can deliver a stored value as soon as observeViewModel
     * subscribes, and those handlers write to the lateinit views and seek bars that initView
     * binds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListeners()
        observeViewModel()
        initListener()
        // Uses the same current-device check as onResume, so the initial HTTP refresh and manager
        // binding happen only for the active device.
        device?.let { device ->
            val currentDeviceId = UCache.cacheForUser.readCurrentDeviceId(UCache.cacheForUser.userId)
            if (device.id != null && device.id == currentDeviceId) {
                lampDetailViewModel.refreshLampStatusByHttp(device.id ?: 0L)
                lampDetailViewModel.bindManagerChild(device)
            }
        }
    }

    /**
     * Both clicks are wrapped in ThrottledClickListener. The answer click does nothing if the
     * config found by model and series has no goToAnswerDetail function.
     */
    private fun initListener() {
        clAnswerControl?.setOnClickListener(ThrottledClickListener {
            device?.let {
                DeviceRegistry.findDeviceConfig(device?.deviceModel?.model,device?.series).goToAnswerDetail?.invoke(
                    it,
                    0,
                    findNavController()
                )
            }
        })
        clDeviceManage?.setOnClickListener(ThrottledClickListener {
            device?.let {
                DevicePageUtils.openDeviceDetailBySeries(this, it)
            }
        })
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed with the view and added again
     * when the view is recreated. Re-observing delivers each LiveData's last value again, which is
     * why the failure handlers below clear or mark what they have shown.
     */
    private fun observeViewModel() {
        EventBus.get("refresh_answer_title", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                onAnswerRefresh(it)
            }
        lampDetailViewModel.getLampStatusLiveData().observe(viewLifecycleOwner) {
            onLampStatusResource(it)
        }
        lampDetailViewModel.getStudyModeLiveData().observe(viewLifecycleOwner) { show ->
            onAnswerShowChanged(show)
        }
        lampDetailViewModel.getLampControlLiveData().observe(viewLifecycleOwner) {
            onTcpControlChanged(it)
        }

        lampDetailViewModel.getLampSwitchVisible().observe(viewLifecycleOwner) {
            onVolumeShowChanged(it)
        }
        lampDetailViewModel.getPenSwitchVisible().observe(viewLifecycleOwner) {
            onScreenSwitchChanged(it)
        }
        lampDetailViewModel.getNightLightVisible().observe(viewLifecycleOwner) {
            onNightLightChanged(it)
        }
        lampDetailViewModel.toastResourceLiveData.observe(viewLifecycleOwner) {
            onLampErrorEvent(it)
        }

    }

    /**
     * The middle-button callback has no action for either branch. The dialog relies on its own
     * dismissal.
     */
    private fun showFirmWareTooLowDialog() {
        val builder = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(
                "设备版本较低"
            )
            setContentText(
                "您可以通过点击台灯设备屏幕主界面右上角，设置-设备信息-软件更新，下载并安装最新版本的台灯软件，体验该功能。"
            )
            setMiddleText(
                "\u6211\u77E5\u9053\u4E86"
            )
            setClickCallback {
                when (it) {
                    is MiddleBtn -> {
                    }
                    else -> {
                    }
                }
            }
        }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    private fun onAnswerRefresh(refresh: Boolean) {
        updateAnswerTitle(refresh)
    }

    private fun updateAnswerTitle(show: Boolean) {
        // The answer-display label is set from three sources: the EventBus refresh, the study-mode
        // LiveData and study_mode in the HTTP status.
        tvOpen?.text = if (show) {

            "显示解答已开启"
        } else {
            "显示解答已关闭"
        }
    }

    /**
     * Missing fields fall back to 0, and online == 1 controls every enable flag. For example,
     * online=0 with lightOn=1 shows the lamp switch as on but disabled. On failure the resource is
     * cleared after the toast so a recreated view does not toast again.
     */
    private fun onLampStatusResource(apiResource: ApiResult<AppLampStatusRespData?>?) {
        if (apiResource is ApiResult.Success) {
            Logger.log("LampDetailNewFragment state lampStatusResource:${apiResource.value}")
            val bean = apiResource.value
            sbLampLight.progress = bean?.brightness ?: 0
            sbLampColorTemperature.progress = bean?.colour ?: 0
            sbLampVolume.progress = bean?.volume ?: 0
            setControlsEnabled(bean?.online == 1)
            updateLightOnState(bean?.online == 1, bean?.lightOn == 1)
            // The second argument is true when screenLocked is 0, and it reaches setScreenOpen as
            // its first parameter.
            updateScreenLockState(
                bean?.online == 1,
                bean?.screenLocked == 0
            )
            updateNightLightState(bean?.online == 1, bean?.nightLight == 1)
            apiResource.value?.let {
                // Passes false, so a status load updates the label without sending the open or
                // close tracking events.
                updateAnswerState(it.study_mode, false)
            }
        } else if (apiResource is ApiResult.Failure) {
            showErrorToast(this, apiResource)
            lampDetailViewModel.clearLampStatusResource()
        }
    }

    private fun onVolumeShowChanged(isVolume: Boolean) {
        Logger.log("showVolume:$isVolume")
        if (isVolume) {
            gpLampVolume.show()
        } else {
            gpLampVolume.hide()
        }
    }


    /**
     * Every TCP result first hides the loading dialog shown by a toggle click. A null control
     * resets brightness and colour to 0 and disables all controls.
     */
    private fun onTcpControlChanged(tcpLampControl: TcpLampControl?) {
        hideLoadingDialog()
        Logger.log("LampDetailNewFragment tcpLampControlState:$tcpLampControl")
        sbLampLight.progress = tcpLampControl?.brightness ?: 0
        sbLampColorTemperature.progress = tcpLampControl?.colour ?: 0
        setControlsEnabled(tcpLampControl?.online == 1)
        updateLightOnState(
            tcpLampControl?.online == 1,
            tcpLampControl?.lightOn == 1
        )
        updateScreenLockState(
            tcpLampControl?.online == 1,
            tcpLampControl?.screenLocked == 0
        )
        updateNightLightState(
            tcpLampControl?.online == 1,
            tcpLampControl?.nightLight == 1
        )
    }

    private fun onScreenSwitchChanged(it: Boolean) {
        Logger.log("showScreenSwitch:$it")
        lampStatusView?.setScreenShow(it)
    }

    private fun onNightLightChanged(it: Boolean) {
        Logger.log("showNightLight:$it")
        lampStatusView?.setLightShow(it)
    }

    //台灯错误信息处理
    private fun onLampErrorEvent(failure: ApiResult.Failure?) {
        if (failure != null) {
            //错误码传值，台灯页面错误信息统一处理
            when (failure.errorCode) {
                10012 -> showFirmWareTooLowDialog()
                -1000086 -> {
                } //已处理过的错误
                // Clears identityChecked after each 10021 failure, so the next 10021 calls
                // checkIdentityMode again.
                10021 -> {
                    if (!identityChecked) {
                        checkIdentityMode()
                    }
                    identityChecked = false
                }
                else -> {
                    showErrorToast(this, failure)
                    lampDetailViewModel.clearToastResource()
                }
            }
            //标记为已处理
            failure.errorCode = -1000086
        }
    }

    private fun updateScreenLockState(enable: Boolean, locked: Boolean) {
        Logger.log("LampDetailNewFragment state updateScreenLockState:$enable,$locked")
        // The argument order is swapped from this method's own order: the state goes first and
        // enable second.
        lampStatusView?.setScreenOpen(locked, enable)
    }

    private fun updateNightLightState(enable: Boolean, lightOn: Boolean) {
        Logger.log("LampDetailNewFragment state updateNightLightState:$enable,$lightOn")
        lampStatusView?.setLightOpen(lightOn, enable)
    }

    private fun checkIdentityMode() {
        identityModeManager.postTrySwitch(this)
    }

    private fun updateLightOnState(enable: Boolean, lightOn: Boolean) {
        Logger.log("LampDetailNewFragment state updateLightOnState:$enable,$lightOn")
        lampStatusView?.setLampOpen(lightOn, enable)
    }

    /**
     * Covers brightness, colour temperature and volume, both titles and the plus, minus, cold,
     * warm and volume icons. The LampStatusView switches are enabled separately through the
     * update* methods.
     */
    private fun setControlsEnabled(enable: Boolean) {
        tvTitleLightNess.isEnabled = enable
        tvTitleColorTemperature.isEnabled = enable
        ivLightMinus.isEnabled = enable
        ivLightPlus.isEnabled = enable
        ivColorCold.isEnabled = enable
        ivColorWarm.isEnabled = enable
        sbLampColorTemperature.isEnabled = enable
        sbLampLight.isEnabled = enable
        tvTitleVolume.isEnabled = enable
        ivVolumeSmall.isEnabled = enable
        ivVolumeBig.isEnabled = enable
        sbLampVolume.isEnabled = enable
    }

    private fun onAnswerShowChanged(it: Boolean) {
        updateAnswerTitle(it)
    }

    /**
     * Only status 1 counts as open, and any other value shows the closed label. Tracking is sent
     * only when isUploadDot is true, and the one caller in this fragment passes false.
     */
    private fun updateAnswerState(status: Int, isUploadDot: Boolean) {
        if (status == 1) {
            updateAnswerTitle(true)
            if (isUploadDot) {
                TraceDot.EventBuilder().apply {
                    itemClick("z02_detail_open_answer")
                    withId(device?.sn.toString())
                    send()
                }
                EventTracker.trackEvent("F8U_012", "sn", device?.sn.toString())
            }
        } else {
            updateAnswerTitle(false)
            if (isUploadDot) {
                TraceDot.EventBuilder().apply {
                    itemClick("z02_detail_close_answer")
                    withId(device?.sn.toString())
                    send()
                }
                EventTracker.trackEvent("F8U_013", "sn", device?.sn.toString())
            }
        }
    }

    /**
     * The -1 passed to showInFragment is forwarded as is. Repeated clicks while the dialog is
     * showing do not open a second one.
     */
    private fun showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.showInFragment(this@LampDetailNewFragment, -1)
        }
    }

    private fun hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissLoading()
        }
    }
}
