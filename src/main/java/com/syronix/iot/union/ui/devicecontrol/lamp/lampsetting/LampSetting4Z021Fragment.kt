/*
 * Shows a settings screen for the lamp device passed in the navigation arguments, with its
 * firmware version and serial, and lets the user copy the serial, open the help center, start a
 * firmware upgrade or unbind the device. The device is handed to the view model in onCreate, and
 * each onResume asks it to check for an over-the-air update. Two LiveData streams drive the view:
 * hasFirmWareOta toggles a red-dot badge, and unbindResource either returns to the main pager or
 * shows an error toast. Unbinding goes from a confirm dialog through refreshChildDevices to
 * viewModel.unbindDevice.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import dialog.IotPageUrls
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util.ClipboardUtils
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampSetting4Z021Fragment : BaseFragment() {

    /**
     * Koin supplies the view model; its device must be set in onCreate before onResume calls
     * checkOta on it.
     */
    private val viewModel by viewModel<LampSettingViewModel>()
    private val navArgs by navArgs<LampSetting4Z021FragmentArgs>()

    private val args get() = navArgs

    override fun getViewLayoutId() = R.layout.fragment_lamp_setting_4_z021

    private lateinit var backImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var networkSettingLayout: ConstraintLayout
    private lateinit var firmwareUpdateLayout: ConstraintLayout
    private lateinit var firmwareVersionText: TextView
    private lateinit var firmwareRedPointLayout: ConstraintLayout
    private lateinit var deviceSnLayout: ConstraintLayout
    private lateinit var deviceSnText: TextView
    private lateinit var unbindHintText: TextView
    private lateinit var unbindText: TextView

    /**
     * Its callback is empty; it is added in onAttach and removed in onDetach so registration stays
     * paired with the attach lifecycle.
     */
    private val visibilityListener = object : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.device = args.device
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge is rechecked each time the user comes back from
        // another screen, such as the firmware upgrade screen.
        viewModel.checkOta()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModel()
        // The view event is tracked only when the device has a serial; a null serial skips
        // tracking.
        args.device.sn?.let { EventTracker.trackViewWithParams("", "", it) }
    }

    /**
     * Must run before setupViews and observeViewModel, because every view field is lateinit and
     * reading one before assignment throws.
     */
    private fun initView(view: View) {
        backImage = view.findViewById(R.id.iv_back)
        titleText = view.findViewById(R.id.tv_title)
        networkSettingLayout = view.findViewById(R.id.cl_network_setting)
        firmwareUpdateLayout = view.findViewById(R.id.cl_update_firmware)
        firmwareVersionText = view.findViewById(R.id.tv_firmware_version)
        firmwareRedPointLayout = view.findViewById(R.id.scl_update_firmware_red_point)
        deviceSnText = view.findViewById(R.id.tv_device_sn)
        deviceSnLayout = view.findViewById(R.id.cl_device_sn)
        unbindHintText = view.findViewById(R.id.tv_unbind_device_hint)
        unbindText = view.findViewById(R.id.tv_unbind)
    }

    private fun setupViews() {
        backImage.setOnClickListener {
            navigateBack()
        }

        titleText.text = getString(R.string.app_device_lamp_setting_title)

        // Both texts come from the navigation arguments once and are not refreshed later, even if
        // the OTA check finds a newer firmware.
        firmwareVersionText.text = args.device.version
        deviceSnText.text = args.device.sn

        networkSettingLayout.setOnClickListener {
            openHelpCenter()
        }

        firmwareUpdateLayout.setOnClickListener {
            openFirmwareUpgrade()
            args.device.sn?.let { sn -> EventTracker.trackEvent("", "", sn) }
        }

        deviceSnLayout.setOnClickListener {
            // Copies the serial as currently shown on screen, which is the device's sn set in
            // setupViews.
            ClipboardUtils.copyPlainText(requireContext(), "", deviceSnText.text.toString())
            showShortToast("")
        }

        // Only the owner (role 1) may unbind; everyone else sees the hint instead
        unbindHintText.visibility = if (args.device.role != 1) View.VISIBLE else View.GONE
        // A disabled view does not run its click listener on touch, so for any role other than 1
        // the unbind dialog cannot be opened.
        unbindText.isEnabled = args.device.role == 1
        unbindText.setOnClickListener {
            showUnbindDialog()
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties both observers to the view, so they stop when the
        // view is destroyed even if the fragment stays alive.
        viewModel.unbindResource.observe(viewLifecycleOwner) { result ->
            handleUiEvent(result)
        }

        viewModel.hasFirmWareOta.observe(viewLifecycleOwner) { hasFirmWareOta ->
            onFirmwareOtaChanged(hasFirmWareOta)
        }
    }

    private fun handleUiEvent(uiEvent: ApiResult<*>) {
        when (uiEvent) {
            is ApiResult.Success<*> -> {
                // Pops every screen above mainPagerFragment; false keeps the main pager itself on
                // the stack. Any other ApiResult variant is ignored.
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }

            is ApiResult.Failure -> {
                showErrorToast2(uiEvent)
            }
            else -> {
                // nothing to do
            }
        }
    }

    private fun onFirmwareOtaChanged(hasFirmWareOta: Boolean) {
        Logger2.log("hasFirmWareOta:$hasFirmWareOta")
        if (hasFirmWareOta) {
            firmwareRedPointLayout.show()
        } else {
            firmwareRedPointLayout.hide()
        }
    }

    /**
     * Unbinds only when the device has at least one non-null child id: bindChildIds [null, 7]
     * filters to [7] and unbinds, while null, an empty list or [null] do nothing. A null device id
     * is sent as 0.
     */
    private fun refreshChildDevices(device: Device) {
        if (device.bindChildIds?.filterNotNull()?.isNotEmpty() == true) {
            val deviceId = device.id ?: 0L
            viewModel.unbindDevice(deviceId)
        }
    }

    private fun showUnbindDialog() {
        args.device.sn?.let { EventTracker.trackEvent("", "", it) }
        // Only the right (OK) button acts; the left (cancel) button just closes the dialog without
        // a request.
        val dialogFragment = NewNormalDialogFragment.Builder().run {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText(getString(R.string.app_device_lamp_unbind_tips))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback {
                when (it) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> {
                        refreshChildDevices(args.device)
                    }
                }
            }
            build()
        }
        dialogFragment.tryShowFragment(this)
    }

    private fun openFirmwareUpgrade() {
        args.device.run {
            Logger2.log("go2FirmWare:$id,$version,$sn")
            // A missing id becomes 0 and a missing serial becomes an empty string, so the
            // navigation arguments are never null.
            navigateWithAnim(AppDirections.deviceSnAction(id ?: 0L, version, sn ?: ""))
        }
    }

    private fun openHelpCenter() {
        // The help center reads the keys arg_url and arg_title; a null series is passed to
        // helpUrlWithSeries as an empty string.
        findNavController().navigate(
            R.id.action_global_helpCenterFragment, Bundle().apply {
                putString(
                    "arg_url",
                    IotPageUrls.helpUrlWithSeries(args.device.series ?: "")
                )
                putString("arg_title", getString(R.string.app_more_help_center))
            }
        )
        args.device.sn?.let { EventTracker.trackEvent("", "", it) }
    }
}
