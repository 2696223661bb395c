/*
 * Runs the headset binding screen. onCreate reads the scan result, bind mode and device info from
 * the navigation arguments. onViewCreated wires the views, registers the view-model listeners and
 * observes two LiveData streams: the loading stream reacts to whether Bluetooth is usable, and the
 * state stream delivers BindViewState steps. For each step the observer first shows a dialog or
 * navigates, then writes a fixed progress number into the tips text, then sends a TraceDot event.
 * The failure, confirmation and user-selection dialogs share one DialogStack, so later states can
 * remove one of them by tag or clear them all.
 */
package com.syronix.iot.union.ui.ble.headset.binding

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.mid.gaiable.BleFascade
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionDenied
import com.syronix.iot.union.ext.showPermissionNeverAsk
import com.syronix.iot.union.ext.showPermissionRationale
import com.syronix.iot.union.ui.ble.headset.tipsdialog.BleBindFailedDialogFragment
import com.syronix.iot.union.ui.ble.headset.tipsdialog.SelectUserDialogFragment
import com.syronix.iot.union.ui.ble.headset.tipsdialog.UserIdDismatchDialogFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iotunion.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import lib.core.base.common.log.output.i
import lib.core.base.common.result.DialogResult
import lib.core.base.common.stack.DialogStack
import lib.core.base.common.stack.util.DialogStackUtils
import lib.core.base.common.ui.device.bind.select.SelectUserResult
import lib.core.base.common.ui.device.bind.state.BindNavigation
import lib.core.base.common.ui.device.bind.state.BindViewState
import lib.core.base.common.ui.device.bind.state.PermissionHelper
import lib.core.base.common.ui.dialog.action.BackAction
import lib.core.base.common.ui.dialog.action.DismissAction
import lib.core.base.common.ui.dialog.action.HelpAction
import lib.core.base.common.ui.dialog.action.HelpLinkAction
import lib.core.base.common.ui.dialog.action.RebindAction
import lib.core.base.common.ui.dialog.action.RetryAction
import lib.core.base.common.util.config.help.HelpUrls
import app.iot.union.common.util.toast.ToastHelper
import lib.core.base.common.util.ext.finishWithResult
import app.util2.hide
import lib.core.base.common.util.ext.openAppSettings
import app.util2.show
import m.a.b
import org.koin.androidx.viewmodel.ext.android.viewModel

class HeadSetBindingFragment : BaseFragment() {
    /**
     * These view references stay null until bindViews runs, so every use goes through ?. and does
     * nothing before the view exists.
     */
    private var bindingLayout: ConstraintLayout? = null
    private var resultLayout: ConstraintLayout? = null
    private var successLayout: LinearLayout? = null
    private var dotsImage: ImageView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var tipsText: TextView? = null
    private var bindingImage: ImageView? = null
    private var successImage: ImageView? = null

    /**
     * One stack holds every dialog built here. Entries are removed by class simple name in
     * dismissConnectFailedDialog and in the BleBindServerState branch, and the whole stack is
     * cleared on BindDetailState before leaving the screen.
     */
    private var dialogStack = DialogStack()

    /**
     * Filled from the navigation arguments in onCreate. Only the non-ScanAutoBind path in
     * startBindProcess uses it. If it is null, that path shows the binding view and then does
     * nothing more.
     */
    private var scanResult: ScanSuccessResult? = null
    private var deviceName: String? = null
    private var deviceImageUrl: String? = null
    /**
     * The ScanAutoBind default is replaced by args.bindMode in onCreate, before any bind can
     * start.
     */
    private var bindMode: BindMode = BindMode.ScanAutoBind
    private val viewModel: HeadSetBindViewModel by viewModel()
    private val args: HeadSetBindingFragmentArgs by navArgs()

