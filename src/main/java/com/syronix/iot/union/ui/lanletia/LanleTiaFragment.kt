/*
 * Runs a QR-code device binding screen from its navigation arguments. It shows the device picture
 * and name, then either shows a tips dialog (bindstatus 2) or asks the view model to check the
 * scanned code. The check result opens either an already-bound dialog or a child selection dialog.
 * That dialog's confirm button starts the bind through the view model, or through the registry's
 * device config for AI_LAMP. The bind result posts a refresh event, records tracking events and
 * opens a detail screen chosen by device type. Views, argument fields and observers must all be
 * set up before the check is requested.
 */
package com.syronix.iot.union.ui.lanletia

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import lib.nlog.StatLogger
import app.util2.hide
import app.ui.util2.navigateFragmentWithAnim
import app.ui.util2.navigateUp2
import app.ui.util2.showShortToast
import image.glide.loadImage
import app.ui.util2.showErrorToast
import app.base.DeviceRegistry
import app.log.init.Logger
import app.net.model.ApiResult
import app.nav.directions.NavDirectionsHolder
import app.ui.dialog.AddChildSureBtn
import app.dialog.action.KnowBtn
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.UserIdDismatchDialogFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.dialog.DeviceApplyTipsDialog
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanleTiaFragment : BaseFragment() {

    /**
     * Resolved lazily from the fragment arguments on first use; every later step reads deviceType,
     * qrcode, series and the tips fields from it.
     */
    private val navArgs by navArgs<LanleTiaFragmentArgs>()

    /**
     * Koin view model for this fragment; it holds the check and bind results that observeViewModel
     * watches.
     */
    private val viewModel by viewModel<LanleTiaViewModel>()

    // Called forms: the device configs name the arguments and view model so.
    val args get() = navArgs
    val lanleTiaViewModel get() = viewModel

    /**
     * These stay null until onViewCreated looks them up, which is why setupViews reaches them
     * through safe calls.
     */
    private var profileImage: ImageView? = null
    private var nameText: TextView? = null
    private var backButton: ImageView? = null
    /**
     * Copied from the arguments in initDeviceInfo and read by setupViews, so initDeviceInfo has to
     * run first.
     */
    private var deviceProfile: String? = null
    private var deviceName: String? = null
    /**
     * Kept so onDestroyView can dismiss the selection dialog if it is still showing.
     */
    private var addUserDialog: AddUserDialogFragment? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_bind_qrcode

    private fun initDeviceInfo() {
        deviceProfile = navArgs.deviceProfile
        deviceName = navArgs.deviceName

        Logger.log("mDeviceProfile:$deviceProfile,mDeviceName:$deviceName")
    }

    private fun setupViews() {
        // Loads deviceProfile into the picture view, passing the default device icon for each of
        // the three drawable arguments.
        profileImage?.loadImage(
            deviceProfile,
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            transitionOptions = DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().apply {
                    // With cross-fade enabled, Glide fades the previous drawable out while the
                    // loaded one fades in, instead of drawing the new one over it.
                    setCrossFadeEnabled(true)
                }.build()
            )
        )

        nameText?.text = deviceName

        // The toolbar back button leaves the same way as the system back press registered in
        // onCreate.
        backButton?.setOnClickListener {
            navigateUp2()
        }
    }

    /**
     *检查绑定结果
     */
    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer stops with the view and is attached again
        // when the view is recreated.
        viewModel.getCheckResult().observe(viewLifecycleOwner, Observer {
            when (it) {
                is ApiResult.Success -> {
                    // Only a binded value of exactly 1 counts as already bound; null data, a null
                    // binded or any other value opens the selection dialog.
                    val binded = it.data?.binded
                    if (binded == 1) {
                        Logger.log("QR_SCAN_BIND_FAILED")
                        TraceDot.Builder().apply {
                            setPageUpdate("qr_scan_bind_failed")
                            setType(navArgs.deviceType)
                            send()
                        }

                        StatLogger.instance.logEvent("F8R_003", "type", navArgs.deviceType)

                        // The bound account's phone is shown in the dialog, and a null phone is
                        // replaced rather than passed on; its know button leaves this screen.
                        showDeviceHasBindDialog(it.data?.phone ?: "")
                    } else {
                        showSelectUserDialog()
                    }
                }
                is ApiResult.Failure -> {
                    TraceDot.Builder().apply {
                        setPageUpdate("qr_scan_bind_failed")
                        setType(navArgs.deviceType)
                        send()
                    }

                    StatLogger.instance.logEvent("F8R_003", "type", navArgs.deviceType)

                    showErrorToast(it)
                }
                else -> {}
            }
        })

        // Fed by bindQRCode; the AI_LAMP path in bindDevice does not go through this call.
        viewModel.getBindResult().observe(viewLifecycleOwner, Observer {
            when (it) {
                is ApiResult.Success -> {
                    // Subscribers of the update_bottom_List key are told on every successful bind,
                    // before any navigation.
                    LiveEventBus.get<Any>("update_bottom_List").post(true)

                    TraceDot.Builder().apply {
                        setPageUpdate("qr_scan_bind_success")
                        setType(navArgs.deviceType)
                        send()
                    }
                    StatLogger.instance.logEvent("F8R_002", "type", navArgs.deviceType)

                    // Success with null data, or a type not listed below, records success but
                    // stays on this screen.
                    it.data?.let { device ->
                        when (DeviceType.fromString(navArgs.deviceType)) {
                            DeviceType.WATCH -> {
                                navigateWatchBind(device)
                            }
                            DeviceType.PEN,
                            DeviceType.E_LEARNINGLIGHT,
                            DeviceType.E_ENYY,
                            DeviceType.E_ENTERNAL,
                            DeviceType.E_EEYE,
                            DeviceType.E_SMARTLAMP,
                            DeviceType.E_SMARTLAMP2 -> {
                                navigateLampBind(device)
                            }
                            DeviceType.HEADSET_L3,
                            DeviceType.HEADSET_C100 -> {
                                navigateHeadsetBind(device)
                            }
                            else -> {}
                        }
                    }
                }
                is ApiResult.Failure -> {
                    when (it.code) {
                        // 462 shows the device apply tips dialog instead of the error toast
                        462 -> {
                            Logger.log("QR_SCAN_BIND_FAILED")
                            TraceDot.Builder().apply {
                                setPageUpdate("qr_scan_bind_failed")
                                setType(navArgs.deviceType)
                                send()
                            }

                            StatLogger.instance.logEvent("F8R_003", "type", navArgs.deviceType)

                            activity?.supportFragmentManager?.let { fm ->
                                val dialog = DeviceApplyTipsDialog.create(navArgs.bindtips, 3)
                                // Tapping the dialog leaves this screen.
                                dialog.clickListener = object : DeviceApplyTipsDialog.onclickListenner {
                                    override fun onclick() {
                                        navigateUp2()
                                    }
                                }
                                dialog.show(fm, "DeviceApplySuccessDialog")
                            }
                            // Returns from the observer lambda, so the generic failure event and
                            // error toast below are not sent a second time.
                            return@Observer
                        }
                    }

                    // Every failure code other than 462 ends here.
                    TraceDot.Builder().apply {
                        setPageUpdate("qr_scan_bind_failed")
                        setType(navArgs.deviceType)
                        send()
                    }

                    StatLogger.instance.logEvent("F8R_003", "type", navArgs.deviceType)

                    showErrorToast(it)
                }
                else -> {}
            }
        })
    }

    private fun navigateLampBind(
            device: Device
    ) {
        // Takes the first bound child, or 0 when bindChildIds is null or empty; for example, [7,
        // 9] gives 7.
        val childId = device.bindChildIds?.firstOrNull() ?: 0L
        navigateFragmentWithAnim(
                NavDirectionsHolder.penDetail(
                        device,
                        childId
                )
        )
    }

    private fun navigateWatchBind(device: Device) {
        // Picks the child the same way as navigateLampBind.
        val childId = device.bindChildIds?.firstOrNull() ?: 0L
        navigateFragmentWithAnim(
                NavDirectionsHolder.watchDetail(
                        device,
                        childId
                )
        )
    }


    private fun navigateHeadsetBind(device: Device) {
        // Only the device is passed; no child id is chosen on this route.
        navigateFragmentWithAnim(
                NavDirectionsHolder.lampDetail(
                        device
                )
        )
    }

    private fun buildBoldTitle(): SpannableString {
        @Suppress("LocalVariableName")
        val _add_child_title = getString(R.string.app_qr_bind_select_user_title_lamp)
        val span = SpannableString(_add_child_title)
        val style = StyleSpan(Typeface.BOLD)
        // The bold span covers the whole title, from 0 to its length; a 12-character title spans
        // 0..12. With INCLUSIVE_EXCLUSIVE, text inserted at the start would be bold, and text
        // inserted at the end would not.
        span.setSpan(style, 0, _add_child_title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    private fun showSelectUserDialog() {
        //埋点
        TraceDot.Builder().apply {
            setPageUpdate("show_select_user")
            setType(navArgs.deviceType)
            send()
        }

        StatLogger.instance.logEvent("F8R_001", "type", navArgs.deviceType)

        AddUserDialogFragment.Builder().apply {
            // Every listed type allows one child only; only unlisted types get the bold title with
            // multi select.
            when (DeviceType.fromString(navArgs.deviceType)) {
                DeviceType.PEN,
                DeviceType.E_LEARNINGLIGHT,
                DeviceType.E_EEYE,
                DeviceType.E_ENYY,
                DeviceType.E_ENTERNAL,
                DeviceType.E_SMARTLAMP,
                DeviceType.E_SMARTLAMP2 -> {
                    val title = getString(R.string.app_qr_bind_select_user_title_pen)
                    setTitle(title)
                    setMultiSelect(false)
                }
                DeviceType.HEADSET_L3,
                DeviceType.HEADSET_C100 -> {
                    val title = buildBoldTitle()
                    setSpannableTitle(title)
                    setMultiSelect(false)
                }
                DeviceType.WATCH -> {
                    val title = getString(R.string.app_qr_bind_select_user_title_watch)
                    setTitle(title)
                    setMultiSelect(false)
                }

                DeviceType.PAD -> {
                    val title = getString(R.string.app_qr_bind_select_user_title_pad)
                    setTitle(title)
                    setMultiSelect(false)
                }
                else -> {
                    val title = buildBoldTitle()
                    setSpannableTitle(title)
                    setMultiSelect(true)
                }
            }

            // Only the confirm button starts a bind; other actions from this dialog are ignored
            // here.
            setAction {
                if (it is AddChildSureBtn) {
                    // The scanned QR code value is passed on as the device MAC.
                    val deviceMac = navArgs.qrcode
                    // Children without an id are dropped, and a null children list becomes empty;
                    // the bind is still requested with whatever remains.
                    val list = it.children?.mapNotNull { child ->
                        child.childId
                    } ?: emptyList()

                    bindDevice(
                            deviceMac,
                            list,
                            navArgs.deviceSeries
                    )
                }
            }
        }.build().also {
            // Stored before showing so onDestroyView can reach it.
            addUserDialog = it
        }.tryShowFragment(this@LanleTiaFragment)
    }

    private fun showDeviceHasBindDialog(phone: String) {
        UserIdDismatchDialogFragment.create(
                phone,
                getString(R.string.app_device_can_be_use_continue_1)
        ).also { dialog ->
            dialog.clickAction = {
                if (it is KnowBtn) {
                    navigateUp2()
                }
            }
        }.tryShowFragment(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start and registered with this fragment as owner, so until the fragment
        // is destroyed every system back press goes through navigateUp2.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateUp2()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Allowing state loss lets the dismissal run even after the state has been saved, where a
        // plain dismiss would throw. The field itself is not cleared.
        addUserDialog?.dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookups must come before setupViews, which fills these views.
        profileImage = view.findViewById(R.id.iv_production_profile)
        nameText = view.findViewById(R.id.tv_production_name)
        backButton = view.findViewById(R.id.iv_back)

        view.findViewById<View>(R.id.tv_title).hide()

        //初始化数据
        this.initDeviceInfo()
        //初始化view
        this.setupViews()
        //监听 ViewModel
        this.observeViewModel()

        // Source 2 shows the device apply tips dialog instead of checking the QR code
        if (navArgs.bindstatus == 2) {
            // Uses the activity's fragment manager, so no dialog appears while detached, yet the
            // return below still skips the check.
            activity?.supportFragmentManager?.let { fm ->
                val dialog = DeviceApplyTipsDialog.create(navArgs.bindtips, 2)
                dialog.clickListener = object : DeviceApplyTipsDialog.onclickListenner {
                    override fun onclick() {
                        navigateUp2()
                    }
                }
                dialog.show(fm, "DeviceApplySuccessDialog")
            }
            // Returning here skips checkQrCode, so the check observer never fires and no selection
            // dialog appears on this path.
            return
        }

        // The observers are already registered above, so the result of this check reaches them.
        checkQrCode(
                navArgs.qrcode,
                navArgs.qrcodeType,
                navArgs.deviceSeries
        )
    }

    /**
     * Only forwards to the view model, and the check result arrives through getCheckResult.
     */
    private fun checkQrCode(mDeviceMac: String, type: String?, series: String?) {
        viewModel.checkQrCodeValid(
                mDeviceMac,
                type,
                series
        )
    }

    private fun bindDevice(
            deviceMac: String,
            childIds: List<Long>,
            series: String?,
    ) {

        // The type comes from the arguments, not from the check result.
        when (DeviceType.fromString(navArgs.deviceType)) {
            DeviceType.AI_LAMP -> {
                val qrcodeType = navArgs.qrcodeType
                // Both qrcodeType and series must be non-empty; otherwise nothing is bound and the
                // dialog's confirm has no further effect.
                if (!qrcodeType.isNullOrEmpty() && !series.isNullOrEmpty()) {
                    // The device config receives a mutable copy of the child ids, together with
                    // this fragment and its view model.
                    DeviceRegistry.findDeviceConfig(navArgs.deviceType, series).confirmBindExecute(
                            childIds.toMutableList(), deviceMac, qrcodeType, series, viewModel, this
                    )
                }
            }
            else -> {
                // The result of this call reaches the getBindResult observer, which handles
                // navigation and failures.
                viewModel.bindQRCode(
                        deviceMac,
                        childIds,
                        series
                )
            }
        }
    }

}
