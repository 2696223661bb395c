/*
 * Runs the headset binding screen. It checks location permission and, from Android S on, Bluetooth
 * permissions, then starts either an automatic scan-and-connect or a direct connect through
 * HeadSetBindViewModel. It reacts to each BindResult the view model emits. A result may swap the
 * binding layout for the result layout, open a dialog or navigate on, and every result is then
 * turned into a progress code on screen and into analytics events. One DialogManager holds all
 * dialogs so that a later result can close an earlier one by tag.
 */
package com.syronix.iot.union.ui.devicebind.headset.binding

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserDialogFragment
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.BleBindFailedDialogFragment
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.UserIdDismatchDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeBaseFragment
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import app.analytics.EventTracker
import app.ble.gaia.BleManager
import image.glide.loadImage
import app.common.log.Logger2
import app.devicebind.child.ChildSureBtn
import app.devicebind.headset.bind.BindResult
import app.devicebind.headset.bind.HeadSetBindingDirections
import app.devicebind.headset.bind.onRequestPermissionsResult
import app.devicebind.headset.bind.requestBluetoothPermissions
import app.devicebind.headset.bind.requestLocationPermissions
import app.dialog.action.ContentBtn
import app.dialog.action.KnowBtn
import app.dialog.action.LeftBtn
import app.dialog.action.MiddleBtn
import app.dialog.action.QuestionBtn
import app.dialog.action.RightBtn
import app.navigation.directions.AppDirections
import app.permission.PermissionChecker
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showLongToast
import app.util.DialogManager
import app.util.OnceInvoker
import dialog.IotPageUrls
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest

/**
 * Navigation arguments (scan result, bind mode, device info) are copied into fields in initView.
 * View references stay null until then, so every use of them goes through a null-safe call.
 */
class HeadSetBindingFragment : HomeBaseFragment() {

    /**
     * Used only for a manual bind, where startBindProcess connects to it directly, and for the
     * type code that picks the device image. When it is null, a manual bind starts no connection.
     */
    private var scanResult: ScanSuccessResult? = null
    /**
     * Null when deviceInfo is absent; setupImages then substitutes an empty string.
     */
    private var deviceImageUrl: String? = null
    /**
     * headsetBindingLayout and bindResultLayout are shown alternately: showBindingLayout shows
     * this one, and every result handler hides it and shows the result layout.
     */
    private var headsetBindingLayout: ConstraintLayout? = null
    private var bindResultLayout: ConstraintLayout? = null
    /**
     * Shown only by showConnectSuccess. showConnectFailed and showHandShakeFailed hide it, while
     * the bind-check and select-user paths leave it as it was.
     */
    private var bindSuccessLayout: LinearLayout? = null
    /**
     * Its drawable must be an AnimationDrawable, because setupImages casts it and starts the
     * animation.
     */
    private var dotsImage: ImageView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    /**
     * Receives the progress code, formatted into a string resource by setBindingState.
     */
    private var bindingTipsText: TextView? = null
    private var headsetBindingImage: ImageView? = null
    private var headsetSuccessImage: ImageView? = null

    /**
     * Supplies the two LiveData streams observed in initData (Bluetooth on/off and BindResult). It
     * also runs the scan, connect and server bind steps.
     */
    private val viewModel by viewModel<HeadSetBindViewModel>()

    /**
     * deviceInfo may be null; then series.toString() yields the text "null", which is what every
     * tracking call here sends.
     */
    private val args by navArgs<HeadSetBindingFragmentArgs>()

    /**
     * Passed as the holder to every dialog this fragment opens, so later handlers can close a
     * dialog by tag, such as a class simple name.
     */
    private val dialogManager: DialogManager = DialogManager()

    /**
     * Empty when deviceInfo is absent; setupImages shows it as the page title.
     */
    private var deviceName = ""
    /**
     * Overwritten from args.mode in initView. ScanAutoBind selects startScanAutoConnect; any other
     * mode selects a direct connect to scanResult.
     */
    private var bindMode: BindMode = BindMode.ScanAutoBind
    /**
     * Filled by addBluetoothPermissions on S and later. Below S it stays empty, and every check
     * that reads it is skipped there.
     */
    private var permissionList: ArrayList<String> = ArrayList()