    /**
     * Must run before setupViews, which reads these fields. onViewCreated calls the two in that
     * order.
     */
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.iv_back)
        bindingLayout = view.findViewById(R.id.cl_headset_binding)
        resultLayout = view.findViewById(R.id.cl_headset_bind_result)
        successLayout = view.findViewById(R.id.ll_bind_success)
        dotsImage = view.findViewById(R.id.iv_dots)
        tipsText = view.findViewById(R.id.tv_binding_tips)
        titleText = view.findViewById(R.id.tv_title)
        bindingImage = view.findViewById(R.id.iv_headset_binding)
        successImage = view.findViewById(R.id.iv_headset_success)

        view.findViewById<View>(R.id.iv_phone).setOnClickListener {
            navigateToIntroduction(null)
        }
    }

    /**
     * Both the denied and the never-ask paths offer an action that opens this app's system
     * settings page, the only place left to grant location access.
     */
    fun showLocationPermissionDenied() {
        val msg = getString(R.string.location_permission_deny)
        showPermissionDenied(message = msg) {
            openAppSettings()
        }
    }

    fun showLocationNeverAskDialog() {
        val msg = getString(R.string.location_permission_never_ask)
        showPermissionNeverAsk(message = msg) {
            openAppSettings()
        }
    }

    /**
     * Hands the request object through unchanged, together with the explanation text, to the
     * shared rationale dialog.
     */
    fun showLocationPermissionRationale(request: b) {
        val msg = getString(R.string.location_permission_explain)
        showPermissionRationale(message = msg, request = request)
    }

    /**
     * Puts the given number string into the bind-state format resource with String.format. For
     * example, "40" fills the template's placeholder. The numbers are fixed strings chosen in
     * startBindProcess and updateBindingState, not measured progress.
     */
    private fun updateProgress(percent: String) {
        tipsText?.let {
            it.text = String.format(getString(R.string.app_bind_headset_binding_state), percent)
        }
    }

    private fun setupViews() {
        backButton?.setOnClickListener {
            findNavController().popBackStack()
        }
        // Precondition: the ImageView's drawable must be an AnimationDrawable, because the
        // unchecked cast throws on any other drawable or on null.
        dotsImage?.let {
            (it.drawable as AnimationDrawable).start()
        }
        // deviceName was set in onCreate and falls back to "" when deviceInfo has no showName.
        titleText?.text = deviceName

        // Both images show ic_default_device while loading and when the load fails. Only the
        // binding image cross-fades in. DiskCacheStrategy.ALL keeps both the source and the
        // circle-cropped result on disk.
        bindingImage?.let {
            Glide.with(it)
                .load(deviceImageUrl ?: "")
                .circleCrop()
                .placeholder(R.drawable.ic_default_device)
                .error(R.drawable.ic_default_device)
                .fallback(R.drawable.ic_default_device)
                .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }

        successImage?.let {
            Glide.with(it)
                .load(deviceImageUrl ?: "")
                .circleCrop()
                .placeholder(R.drawable.ic_default_device)
                .error(R.drawable.ic_default_device)
                .fallback(R.drawable.ic_default_device)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
    }

    /**
     * Switches from the progress view to the result view, then shows the mismatch dialog with the
     * phone value. Only a RebindAction finishes the host with result code 1. Other actions leave
     * the screen as it is.
     */
    private fun showBindCheckFailed(phone: String) {
        bindingLayout?.hide()
        resultLayout?.show()
        i("showBindCheckFailed:$phone")
        UserIdDismatchDialogFragment.create(phone)
            .also { fragment ->
                fragment.setOnAction { action ->
                    if (action is RebindAction) {
                        this@HeadSetBindingFragment.finishWithResult(DialogResult.code(1))
                    }
                }
                fragment.setDialogStack(dialogStack)
            }.showIn(this)
    }

    /**
     * Follows the same layout switch as showBindCheckFailed. Here only a DismissAction finishes
     * the host with result code 1.
     */
    private fun showBindCheckFailedOther(msg: String) {
        bindingLayout?.hide()
        resultLayout?.show()
        i("showBindCheckFailedOther:$msg")
        NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_bind_failed_dialog_title))
            setMessage(msg)
            setConfirmText(getString(R.string.app_dialog_sure))
            setOnResult { action ->
                if (action is DismissAction) {
                    this@HeadSetBindingFragment.finishWithResult(DialogResult.code(1))
                }
            }
            setDialogStack(dialogStack)
        }.build().showIn(this)
    }

    private fun showBindingView() {
        bindingLayout?.show()
        resultLayout?.hide()
    }

    /**
     * The dialog cannot be cancelled, so the user must pick an action. BackAction leaves this
     * screen and RetryAction opens the system Bluetooth settings. Binding starts again only when
     * loadingLiveData later reports true while isConnectFailed holds.
     */
    private fun showBluetoothClosedDialog() {
        NormalDialogFragment.Builder().apply {
            setMessage(getString(R.string.app_ble_not_open_dialog))
            setNegativeText(getString(R.string.app_cancel))
            setPositiveText(getString(R.string.app_dialog_sure))
            setDialogStack(dialogStack)
            setCancelable(false)
            setOnResult { action ->
                when (action) {
                    is BackAction -> findNavController().navigateUp()
                    is RetryAction -> openBluetoothSettings()
                }
            }
        }.build().showIn(this)
    }

    /**
     * Shared handler for most failed steps. RetryAction calls startBindProcess, which switches
     * back to the binding view itself. HelpAction opens the browser destination with the help URL
     * and title under the keys arg_url and arg_title.
     */
    private fun showConnectFailedDialog() {
        bindingLayout?.hide()
        resultLayout?.show()
        successLayout?.hide()
        BleBindFailedDialogFragment().also {
            it.setDialogStack(dialogStack)
            it.setOnAction { action ->
                when(action){
                    is BackAction -> findNavController().navigateUp()
                    is RetryAction -> startBindProcess()
                    is HelpAction -> {
                        findNavController().navigate(R.id.action_global_browserFragment, Bundle().apply {
                            putString("arg_url", HelpUrls.getUrl())
                            putString("arg_title", getString(R.string.app_more_help_center))
                        })
                    }
                }
            }
        }.showIn(this)
    }

    /**
     * This is the inverse of showConnectFailedDialog. It shows the binding view again and hides the
     * result and success layouts, and it removes the failure dialog by its class-name tag.
     */
    private fun dismissConnectFailedDialog() {
        bindingLayout?.show()
        resultLayout?.hide()
        successLayout?.hide()
        dialogStack.removeByTag(BleBindFailedDialogFragment::class.java.simpleName)
    }

    /**
     * The title gets a trailing question icon from createIconText. Unlike showConnectFailedDialog,
     * the confirm action simply leaves the screen and offers no retry.
     */
    private fun showHandShakeFailedDialog() {
        bindingLayout?.hide()
        resultLayout?.show()
        successLayout?.hide()
        NormalDialogFragment.Builder().apply {
            setTitleSpan(createIconText(getString(R.string.app_handeshake_failed_dialog_title)))
            setConfirmText(getString(R.string.app_known))
            setCancelable(false)
            setDialogStack(dialogStack)
            setOnResult { action ->
                when (action) {
                    is DismissAction -> findNavController().navigateUp()
                    is HelpLinkAction -> {
                        findNavController().navigate(R.id.action_global_browserFragment,Bundle().apply{
                            putString("arg_url", HelpUrls.getUrl())
                            putString("arg_title", getString(R.string.app_more_help_center))
                        })
                    }
                }
            }
        }.build().showFor(this, 3, "握手失败")
    }

    /**
     * Same dialog shape as the handshake one, but the layouts are left unchanged and the dialog is
     * shown with showIn and a tag.
     */
    private fun showLinkedWithAnotherPhoneDialog() {
        NormalDialogFragment.Builder().apply {
            setTitleSpan(createIconText(getString(R.string.app_connect_failed_dialog_title)))
            setConfirmText(getString(R.string.app_known))
            setCancelable(false)
            setDialogStack(dialogStack)
            setOnResult { action ->
                when (action) {
                    is DismissAction -> findNavController().navigateUp()
                    is HelpLinkAction -> {
                        findNavController().navigate(R.id.action_global_browserFragment,Bundle().apply{
                            putString("arg_url", HelpUrls.getUrl())
                            putString("arg_title", getString(R.string.app_more_help_center))
                        })
                    }
                }
            }
        }.build().showIn(this, tag = "连接失败")
    }

    /**
     * Appends a placeholder and covers it with an image span. For example, str "Failed" (length 6)
     * becomes "Failed[smile]" and the span runs from index 6 to 13 (6 + 7), so the icon is drawn
     * in place of the placeholder.
     */
    private fun createIconText(str: String): SpannableString {
        val newStr = "$str[smile]"
        val startIndex = str.length
        val endIndex = str.length + "[smile]".length
        val drawable: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_question, null)
        // ImageSpan draws with the drawable's bounds, so they are set to the intrinsic size first.
        // The !! below throws if the resource cannot be loaded.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        i("startIndex--endIndex:$startIndex,$endIndex,drawable:$drawable")
        val span: ImageSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        //返回值  SpannableString对象
        val spannableString = SpannableString(newStr)
        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Reached only after a successful bind check. It logs a show_select_user event and shows both
     * the result and success layouts.
     */
    private fun showSelectBindUserDialog() {
        TraceDot.Builder().apply {
            setEvent("show_select_user")
            // The series goes through a string template, so a missing deviceInfo sends the text
            // "null". The same holds for every TraceDot call here.
            setSeries("${args.deviceInfo?.series}")
        }.send()
        bindingLayout?.hide()
        resultLayout?.show()
        successLayout?.show()
        i("showSelectBindUser was called")
        SelectUserDialogFragment.Builder().apply {
            setCancelable(false)
            setTitle(getString(R.string.app_select_bind_user))
            setOnSelect { dialogBtn ->
                if(dialogBtn is SelectUserResult && !dialogBtn.isCancelled){
                    if(dialogBtn!!.children.isNullOrEmpty()){
                        return@setOnSelect
                    }
                    viewModel.bleBindServer(dialogBtn.children!![0])
                }
            }
            setDialogStack(dialogStack)
        }.build().showIn(this)
    }

    /**
     * Entry point for the first attempt and for retries, reached from RetryAction, the loading
     * observer and startBindIfBleEnabled. The mode is passed to the view model before either path
     * starts. ScanAutoBind starts scan-and-connect and shows 5. Any other mode connects straight
     * to scanResult and shows 10.
     */
    private fun startBindProcess() {
        i("startBindProcess:$bindMode")
        showBindingView()
        viewModel.setBindMode(bindMode)
        if (bindMode == BindMode.ScanAutoBind) {
            viewModel.startScanAutoConnect()
            updateProgress("5")
            return
        }
        scanResult?.let {
            updateProgress("10")
            viewModel.connect2Device(it)
        }
    }

    /**
     * Navigates only when given a detail state. The !! on deviceId, deviceName and device means a
     * detail state missing any of them throws instead of navigating.
     */
    private fun navigateToIntroduction(go2Detail: BindViewState.BindDetailState?) {
        i("go2MallAudioFragmentPopupHeadSetBindIntroduction:$go2Detail")
        go2Detail?.let {
            findNavController().navigate(
                BindNavigation.Directions.toBindDetail(
                    it.deviceId!!,
                    it.deviceName!!,
                    it.isNewDevice,
                    it.device!!,
                    true
                )
            )
        }
    }

    /**
     * Success values rise along the bind steps: 20, 40, 50, 60, 70, 80, 90 and 100. Failures map
     * to 11 to 18, one per step, BleConnectingState maps to 19, and any other state maps to 21.
     * For example, a failed SigState puts "13" into the same tips template as a success would.
     */
    private fun updateBindingState(bindingState: BindViewState) {
        val stateMsg = when (bindingState) {
            is BindViewState.BleConnectState -> {
                if (bindingState.isSuccess()) {
                    "20"
                } else {
                    "11"
                }
            }
            is BindViewState.HandShakeState -> {
                if (bindingState.isSuccess()) {
                    "40"
                } else {
                    "12"
                }
            }
            is BindViewState.SigState -> {
                if (bindingState.isSuccess()) {
                    "50"
                } else {
                    "13"
                }
            }
            is BindViewState.DeviceInfoState -> {
                if (bindingState.isSuccess()) {
                    "60"
                } else {
                    "14"
                }
            }
            is BindViewState.BindCheckState -> {
                if (bindingState.isSuccess()) {
                    "70"
                } else {
                    "15"
                }
            }
            is BindViewState.BleBindServerState -> {
                if (bindingState.isSuccess()) {
                    "80"
                } else {
                    "16"
                }
            }
            is BindViewState.BindFinishState -> {
                if (bindingState.isSuccess()) {
                    "90"
                } else {
                    "17"
                }
            }
            is BindViewState.NewBindDeviceState -> {
                if (bindingState.isSuccess()) {
                    "100"
                } else {
                    "18"
                }
            }
            is BindViewState.BleConnectingState -> {
                "19"
            }
            else -> "21"
        }
        updateProgress(stateMsg)
    }

    /**
     * Comparing with true handles the nullable result: the bind starts only on an explicit true,
     * and false or null does nothing.
     */
    fun startBindIfBleEnabled() {
        if (BleFascade.instance.isConnected() == true) {
            startBindProcess()
        }
    }

    private fun openBluetoothSettings(){
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    /**
     * Sends only analytics and never touches the UI. A failed step sends ble_bind_device_failed. A
     * failed BleConnectState also sends ble_connect_device_failed before it, and a successful one
     * sends ble_connect_device_success. BindDetailState is the only path that sends
     * ble_bind_device_success. BleConnectingState, BondingState and BleErrorState always count as
     * failures, and ScanIdleState counts only when reset. Any other state, such as
     * ToastMessageState, sends nothing.
     */
    private fun trackBindState(bindingState: BindViewState) {
        when (bindingState) {
            is BindViewState.BleConnectState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_connect_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }else{
                    TraceDot.Builder().apply {
                        setEvent("ble_connect_device_success")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.HandShakeState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.SigState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.DeviceInfoState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.BindCheckState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.BleBindServerState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.BindFinishState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.NewBindDeviceState -> {
                if (!bindingState.isSuccess()) {
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.BindDetailState -> {
                TraceDot.Builder().apply {
                    setEvent("ble_bind_device_success")
                    setSeries("${args.deviceInfo?.series}")
                }.send()
            }
            is BindViewState.BleConnectingState -> {
                TraceDot.Builder().apply {
                    setEvent("ble_bind_device_failed")
                    setSeries("${args.deviceInfo?.series}")
                }.send()
            }
            is BindViewState.BondingState -> {
                TraceDot.Builder().apply {
                    setEvent("ble_bind_device_failed")
                    setSeries("${args.deviceInfo?.series}")
                }.send()
            }
            is BindViewState.ScanIdleState -> {
                if(bindingState.isReset()){
                    TraceDot.Builder().apply {
                        setEvent("ble_bind_device_failed")
                        setSeries("${args.deviceInfo?.series}")
                    }.send()
                }
            }
            is BindViewState.BleErrorState -> {
                TraceDot.Builder().apply {
                    setEvent("ble_bind_device_failed")
                    setSeries("${args.deviceInfo?.series}")
                }.send()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_headset_binding
    }

    /**
     * Arguments are copied into fields once per fragment instance. A ble_connect_device event is
     * sent here, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanResult = args.scanResult
        bindMode = args.bindMode
        deviceName = args.deviceInfo?.showName ?: ""
        deviceImageUrl = args.deviceInfo?.imageNormal
        TraceDot.Builder().apply {
            startEvent("ble_connect_device")
            setSeries("${args.deviceInfo?.series}")
        }.send()
    }

    override fun onDestroy() {
        i("HeadSetBindingFragment onDestroy()")
        super.onDestroy()
    }

    /**
     * Pairs with registerListeners in onViewCreated, so each view lifetime registers the listeners
     * once and drops them when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.unregisterListeners()
    }

    /**
     * The result goes only to PermissionHelper. super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionHelper.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Views are bound before setupViews reads them, and listeners are registered before the
     * LiveData observers attach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupViews()
        viewModel.registerListeners()
        // false means Bluetooth is unavailable and shows the settings dialog. true restarts
        // binding only if the last attempt failed. Otherwise nothing happens.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { response ->
            if (!response) {
                showBluetoothClosedDialog()
            }else if (viewModel.isConnectFailed()){
                startBindProcess()
            }
        })
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { bindingState ->
            when (bindingState) {
                is BindViewState.BleConnectState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }else {
                        dismissConnectFailedDialog()
                    }
                }
                is BindViewState.HandShakeState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.SigState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.DeviceInfoState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.BindCheckState -> {
                    // A failed bind check splits on isAlreadyBound: the mismatch dialog offers a
                    // rebind, while the plain dialog only closes. A successful check moves on to
                    // choosing a user.
                    if (!bindingState.isSuccess()) {
                        if(bindingState.isAlreadyBound){
                            showBindCheckFailed(bindingState.phone ?: "")
                        }else{
                            showBindCheckFailedOther(bindingState.phone ?: "")
                        }
                    }else{
                        showSelectBindUserDialog()
                    }
                }
                is BindViewState.BleBindServerState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                        // The server bind follows user selection, so after a failure any
                        // select-user dialog still on the stack is removed beneath the new failure
                        // dialog.
                        dialogStack.removeByTag(SelectUserDialogFragment::class.java.simpleName)
                    }
                }
                is BindViewState.BindFinishState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.NewBindDeviceState -> {
                    if (!bindingState.isSuccess()) {
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.BindDetailState -> {
                    // Every dialog on the stack is cleared first, so none stays over the
                    // destination screen.
                    DialogStackUtils.clear(dialogStack)
                    navigateToIntroduction(bindingState)
                }
                is BindViewState.BleConnectingState -> {
                    showConnectFailedDialog()
                }
                is BindViewState.BondingState -> {
                    showLinkedWithAnotherPhoneDialog()
                }
                is BindViewState.ToastMessageState -> {
                    ToastHelper.toast(this,bindingState.message)
                }
                is BindViewState.ScanIdleState ->{
                    if(bindingState.isReset()){
                        showConnectFailedDialog()
                    }
                }
                is BindViewState.BleErrorState -> {
                    // only this error code leads to the handshake-failed dialog
                    if(bindingState.code == 20481) {
                        showHandShakeFailedDialog()
                    }
                }
            }
            // Every state, including toasts, then goes through the progress text and analytics.
            // Any state without its own branch shows 21.
            updateBindingState(bindingState)
            trackBindState(bindingState)
            i("bindState:$bindingState")
        })
        // Permissions are requested last, after the observers are in place to react to the
        // results.
        PermissionHelper.requestPermissionIfNeeded(this)
    }
}
