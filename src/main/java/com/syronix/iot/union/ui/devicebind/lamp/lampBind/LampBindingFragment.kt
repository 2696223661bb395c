/*
 * Shows a lamp's Wi-Fi binding progress and turns each state pushed by LampBindingViewModel into
 * panel switches, dialogs, toasts or navigation. Creating the fragment starts the work: it hands
 * the navigation arguments to the view model and sends the Wi-Fi credentials. Once the view
 * exists, the views are looked up, set up, and then observed against the view model's LiveData. A
 * successful Wi-Fi result opens a user picker, and the chosen child is passed back to the view
 * model for binding. Failure dialogs either go back, return to the BLE scan screen, or open the
 * help center.
 */
package com.syronix.iot.union.ui.devicebind.lamp.lampBind

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserDialogFragment
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.UserIdDismatchDialogFragment
import com.syronix.iot.union.ui.devicebind.lamp.State
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.zoomimagelib2.R

import app.navigation.directions.AppDirections
import app.util.OnceInvoker
import app.util.DialogManager
import app.common.log.Logger2
import app.util2.show
import app.util2.hide
import app.ui.util2.showShortToast
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.navigateAndPopToCurrent
import dialog.IotPageUrls
import app.dialog.action.ContentBtn
import app.dialog.action.KnowBtn
import app.dialog.action.LeftBtn
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import app.devicebind.child.ChildSureBtn
import app.devicebind.wifi.WifiBindState

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view model comes from Koin and the arguments from the navigation graph. The dialogs that
 * share dialogManager are registered with it as their holder.
 */
class LampBindingFragment : BaseFragment() {

    private val viewModel by viewModel<LampBindingViewModel>()
    private val args by navArgs<LampBindingFragmentArgs>()
    /**
     * Guards the user-selection dialog by key. Its dismiss action clears that key, so a later
     * successful result can open the dialog again.
     */
    private val onceInvoker = OnceInvoker()
    private val dialogManager = DialogManager()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var clWifiConnecting: ConstraintLayout
    private lateinit var ivDotsWifiConnecting: ImageView
    private lateinit var ivConnectingLamp: ImageView

    private lateinit var clLampWifiConnectResult: ConstraintLayout
    private lateinit var ivLampWifiSuccess: ImageView

    /**
     * Pops every destination above bleScanFragment and keeps that fragment itself. If it is not on
     * the back stack, nothing is popped.
     */
    private fun popToBleScan() {
        findNavController().popBackStack(R.id.bleScanFragment, false)
    }

    private fun back() {
        navigateBack()
    }

    /**
     * Must run after initView, because every lateinit view is read here and an unset one throws
     * UninitializedPropertyAccessException.
     */
    private fun setupViews() {
        tvTitle.hide()
        ivBack.setOnClickListener {
            back()
        }
        (ivDotsWifiConnecting.drawable as AnimationDrawable).start()
        // Both lamp images load the same model, taken from the device info for the type code of
        // the serial. The placeholder covers loading, error covers a failed load and fallback
        // covers a null model. DiskCacheStrategy.ALL keeps both the source and the resized result
        // on disk.
        Glide.with(ivConnectingLamp).load(args.mDeviceInfo.getImageColorList(HomePageUtils.getTypeCode(args.mSn))).centerInside()
            .placeholder(R.drawable.def_background_job_nomal)
            .error(R.drawable.def_background_job_nomal)
            .fallback(R.drawable.def_background_job_nomal)
            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivConnectingLamp)