    /**
     * Gates the select-user dialog under selectUserDialogTag; the dialog's destroy action calls
     * resetKey with that same tag.
     */
    private var dialogQueue = OnceInvoker()
    private val selectUserDialogTag = "showSelectUserDialogFragment"

    private val visibilityListener: VisibilityListener = VisibilityListener()

    class VisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
        }
    }

    /**
     * addBluetoothPermissions runs first because both the Bluetooth-state observer and
     * checkPermissions read permissionList.
     */
    override fun initData() {
        addBluetoothPermissions()

        // Bluetooth turning off opens the closed dialog, whatever the bind step. Turning on
        // restarts binding only when the view model reports a failed scan or connect, and from S
        // on only if the Bluetooth permissions are held. Otherwise a Bluetooth-on event does
        // nothing here.
        viewModel.observeBluetoothState().observe(this) { enable ->
            if (!enable) {
                showBluetoothClosedDialog()
            } else {
                if (this.viewModel.isScanOrConnectFailed()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionChecker.hasPermissions(requireActivity(), *permissionList.toTypedArray())) {
                            startBindProcess()
                        }
                    } else {
                        startBindProcess()
                    }
                }
            }
        }
        // Each result is first handled for the UI. Then, whichever branch ran, it is turned into a
        // progress code by reportBindState and into analytics by reportBindEvent.
        viewModel.observeState().observe(this) { state ->
            when (state) {
                is BindResult.ConnectResult -> {
                    // Failures of connect, handshake, signature, version info, server bind, bind
                    // finish and device info retrieval all end in the same failure layout and
                    // dialog.
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.HandShakeResult -> {
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.GetSigResult -> {
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.GetVersionInfoResult -> {
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.CheckServerBleBindResult -> {
                    Logger2.logWithTag("BindingState", state.toString())
                    // A failed server check splits on alreadyBind: true opens the user-id mismatch
                    // dialog, false the generic bind-failed dialog. A null msg becomes an empty
                    // message.
                    if (!state.success) {
                        val errorMsg = state.msg ?: ""
                        if (state.alreadyBind) {
                            showBindCheckFailed(errorMsg) // 已绑定其他账号
                        } else {
                            showBindCheckFailedOther(errorMsg)
                        }
                    } else {
                        // Success shows the success row and then asks which user to bind. The
                        // choice goes to bindToServer and comes back here as a
                        // ServerBleBindResult.
                        showConnectSuccess()
                        showSelectBindUser()
                    }
                }
                is BindResult.ServerBleBindResult -> {
                    if (!state.success) {
                        showConnectFailed()
                        // A server bind failure opens the failure dialog and then closes the
                        // select-user dialog, looked up by its class simple name.
                        dialogManager.hideDialog(SelectUserDialogFragment::class.java.simpleName)
                    }
                }
                is BindResult.BleBindFinishResult -> {
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.RetrieveDeviceInfoResult -> {
                    if (!state.success) {
                        showConnectFailed()
                    }
                }
                is BindResult.DeviceDetailResult -> {
                    //绑定成功
                    dialogManager.hideDialog("")
                    // Only this branch navigates on. navigateToMallAudioIntro needs childId,
                    // childName and device to be set on the result.
                    navigateToMallAudioIntro(state)
                }
                is BindResult.BlePrepareBindTimeOutResult -> {
                    showConnectFailed()
                }
                is BindResult.BondingWithOtherPhoneResult -> {
                    showLinkedWithAnotherPhone()
                }
                is BindResult.TipsResult -> {
                    // Tips only raise a toast; the layout stays as it is.
                    showLongToast(this, state.msg)
                }
                is BindResult.BleAutoScanMatchTimeOutResult -> {
                    // An auto-scan match result counts as a failure only when timeout is true.
                    if (state.timeout) {
                        showConnectFailed()
                    }
                }
                is BindResult.UserIdMotMatchResult -> {
                    // Only this command value opens the handshake-failed dialog; any other value
                    // goes straight on to reporting.
                    if (state.command == 20481) {
                        showHandShakeFailed()
                    }
                }
            }
            // Runs for every result, including TipsResult, which shows code 21.
            reportBindState(state)
            reportBindEvent(state)
            Logger2.debug("bindState:${state}")
        }
        checkPermissions()
    }



    /**
     * Copies the navigation arguments into fields and looks up the views. With a null root the
     * fields are still set but no view is bound, and every later view use is null-safe.
     */
    override fun initView(root: View?) {
        EventTracker.trackViewWithParams("F8T_001", "type", args.deviceInfo?.series.toString())
        this.scanResult = args.scanResult
        this.bindMode = args.mode
        deviceName = this.args.deviceInfo?.showName ?: ""
        // Relies on scanResult being assigned above; a null scanResult passes a null sn to
        // getTypeCode.
        deviceImageUrl = args.deviceInfo?.getImageColorList(HomePageUtils.getTypeCode(scanResult?.sn))
        root?.let {
            backButton = it.findViewById(R.id.iv_back)
            headsetBindingLayout = it.findViewById(R.id.cl_headset_binding)
            bindResultLayout = it.findViewById(R.id.cl_headset_bind_result)
            bindSuccessLayout = it.findViewById(R.id.ll_bind_success)
            dotsImage = it.findViewById(R.id.iv_dots)
            bindingTipsText = it.findViewById(R.id.tv_binding_tips)
            titleText = it.findViewById(R.id.tv_title)

            headsetBindingImage = it.findViewById(R.id.iv_headset_binding)
            headsetSuccessImage = it.findViewById(R.id.iv_headset_success)

            it.findViewById<View>(R.id.iv_phone).setOnClickListener {
                navigateToMallAudioIntro(null)
            }
        }
        TraceDot
            .Builder()
            .pageIn("ble_connect_device")
            .type(args.deviceInfo?.series.toString())
            .send()

    }


    override fun getViewLayoutId(): Int {
        return R.layout.fragment_headset_binding
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }

    /**
     * initView must come before setupImages, because setupImages reads the views, deviceName and
     * deviceImageUrl that initView sets. registerListeners is called last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupImages()
        viewModel.registerListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    /**
     * Forwards only the request code and the grant results to the imported
     * onRequestPermissionsResult helper; the permission names are not passed on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Back pops the back stack directly. The binding image cross-fades in from its placeholder,
     * while the success image loads without a transition. Both pass the default device drawable in
     * all three drawable slots.
     */
    fun setupImages() {
        backButton?.setOnClickListener {
            findNavController().popBackStack()
        }

        // The cast throws if iv_dots holds any other drawable type.
        dotsImage?.let {
            (it.drawable as AnimationDrawable).start()
        }
        titleText?.text = deviceName
        headsetBindingImage?.let {
            it.loadImage(
                deviceImageUrl ?: "",
                R.drawable.ic_default_device,
                R.drawable.ic_default_device,
                R.drawable.ic_default_device,
                transitionOptions = DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
            )
        }

        headsetSuccessImage?.let {
            it.loadImage(
                deviceImageUrl ?: "",
                R.drawable.ic_default_device,
                R.drawable.ic_default_device,
                R.drawable.ic_default_device
            )
        }
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Stops scanning on destroy, however far binding got, before the base teardown runs.
     */
    override fun onDestroy() {
        viewModel.stopScan()
        Logger2.debug("HeadSetBindingFragment onDestroy()")
        super.onDestroy()
    }

    /**
     * Sends analytics for each result, alongside the UI switch in initData. A failed ConnectResult
     * sends both the connect-failed and the bind-failed events, and a successful one sends the
     * connect-success pair. Every other listed failure sends ble_bind_device_failed, and
     * DeviceDetailResult sends ble_bind_device_success. TipsResult and successful intermediate
     * steps send nothing. BleAutoScanMatchTimeOutResult counts only when timeout is true.
     * UserIdMotMatchResult counts whatever its command, unlike the UI branch.
     */
    fun reportBindEvent(state: BindResult) {

        when (state) {
            is BindResult.ConnectResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_connect_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("F8T_003", "sn" ,args.deviceInfo?.series.toString())
                    //添加绑定失败埋点
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "sn" ,args.deviceInfo?.series.toString())
                } else {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_connect_device_success")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("F8T_002", "sn" ,args.deviceInfo?.series.toString())
                }
            }
            is BindResult.HandShakeResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.GetSigResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.GetVersionInfoResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.CheckServerBleBindResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.ServerBleBindResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.BleBindFinishResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.RetrieveDeviceInfoResult -> {
                if (!state.success) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.DeviceDetailResult -> {
                //绑定成功
                TraceDot
                    .Builder()
                    .pageUpdate("ble_bind_device_success")
                    .type(args.deviceInfo?.series.toString())
                    .send()
                EventTracker.trackEvent("ble_bind_device_success", "type", args.deviceInfo?.series.toString())
            }
            is BindResult.BlePrepareBindTimeOutResult -> {
                TraceDot
                    .Builder()
                    .pageUpdate("ble_bind_device_failed")
                    .type(args.deviceInfo?.series.toString())
                    .send()
                EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
            }
            is BindResult.BondingWithOtherPhoneResult -> {
                TraceDot
                    .Builder()
                    .pageUpdate("ble_bind_device_failed")
                    .type(args.deviceInfo?.series.toString())
                    .send()
                EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
            }
            is BindResult.BleAutoScanMatchTimeOutResult -> {
                if (state.timeout) {
                    TraceDot
                        .Builder()
                        .pageUpdate("ble_bind_device_failed")
                        .type(args.deviceInfo?.series.toString())
                        .send()
                    EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
                }
            }
            is BindResult.UserIdMotMatchResult -> {
                TraceDot
                    .Builder()
                    .pageUpdate("ble_bind_device_failed")
                    .type(args.deviceInfo?.series.toString())
                    .send()
                EventTracker.trackEvent("ble_bind_device_failed", "type", args.deviceInfo?.series.toString())
            }
            else -> {}
        }

    }


    /**
     * Formats the code into app_bind_headset_binding_state with String.format, so the resource's
     * first format specifier receives the code; for example, "40" after a successful handshake.
     */
    fun setBindingState(state: String) {
        bindingTipsText?.let {
            val format = getString(R.string.app_bind_headset_binding_state)
            it.text = String.format(format, state)
        }
    }

    /**
     * Maps each step to a code. Success codes are 20 for connect, then 40 to 100 in steps of ten
     * from handshake to device info. Failure codes run from 11 to 18 in the same step order. A
     * prepare-bind timeout gives 19, and every other result, DeviceDetailResult included, gives
     * 21. For example, a failed GetSigResult shows 13 and a successful one shows 50.
     */
    fun reportBindState(state: BindResult) {
        val states = when (state) {
            is BindResult.ConnectResult -> {
                if (state.success) "20" else "11"
            }
            is BindResult.HandShakeResult -> {
                if (state.success) "40" else "12"
            }
            is BindResult.GetSigResult -> {
                if (state.success) "50" else "13"
            }
            is BindResult.GetVersionInfoResult -> {
                if (state.success) "60" else "14"
            }
            is BindResult.CheckServerBleBindResult -> {
                if (state.success) "70" else "15"
            }
            is BindResult.ServerBleBindResult -> {
                if (state.success) "80" else "16"
            }
            is BindResult.BleBindFinishResult -> {
                if (state.success) "90" else "17"
            }
            is BindResult.RetrieveDeviceInfoResult -> {
                if (state.success) "100" else "18"
            }
            is BindResult.BlePrepareBindTimeOutResult -> {
                "19"
            }
            else -> {
                "21"
            }
        }
        setBindingState(states)
    }

    /**
     * Shows the result layout without the success row and opens the failure dialog. The left
     * button leaves the screen. The question button opens the help center with the series help
     * URL, using an empty series when deviceInfo is null.
     */
    fun showConnectFailed() {
        headsetBindingLayout?.hide()
        bindResultLayout?.show()
        bindSuccessLayout?.hide()

        val dialog = BleBindFailedDialogFragment()
        dialog.withDialogHolder(dialogManager)
        dialog.withClickAction {
            when (it) {
                is LeftBtn -> {
                    findNavController().navigateUp()
                }
                is RightBtn -> {
                    // A retry goes through the location permission request rather than calling
                    // startBindProcess directly.
                    requestLocationPermissions()
                }
                is QuestionBtn -> {
                    findNavController().navigate(
                        R.id.action_global_helpCenterFragment,
                        Bundle().apply {
                            putString(
                                "arg_url",
                                IotPageUrls.helpUrlWithSeries(
                                    args.deviceInfo?.series ?: ""
                                )
                            )
                            putString(
                                "arg_title", getString(R.string.app_more_help_center)
                            )
                        })
                }

            }
        }
        dialog.tryShowFragment(this)
    }

    /**
     * Closes a failure dialog that may still be open from an earlier attempt, looked up by
     * BleBindFailedDialogFragment's simple name.
     */
    fun showConnectSuccess() {
        headsetBindingLayout?.hide()
        bindResultLayout?.show()
        bindSuccessLayout?.show()

        dialogManager.hideDialog(BleBindFailedDialogFragment::class.java.simpleName)

        Logger2.debug("show connect success states , and show bind failed dialog")
    }

    /**
     * Reached only for a UserIdMotMatchResult carrying the one command checked in initData. The
     * dialog cannot be dismissed by tapping outside, so the user must choose. The middle button
     * leaves the screen, and tapping the content with its question icon opens the help center.
     */
    fun showHandShakeFailed() {
        headsetBindingLayout?.hide()
        bindResultLayout?.show()
        bindSuccessLayout?.hide()

        val builder: NewNormalDialogFragment.Builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
            .setContentSpannable(buildImageSpanText(getString(R.string.app_handshake_failed_dialog_title)))
            .setMiddleText(getString(R.string.app_known))
            .setOutsideCancelable(false)
            .setHolder(dialogManager)
            .setClickCallback {
                when (it) {
                    is MiddleBtn -> findNavController().navigateUp()
                    is ContentBtn -> findNavController().navigate(R.id.action_global_helpCenterFragment,Bundle().apply {putString("arg_url",IotPageUrls.helpUrlWithSeries(args.deviceInfo?.series ?: ""))
                        putString("arg_title",getString(R.string.app_more_help_center))
                    })
                }
            }

            .build()
            .tryShowFragment(this, 3, "握手失败")
    }

    /**
     * Appends the seven-character placeholder [smile] and covers exactly that placeholder with an
     * ImageSpan of ic_question, so the icon is drawn in its place. For example, "Failed" (6 chars)
     * becomes "Failed[smile]" with the span from 6 to 13. endIndex is fixed at 7 past the text, so
     * it has to match the placeholder length.
     */
    fun buildImageSpanText(text: String): SpannableStringBuilder {
        val content = "$text[smile]"
        val startIndex = text.length
        val endIndex = text.length + 7
        val drawable: Drawable? =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_question, null)
        drawable?.let {
            // ImageSpan draws with the drawable's bounds; without intrinsic bounds the icon would
            // have no size.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        Logger2.debug("startIndex--endIndex:${startIndex},${endIndex},drawable:${drawable}")
        // Throws if the drawable resource cannot be loaded.
        val span: ImageSpan = ImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BOTTOM)
        return SpannableStringBuilder(content).apply {
            setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Handles the alreadyBind case. The success row keeps its current visibility. Only the
     * dialog's KnowBtn acts, navigating with intCodeAction(1).
     */
    fun showBindCheckFailed(errorMsg: String) {
        headsetBindingLayout?.hide()
        bindResultLayout?.show()

        Logger2.debug("showBindCheckFailed:${errorMsg}")

        val dialog = UserIdDismatchDialogFragment.create(errorMsg)
        dialog.withClickAction {
            when (it) {
                is KnowBtn -> {
                    navigateWithAnim(AppDirections.intCodeAction(1))
                }
            }
        }
        dialog.withDialogHolder(dialogManager)
        dialog.tryShowFragment(this)
    }

    /**
     * Generic server-check failure. It shows the server message under a fixed title, and its
     * confirm button navigates the same way as the mismatch dialog.
     */
    fun showBindCheckFailedOther(errorMsg: String) {
        headsetBindingLayout?.hide()
        bindResultLayout?.show()
        Logger2.debug("showBindCheckFailedOther:${errorMsg}")

        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.app_bind_failed_dialog_title))
            .setContentText(errorMsg)
            .setMiddleText(getString(R.string.app_dialog_sure))
            .setClickCallback {
                when (it) {
                    is MiddleBtn -> navigateWithAnim(AppDirections.intCodeAction(1))
                }
            }
            .setHolder(dialogManager)
            .build()
            .tryShowFragment(this)
    }

    /**
     * Switches back to the binding layout and hands bindMode to the view model. It then starts
     * that mode's route and shows its starting code: 5 for auto scan, 10 for a direct connect. In
     * manual mode with no scanResult nothing is started and the shown code is not updated.
     */
    fun startBindProcess() {
        Logger2.debug("startBindProcess:${bindMode}")
        showBindingLayout()

        viewModel.setBindMode(bindMode)


        if (bindMode == BindMode.ScanAutoBind) {
            // 自动链接
            viewModel.startScanAutoConnect()
            setBindingState("5")
        } else {
            // 手动链接
            scanResult?.let {
                setBindingState("10")
                viewModel.connect2Device(it)
            }
        }
    }

    fun showBindingLayout() {
        headsetBindingLayout?.show()
        bindResultLayout?.hide()
    }

    /**
     * Picks the first permission step. Missing location permission comes first, with an
     * explanation dialog; refusing leaves the screen. With location held but Bluetooth permissions
     * missing on S and later, the Bluetooth explanation opens instead. With both held it still
     * calls requestLocationPermissions. Below S the Bluetooth permissions count as held.
     */
    fun checkPermissions() {
        val hasBluetoothPermissions: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionChecker.hasPermissions(requireActivity(), *permissionList.toTypedArray())
        } else {
            true
        }
        val hasLocationPermissions =
            PermissionChecker.hasPermissions(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        Logger2.debug("showInitDialogWithExplain:${hasLocationPermissions}")

        if (!hasLocationPermissions) {
            val title = getString(R.string.location_permission_title)
            val content = getString(R.string.location_permission_explain)
            showPermissionWithExplainForFragment(
                this,
                title,
                content,
                onRefuse = {
                    navigateBack(this)
                },
                onAllow = {
                    requestLocationPermissions()
                }
            )
        } else if (!hasBluetoothPermissions) {
            showBluetoothDialog()
        } else {
            requestLocationPermissions()
        }
    }

    /**
     * Runtime Bluetooth scan and connect permissions exist from Android S on, so earlier versions
     * add nothing. Each call appends to the list.
     */
    fun addBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    /**
     * Same dialog shape as showHandShakeFailed, but with the connect-failed title. It is shown for
     * BondingWithOtherPhoneResult under its own tag.
     */
    fun showLinkedWithAnotherPhone() {
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setContentSpannable(buildImageSpanText(getString(R.string.app_connect_failed_dialog_title)))
            .setMiddleText(getString(R.string.app_known))
            .setOutsideCancelable(false)
            .setHolder(dialogManager)
            .setClickCallback {
                when (it) {
                    is MiddleBtn -> findNavController().navigateUp()
                    is ContentBtn -> findNavController().navigate(R.id.action_global_helpCenterFragment,Bundle().apply {putString("arg_url",IotPageUrls.helpUrlWithSeries(args.deviceInfo?.series ?: ""))
                        putString("arg_title",getString(R.string.app_more_help_center))
                    })
                }
            }
            .build()
            .tryShowFragment(this, tag = "连接失败")
    }

    /**
     * Cancel leaves the screen, and go opens the system Bluetooth settings. Binding then resumes
     * only through the Bluetooth-state observer in initData, and only if the last scan or connect
     * had failed.
     */
    fun showBluetoothClosedDialog() {
        showBtClosedDialogWithExplain(
            title = getString(R.string.bluetooth_closed_title),
            content = getString(R.string.bluetooth_closed_content),
            cancel = {
                findNavController().navigateUp()
            },
            go = {
                openBluetoothSettings()
            },
        )
    }

    private fun openBluetoothSettings() {
        // Starts the settings activity without waiting for a result.
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    /**
     * Explains the Bluetooth permissions before asking for them. Refusing leaves the screen, and
     * allowing calls requestBluetoothPermissions.
     */
    fun showBluetoothDialog() {
        val title = getString(R.string.bluetooth_permission_deny_4_bluetooth_title)
        val message = getString(R.string.bluetooth_permission_explain_4_bluetooth)
        showPermissionWithExplainForFragment(
            this,
            title,
            message,
            onRefuse = {
                navigateBack(this)
            },
            onAllow = {
                requestBluetoothPermissions()
            }
        )
    }

    /**
     * Does nothing for null. For a result it navigates with childId, childName and device, each of
     * which must be non-null or the !! throws. childGrade is passed as is, and the last argument
     * is always true.
     */
    fun navigateToMallAudioIntro(deviceDetailResult: BindResult.DeviceDetailResult?) {
        Logger2.debug("go2MallAudioFragmentPopupHeadSetBindIntroduction:$deviceDetailResult")
        if (deviceDetailResult != null) {
            findNavController().navigate(
                HeadSetBindingDirections.createDirections(
                    deviceDetailResult.childId!!,
                    deviceDetailResult.childName!!,
                    deviceDetailResult.childGrade,
                    deviceDetailResult.device!!,
                    true
                )
            )
        }
    }

    /**
     * Tracks the select-user step, shows the result layout and opens a single-select user dialog
     * through dialogQueue. Confirming with ChildSureBtn binds the first selected child. An empty
     * or null selection, a multi-select confirm or any other action does nothing.
     */
    fun showSelectBindUser() {


        TraceDot.Builder()
            .pageUpdate("show_select_user")
            .type(args.deviceInfo?.series.toString())
            .send()
        EventTracker.trackEvent("F8R_001", "type", args.deviceInfo?.series.toString())
        headsetBindingLayout?.hide()
        bindResultLayout?.show()
        Logger2.debug("show select bind user was called")
        dialogQueue.invokeOnce(selectUserDialogTag) {
            Logger2.debug(" show select bind user dialog show")
            val builder = SelectUserDialogFragment.Builder()
            builder.setMultiSelect(false)
                .setTitle(getString(R.string.app_select_bind_user))
                .setDismissAction {
                    Logger2.debug(" show select bind user dialog dismiss")
                }
                .setDestroyAction {
                    dialogQueue.resetKey(selectUserDialogTag)
                    Logger2.debug(" show select bind user dialog destroy")
                }
                .setAction {
                    if (it is ChildSureBtn && !it.multiSelect) {
                        if (!it.children.isNullOrEmpty()) {
                            viewModel.bindToServer(it.children!![0])
                        }
                    }
                }
                .setDialogHolder(dialogManager)
                .build()
                .tryShowFragment(this)
        }
    }

    /**
     * permissionDeny and permissionNeverAsk show the same location never-ask dialog, whose one
     * action leaves the screen.
     */
    fun permissionDeny() {
        val title = getString(R.string.location_permission_never_ask_title)
        val content = getString(R.string.location_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, content) {
            navigateBack(this)
        }
    }

    /**
     * Identical to permissionDeny.
     */
    fun permissionNeverAsk() {
        val title = getString(R.string.location_permission_never_ask_title)
        val content = getString(R.string.location_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, content) {
            navigateBack(this)
        }
    }

    fun proceedLocationRequest(request: PermissionRequest) {
        // Continues a PermissionsDispatcher request that was paused to show a rationale.
        request.proceed()
    }

    /**
     * bluetoothPermissionDeny and bluetoothPermissionNeverAsk show the same Bluetooth never-ask
     * dialog, whose one action leaves the screen.
     */
    fun bluetoothPermissionDeny() {
        val title = getString(R.string.bluetooth_permission_never_ask_title)
        val content = getString(R.string.bluetooth_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, content) {
            navigateBack(this)
        }
    }

    fun bluetoothPermissionNeverAsk() {
        val title = getString(R.string.bluetooth_permission_never_ask_title)
        val content = getString(R.string.bluetooth_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, content) {
            navigateBack(this)
        }
    }

    fun proceedBluetoothRequest(request: PermissionRequest) {
        // Continues a paused Bluetooth permission request.
        request.proceed()
    }

    /**
     * Does nothing unless Bluetooth is on.
     */
    fun startBindIfReady() {
        // Permissions are not checked here, unlike in checkPermissionsAndBind.
        if (BleManager.checkBluetoothEnabled()) {
            startBindProcess()
        }
    }

    /**
     * From S onward, missing Bluetooth permissions lead to the explanation dialog instead of
     * binding. Binding starts only while Bluetooth is on.
     */
    fun checkPermissionsAndBind() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.hasPermissions(requireActivity(), *permissionList.toTypedArray())) {
                if (BleManager.checkBluetoothEnabled()) {
                    startBindProcess()
                }
            } else {
                showBluetoothDialog()
            }
        } else {
            // Below S only the Bluetooth switch is checked.
            if (BleManager.checkBluetoothEnabled()) {
                startBindProcess()
            }
        }
    }
}
