/*
 * Runs the lamp's Bluetooth binding screen. On creation it registers a BLE listener and starts
 * binding with the scan result from the navigation arguments. Once the view exists it wires the
 * views, starts the dot animation, loads the device image with Glide and observes two streams from
 * the view model. Bind states lead either to failure dialogs or to the Wi-Fi password or Wi-Fi
 * list screens, and both screens pop this fragment off the back stack. Every dialog shares one
 * DialogManager holder, and leaving the screen navigates back before disconnecting BLE.
 */
package com.syronix.iot.union.ui.devicebind.lamp

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.BleBindFailedDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.util.DialogManager
import app.dialog.action.ContentBtn
import app.dialog.action.LeftBtn
import app.dialog.action.MiddleBtn
import app.dialog.action.QuestionBtn
import app.dialog.action.RightBtn
import app.devicebind.wifi.WifiBindState
import app.common.log.Logger2
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import dialog.IotPageUrls
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampBindFragment : BaseFragment() {

    private lateinit var ivBack: ImageView
    private lateinit var ivDots: ImageView
    private lateinit var ivLampBinding: ImageView
    private lateinit var tvBindingTips: TextView
    private lateinit var tvBindingTips2: TextView
    /**
     * The arguments supply mScanResult, whose sn picks the image and is passed onward, and
     * mDeviceInfo, which gives the image list and the series used for help URLs.
     */
    private val navArgs by navArgs<LampBindFragmentArgs>()

    /**
     * This one DialogManager instance is passed as the holder to every dialog this fragment shows.
     */
    private val dialogCallback = DialogManager()

    private val viewModel: LampBindViewModel by viewModel()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_lamp_bind
    }

    /**
     * Must run before setupViews and observeViewModel, because reading a lateinit view before it
     * is assigned throws.
     */
    fun initView(rootView: View) {
        ivBack = rootView.findViewById(R.id.iv_back)
        ivDots = rootView.findViewById(R.id.iv_dots)
        ivLampBinding = rootView.findViewById(R.id.iv_headset_binding)
        tvBindingTips = rootView.findViewById(R.id.tv_binding_tips)
        tvBindingTips2 = rootView.findViewById(R.id.tv_bind_tips_2)
    }

    /**
     * Binding starts once per fragment instance, not once per view, so recreating only the view
     * does not restart it. Later restarts come from the Bluetooth-state observer and the retry
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.registerBleListener()
        viewModel.startBind(navArgs.mScanResult)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        ivBack.setOnClickListener {
            exitBinding()
        }
        tvBindingTips.text =
            getString(R.string.app_bind_headset_binding_connecting)
        tvBindingTips2.text =
            getString(R.string.app_bind_headset_binding_tips_line3_1)
        // The cast assumes the layout gives this ImageView an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        val anim = ivDots.drawable as AnimationDrawable
        anim.start()
        // The image URL depends on the type code that HomePageUtils derives from the scanned sn.
        val imageUrl = navArgs.mDeviceInfo.getImageColorList(
            HomePageUtils.getTypeCode(navArgs.mScanResult.sn)
        )
        // The same default drawable is used while loading, on error and for a null URL, so the
        // view never shows blank.
        Glide.with(ivLampBinding)
            .load(imageUrl)
            .centerInside()
            .placeholder(R.drawable.def_background_job_nomal)
            .error(R.drawable.def_background_job_nomal)
            .fallback(R.drawable.def_background_job_nomal)
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().run {
                // Cross-fading lets the placeholder fade out while the loaded image fades in,
                // instead of the image being drawn over it.
                setCrossFadeEnabled(true)
                build()
            }))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivLampBinding)
    }

    private fun observeViewModel() {
        viewModel.observeResult().observe(viewLifecycleOwner) { scanResult ->
            Logger2.log("bindState:$scanResult")
            // Only failed Prepare4Wifi steps, InputWifiPassword and ScanWifiList change the UI.
            // All other states are only logged.
            when (scanResult) {
                is WifiBindState.Prepare4Wifi -> {
                    if (!scanResult.success) {
                        // The failed step picks the dialog: SetMtu shows the MTU dialog, HandShake
                        // shows the handshake dialog, and every other step shows the retryable
                        // connect-failed dialog.
                        when (scanResult.state) {
                            State.Connect -> showBleConnectFailedDialog()
                            State.SetMtu -> showMtuTooSmallDialog()
                            State.HandShake -> {
                                if (scanResult.code == 1) {
                                    showHandShakeFailedDialog()
                                } else {
                                    showHandShakeFailedDialog()
                                }
                            }
                            State.GetSig -> showBleConnectFailedDialog()
                            State.GetDeviceInfo -> showBleConnectFailedDialog()
                            else -> showBleConnectFailedDialog()
                        }
                    }
                }
                is WifiBindState.InputWifiPassword -> {
                    // A null ssid or bssid is passed on as an empty string.
                    val ssid = scanResult.ssid ?: ""
                    val bssid = scanResult.bssid ?: ""
                    navigateToPassword(ssid, bssid)
                }
                is WifiBindState.ScanWifiList -> {
                    //配网
                    navigateToWifiList()
                }
                else -> {}
            }
        }
        // False shows the Bluetooth-closed dialog. True restarts binding only when isAvailable
        // agrees, for example after the user turns Bluetooth back on while this screen is open.
        viewModel.getBlueToothState().observe(viewLifecycleOwner) {
            if (!it) {
                showBtClosedDialog()
            } else {
                if (viewModel.isAvailable()) {
                    //连接ble
                    viewModel.startBind(navArgs.mScanResult)
                }
            }
        }
    }

    private fun navigateToWifiList() {
        Logger2.log("go2WifiList")
        val deviceInfo = navArgs.mDeviceInfo
        // A null sn becomes an empty string, the same as in navigateToPassword.
        val sn = navArgs.mScanResult.sn ?: ""
        navigateWithAnim(
            AppDirections.addDeviceSnAction(
                mDeviceInfo = deviceInfo,
                sn = sn,
            ),
            popUpToId = R.id.lampBindFragment,
            popUpToInclusive = true
        )
    }

    private fun navigateToPassword(ssid: String, bssid: String) {
        Logger2.log("go2InputPassword ssid:$ssid ,bssid:$bssid")
        val deviceInfo = navArgs.mDeviceInfo
        val sn = navArgs.mScanResult.sn ?: ""
        navigateWithAnim(
            AppDirections.ssidBssidAction(
                ssid, bssid, deviceInfo, sn),
            popUpToId = R.id.lampBindFragment,
            popUpToInclusive = true
        )
    }

    /**
     * The screen leaves first, then the BLE link is dropped. Every dialog's exit path comes
     * through here.
     */
    private fun exitBinding() {
        navigateBack(this)
        viewModel.disconnectBle()
    }

    //显示蓝牙连接弹窗
    private fun showBleConnectFailedDialog() {
        // Left exits, Right retries binding with the same scan result while staying on this
        // screen, and Question opens the help center for the device's series, with a null series
        // sent as an empty string.
        val dialogFragment = BleBindFailedDialogFragment()
        dialogFragment.withDialogHolder(dialogCallback)
        dialogFragment.withClickAction { itemBtn ->
            when (itemBtn) {
                is LeftBtn -> {
                    exitBinding()
                }
                is RightBtn -> {
                    viewModel.startBind(navArgs.mScanResult)
                }
                is QuestionBtn -> {
                    findNavController().navigate(R.id.action_global_helpCenterFragment,
                    Bundle().apply {
                        putString("arg_url", IotPageUrls.helpUrlWithSeries(navArgs.mDeviceInfo.series ?: ""))
                        putString("arg_title", getString(R.string.app_more_help_center))
                    })
                }
            }
        }
        dialogFragment.tryShowFragment(this)
    }

    private fun showBtClosedDialog() {
        val title = getString(R.string.bluetooth_closed_title)
        val content = getString(R.string.bluetooth_closed_content)
        // Cancel navigates up out of the screen, and the go action opens the system Bluetooth
        // settings.
        showBtClosedDialogWithExplain(
            title,
            content,
            dialogCallback,
            cancel = {
                findNavController().navigateUp()
            },
            go = {
               openBluetoothSettings()
            }
        )
    }

    //显示握手失败弹窗
    private fun showHandShakeFailedDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
        builder.setContentSpannable(buildTitleWithIcon(getString(R.string.app_handshake_failed_dialog_title_lamp)))
        builder.setMiddleText(getString(R.string.app_known))
        // Tapping outside cannot dismiss this dialog, so the user has to press the middle button,
        // which ends binding, or the content, which opens help.
        builder.setOutsideCancelable(false)
        builder.setHolder(dialogCallback)
        builder.setClickCallback { itemBtn ->
            when (itemBtn) {
                is MiddleBtn -> {
                    exitBinding()
                }
                is ContentBtn -> {
                    findNavController().navigate(R.id.action_global_helpCenterFragment, Bundle().apply {
                        putString("arg_url", IotPageUrls.helpUrlWithSeries(navArgs.mDeviceInfo.series ?: ""))
                        putString("arg_title", getString(R.string.app_more_help_center))
                    })
                }
            }
        }
        builder.build().tryShowFragment(this, 3, "握手失败")
    }

    //MTU过小
    private fun showMtuTooSmallDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
        // This dialog offers no retry. Its only button exits binding, because the link cannot
        // continue after a SetMtu failure.
        builder.setContentText(getString(R.string.app_Z021_wifi_mtu_too_small))
        builder.setMiddleText(getString(R.string.app_known))
        builder.setHolder(dialogCallback)
        builder.setClickCallback { itemBtn ->
            if (itemBtn is MiddleBtn) {
                exitBinding()
            }
        }
        val dialog = builder.build()
        dialog.tryShowFragment(this, tag = "showMtuTooSmallDialog")
    }

    //绘制弹框富文本
    private fun buildTitleWithIcon(title: String): SpannableStringBuilder {
        // The placeholder text is appended so the ImageSpan has characters to replace. For
        // example, title "Failed" (6 characters) gives "Failed[smile]" with the span covering
        // indices 6 to 13.
        val content = "$title[smile]"
        val startIndex = title.length
        val endIdex = title.length + "[smile]".length
        val drawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_question, null)
        // ImageSpan draws the drawable inside its bounds, so they are set here to its intrinsic
        // size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        Logger2.log("startIndex--endIndex:$startIndex,$endIdex,drawable:${drawable}")
        val imgSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
        return SpannableStringBuilder(content).apply {
            // The span is inclusive at the start and exclusive at the end, so the icon covers
            // exactly the seven placeholder characters.
            setSpan(imgSpan, startIndex, endIdex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    // 应用打开蓝牙设置界面
    private fun openBluetoothSettings() {
        // The system Bluetooth settings screen opens as a separate activity. When the user turns
        // Bluetooth on and comes back, the state observer restarts binding.
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        startActivity(intent)
    }

}