        Glide.with(ivLampWifiSuccess).load(args.mDeviceInfo.getImageColorList(HomePageUtils.getTypeCode(args.mSn))).centerInside()
            .placeholder(R.drawable.def_background_job_nomal)
            .error(R.drawable.def_background_job_nomal)
            .fallback(R.drawable.def_background_job_nomal)
            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivLampWifiSuccess)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_lamp_binding
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clWifiConnecting = view.findViewById(R.id.cl_lamp_wifi_connecting)
        ivDotsWifiConnecting = view.findViewById(R.id.iv_dots_connecting)
        ivConnectingLamp = view.findViewById(R.id.iv_connecting_lamp)
        clLampWifiConnectResult = view.findViewById(R.id.cl_lamp_wifi_connect_result)
        ivLampWifiSuccess = view.findViewById(R.id.iv_lamp_wifi_success)
    }

    /**
     * This runs once per fragment instance, unlike onViewCreated, so the init check and the
     * credential send are not repeated when the view is rebuilt from the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.checkInit(args.mDeviceSig, args.mVersion, args.mSn)
        viewModel.sendWifiConfig(args.ssid, args.bssid, args.pwd)
        // The callback is tied to this fragment's lifecycle and is enabled from the start, so the
        // system back gesture goes through back() like the toolbar arrow does.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    back()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The order matters: views are bound, then configured, then observed, so no observer touches
     * an unset view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModel()
    }

    /**
     * Builds the hint text followed by an inline icon. The literal "[smile]" is 7 characters, so
     * imgLen must match it; the span covers exactly that placeholder. For a 10-character hint the
     * span runs from 10 to 17. The drawable needs bounds set or ImageSpan has no size to draw, and
     * the !! throws if the resource cannot be loaded.
     */
    private fun createHintSpannable(hint: String): SpannableStringBuilder {
        val hintWithIcon = "$hint[smile]"

        val hintLen = hint.length
        val imgLen = 7

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_question, null)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        Logger2.log("startIndex--endIndex:$hintLen,${hintLen + imgLen},drawable:$drawable")

        val imgSpan =
            ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        val builderCertify = SpannableStringBuilder(hintWithIcon)
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the icon span join it,
        // while text inserted at its end stays outside.
        builderCertify.setSpan(
            imgSpan, hintLen,
            hintLen + imgLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return builderCertify
    }

    /**
     * 已存在绑定关系
     */
    private fun showBindCheckFailedAlreadyBind(msg: String) {
        Logger2.log("showBindCheckFailedAlreadyBind:${msg}")
        // Only the acknowledge button acts. It navigates with the same action and argument as
        // showBindCheckFailedOther, and any other button is ignored.
        val dialogFragment = UserIdDismatchDialogFragment.create(msg).withClickAction { dialogBtn ->
                when (dialogBtn) {
                    is KnowBtn -> {
                        navigateAndPopToCurrent(AppDirections.intCodeAction(1))
                    }
                    else -> {
                        //do nothing
                    }
                }
        }
        dialogFragment.tryShowFragment(this)
    }

    /**
     * 绑定检测失败
     */
    private fun showBindCheckFailedOther(msg: String) {
        Logger2.log("showBindCheckFailedOther:${msg}")
        // Shown for bind-check failure code 2. It is bottom-aligned, and only its middle confirm
        // button navigates.
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.app_bind_failed_dialog_title))
            .setContentText(msg)
            .setMiddleText(getString(R.string.app_dialog_sure))
            .setClickCallback { iDialogBtn ->
                when (iDialogBtn) {
                    is MiddleBtn -> {
                        navigateAndPopToCurrent(AppDirections.intCodeAction(1))
                    }
                    else -> {
                        //do nothing
                    }
                }
            }.build()
            .tryShowFragment(this)
    }

    /**
     * The dialog is single-select. Confirming with a null children list binds nothing, and only
     * the first child is passed to tryBindUser.
     */
    private fun showBindUserDialog() {
        onceInvoker.invokeOnce("showBindUserDialog") {
            val dialog = SelectUserDialogFragment.Builder()
                .setTitle(getString(R.string.app_qr_bind_select_user_title_lamp_Z021))
                .setMultiSelect(false)
                .setDismissAction {
                    onceInvoker.resetKey("showBindUserDialog")
                }
                .setAction {
                    when (it) {
                        is ChildSureBtn -> {
                            val childInfo = it.children?.get(0)
                            if (childInfo != null) {
                                viewModel.tryBindUser(childInfo)
                            }
                        }
                        else -> {}
                    }
                }
                .build()
            dialog?.tryShowFragment(this)
        }
    }

    /**
     * Registered under its own tag and held by dialogManager. Its only button returns to the BLE
     * scan screen without resetting BLE.
     */
    private fun showBleDisConnectDialog() {
        NewNormalDialogFragment.Builder()
            .setTitleText(getString(R.string.app_Z021_wifi_connect_failed))
            .setContentText(getString(R.string.app_Z021_wifi_scan_failed_msg))
            .setGravity(Gravity.BOTTOM)
            .setMiddleText(getString(R.string.app_known))
            .setHolder(dialogManager)
            .setClickCallback {
                when (it) {
                    is MiddleBtn -> {
                        popToBleScan()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
            .build()
            .tryShowFragment(this, tag = "showBleDisConnectDialog")
    }

    private fun openBluetoothSettings() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    /**
     * Cancelling navigates up one destination, and the trailing lambda is the confirm action that
     * opens the system Bluetooth settings.
     */
    private fun showBtClosedDialog() {
        showBtClosedDialogWithExplain(
            getString(R.string.bluetooth_closed_title),
            getString(R.string.bluetooth_closed_content),
            dialogManager,
            tag = "showBtClosedDialog",
            cancel = {
                findNavController().navigateUp()
            }) {
            openBluetoothSettings()
        }
    }

    /**
     * The content is the failure text with the question icon appended. Tapping the content opens
     * the help center, with a URL built from the device series, or from an empty series when that
     * is null. The dialog cannot be dismissed by touching outside it.
     */
    private fun showWifiConnectFailedDialog() {
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setContentSpannable(createHintSpannable(getString(R.string.app_Z021_wifi_connect_failed)))
            .setLeftText(getString(R.string.app_cancel))
            .setRightText(getString(R.string.app_retry))
            .setHolder(dialogManager)
            .setOutsideCancelable(false)
            .setClickCallback { iDialogBtn ->
                when (iDialogBtn) {
                    is RightBtn -> {
                        // The right button leaves this screen through the normal back path.
                        back()
                    }
                    is LeftBtn -> {
                        // The left button returns to the BLE scan screen and then asks the view
                        // model to reset BLE.
                        popToBleScan()
                        viewModel.resetBle()
                    }
                    is ContentBtn -> {
                        findNavController().navigate(
                            R.id.action_global_helpCenterFragment,
                            Bundle().also {
                                it.putString(
                                    "arg_url",
                                    IotPageUrls.helpUrlWithSeries(args.mDeviceInfo.series ?: "")
                                )
                                it.putString(
                                    "arg_title",
                                    getString(R.string.app_more_help_center)
                                )
                            }
                        )
                    }
                    else -> {
                        /*no-op*/
                    }

                }
            }.build()
            .tryShowFragment(this, tag = "showWifiConnectFailedDialog")
    }

    /**
     * The buttons are the same as in the connect-failed dialog, but there is no help link. The
     * right button goes back, and the left one pops to the scan screen and resets BLE.
     */
    private fun showWifiPassWordWrong() {
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setContentText(getString(R.string.app_Z021_wifi_password_error))
            .setLeftText(getString(R.string.app_cancel))
            .setRightText(getString(R.string.app_Z021_wifi_password_re_input))
            .setHolder(dialogManager)
            .setOutsideCancelable(false)
            .setClickCallback { iDialogBtn ->
                when (iDialogBtn) {
                    is RightBtn -> {
                        back()
                    }
                    is LeftBtn -> {
                        popToBleScan()
                        viewModel.resetBle()
                    }
                    else -> {
                        /*no-op*/
                    }
                }
            }.build()
            .tryShowFragment(this, tag = "showWifiPassWordWrong")
    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they are dropped with the view and not added twice
        // when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            Logger2.log("bindState:$it")
            when (it) {
                is WifiBindState.WifiConnecting -> {
                    clWifiConnecting.show()
                    clLampWifiConnectResult.hide()
                }

                is WifiBindState.WifiConnectResult -> {
                    if (it.success) {
                        clLampWifiConnectResult.show()
                        clWifiConnecting.hide()
                        showBindUserDialog()
                    } else {
                        clLampWifiConnectResult.hide()
                        clWifiConnecting.show()
                        // Code 1 opens the password dialog, and every other code, 2 included,
                        // opens the connect-failed dialog. For example, a result with success
                        // false and code 1 leads to showWifiPassWordWrong.
                        when (it.code) {
                            2 -> {
                                showWifiConnectFailedDialog()
                            }
                            1 -> {
                                //password error
                                showWifiPassWordWrong()
                            }
                            else -> {
                                showWifiConnectFailedDialog()
                            }
                        }
                    }
                }

                is WifiBindState.DeviceBind -> {
                    when (it.state) {
                        // Only failures are handled. Code 1 opens the already-bound dialog, code 2
                        // the generic failure dialog, and any other code shows nothing.
                        State.DeviceBindCheck -> {
                            if (!it.success) {
                                if (it.code == 1) {
                                    showBindCheckFailedAlreadyBind(it.msg)
                                } else if (it.code == 2) {
                                    showBindCheckFailedOther(it.msg)
                                }
                            }
                        }
                        // For server bind, user-info retrieval and bind finish, a failure only
                        // shows the state's message as a short toast, and success needs no UI
                        // here.
                        State.DeviceServerBind -> {
                            if (!it.success) {
                                showShortToast(it.msg)
                            }
                        }
                        State.RetrieveUserInfo -> {
                            if (!it.success) {
                                showShortToast(it.msg)
                            }
                        }
                        State.BindFinish -> {
                            if (!it.success) {
                                showShortToast(it.msg)
                            }
                        }
                        else -> {}
                    }
                }

                is WifiBindState.Go2DeviceDetail -> {
                    val childId = it.childId ?: 0L
                    it.device?.let {
                        navigateWithAnim(
                            AppDirections.deviceTimeAction(it, childId)
                        )
                    }
                }
                else -> {}
            }
        }

        // A true value opens the disconnect dialog, and false values are ignored.
        viewModel.connectedLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showBleDisConnectDialog()
            }
        }

        // With Bluetooth off the closed dialog is shown. With Bluetooth on, the view model is
        // asked to check the BLE connection, whose result arrives through connectedLiveData.
        viewModel.getBlueToothStateLiveData().observe(viewLifecycleOwner) {
            if (!it) {
                showBtClosedDialog()
            } else {
                viewModel.checkBleConnected()
            }
        }
        viewModel.popupsLiveData.observe(viewLifecycleOwner) {
        }
    }
}
