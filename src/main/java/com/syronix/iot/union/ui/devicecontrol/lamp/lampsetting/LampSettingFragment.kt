/*
 * Shows a lamp device's settings screen: it reads the device and an auto-update flag from
 * navigation arguments, fills the firmware version, serial and child name, and wires handlers for
 * back, help, serial copy, unbind and auto-update. User actions go to LampSettingViewModel, and
 * results come back through three LiveData subscribed in observeViewModel: the unbind result
 * either pops back to the main pager or shows an error, the manager child is stored and shown, and
 * the control result sets the switch. The device is given to the view model in onCreate and copied
 * into the fragment field in onViewCreated. The visibility listener is added in onAttach and
 * removed in onDetach.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.EventTracker
import app.common.log.Logger2
import app.net.model.ApiResult
import dialog.IotPageUrls
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util.ClipboardUtils
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampSettingFragment : BaseFragment() {

    private val args: LampSettingFragmentArgs by navArgs()

    private val viewModel: LampSettingViewModel by viewModel()
    private val visibilityListener = VisibilityListener()
    private lateinit var titleView: TextView
    private lateinit var childNameView: TextView
    private lateinit var deviceSnView: TextView
    private lateinit var backButton: ImageView
    private lateinit var helpLayout: ConstraintLayout
    private lateinit var unbindHintView: TextView
    private lateinit var unbindView: TextView
    private lateinit var updateFirmwareLayout: ConstraintLayout
    private lateinit var firmwareVersionView: TextView
    private lateinit var autoUpdateSwitch: Switch
    private lateinit var deviceSnLayout: ConstraintLayout
    /**
     * Stays null until onViewCreated copies args.device into it; onResume, the switch handler and
     * the unbind confirmation all read it.
     */
    private var device: Device? = null
    /**
     * Filled only by the managerChild observer, so the unbind confirmation does nothing until
     * loadManagerChild has delivered a child.
     */
    private var child: Child? = null
    /**
     * Taken from args.autoOta and read only once, by setupView, to set the switch's starting
     * state.
     */
    private var autoUpdateEnabled = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets the device before any view exists, so its calls can use it.
        viewModel.device = args.device
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the child name is loaded again when the user returns to this
        // screen; onViewCreated runs before onResume, so device is already set here.
        device?.let {
            viewModel.loadManagerChild(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        device = args.device
        autoUpdateEnabled = args.autoOta
        Logger2.log("$autoUpdateEnabled,$device")
        // initView must run first, because setupView and the observers write to lateinit views,
        // which would throw if they were not yet bound.
        initView(view)
        setupView()
        observeViewModel()
        args.device.sn?.let {
            EventTracker.trackViewWithParams("", "", it)
        }
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.unbindResource.observe(viewLifecycleOwner) {
            onNavigationEvent(it)
        }
        viewModel.managerChild.observe(viewLifecycleOwner) {
            onChildChanged(it)
        }
        viewModel.controlResult.observe(viewLifecycleOwner) {
            onAutoUpdateObserved(it)
        }
    }

    private fun initView(view: View) {
        backButton = view.findViewById(R.id.iv_back)
        titleView = view.findViewById(R.id.tv_title)
        view.findViewById<ConstraintLayout>(R.id.cl_user_authorization).let {
        }
        childNameView = view.findViewById(R.id.tv_child_name)
        updateFirmwareLayout = view.findViewById(R.id.cl_update_firmware)
        firmwareVersionView = view.findViewById(R.id.tv_firmware_version)
        deviceSnLayout = view.findViewById(R.id.cl_device_sn)
        deviceSnView = view.findViewById(R.id.tv_device_sn)
        helpLayout = view.findViewById(R.id.cl_help)
        unbindHintView = view.findViewById(R.id.tv_unbind_device_hint)
        unbindView = view.findViewById(R.id.tv_unbind)
        autoUpdateSwitch = view.findViewById(R.id.sw_auto_update)
    }

    private fun setupView() {
        firmwareVersionView.text = args.device.version
        deviceSnView.text = args.device.sn
        backButton.setOnClickListener(::onBackClick)
        titleView.text = getString(com.syronix.iot.union.zoomimagelib2.R.string.app_device_lamp_setting_title)
        updateFirmwareLayout.setOnClickListener(::onUpdateFirmwareClick)
        deviceSnLayout.setOnClickListener(::onDeviceSnClick)
        helpLayout.setOnClickListener(::onHelpClick)
        // The hint is shown to everyone who is not the managing role (1)
        unbindHintView.visibility = if (args.device.role != 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only role 1 can unbind; every other role gets a disabled button plus the visible hint.
        unbindView.isEnabled = args.device.role == 1
        unbindView.setOnClickListener(::onUnbindClick)
        // The checked state is set before the listener is attached, so setting the starting value
        // does not send a control command.
        autoUpdateSwitch.isChecked = autoUpdateEnabled
        autoUpdateSwitch.setOnCheckedChangeListener(::onAutoUpdateChanged)
    }

    private fun onAutoUpdateChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Logger2.log("openAutoUpdate,deviceId:${device?.id}" + "" + isChecked)
        // Each toggle sends the device id and the new state, which requires both device and its id
        // to be non-null; the outcome comes back through controlResult.
        viewModel.sendLampControl(device?.id!!, isChecked)
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()
    }

    private fun onUpdateFirmwareClick(@Suppress("UNUSED_PARAMETER") view: View) {
        args.device.sn?.let {
            EventTracker.trackEvent("", "", it)
        }
    }

    private fun onDeviceSnClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val context = requireContext()
        // Copies the serial as it is shown in the view, which is args.device.sn set in setupView.
        ClipboardUtils.copyPlainText(context, label = "", text = deviceSnView.text.toString())
        showShortToast(this@LampSettingFragment, "")
    }

    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The help URL is built from the device series, with an empty series passed when it is
        // null.
        findNavController().navigate(
            com.syronix.iot.union.zoomimagelib2.R.id.action_global_helpCenterFragment,
            bundleOf(
                "arg_url" to IotPageUrls.instance
                    .helpUrlWithSeries(args.device.series ?: ""),
                "arg_title" to
                        getString(com.syronix.iot.union.zoomimagelib2.R.string.app_more_help_center)
            )
        )
        args.device.sn?.let {
            EventTracker.trackEvent("", "", it)
        }
    }

    private fun onUnbindClick(@Suppress("UNUSED_PARAMETER") view: View) {
        args.device.sn?.let {
            EventTracker.trackEvent("", "", it)
        }
        val dialog = NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(com.syronix.iot.union.zoomimagelib2.R.string.app_device_lamp_unbind_title))
            .setContentText(getString(com.syronix.iot.union.zoomimagelib2.R.string.app_device_lamp_unbind_tips))
            .setLeftText(getString(com.syronix.iot.union.zoomimagelib2.R.string.app_dialog_cancel))
            .setRightText(getString(com.syronix.iot.union.zoomimagelib2.R.string.app_dialog_ok))
            .setClickCallback {
                when (it) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> {
                        Logger2.log("unbindDevice:${child?.childId},${device?.id}")
                        // Both the child id and the device id must be present; if either is null
                        // the confirmation returns without unbinding.
                        child?.childId ?: return@setClickCallback
                        device?.id ?: return@setClickCallback
                        viewModel.unbindDevice(device?.id!!)
                    }
                }
            }.build()
        dialog.tryShowFragment(this)
    }

    /**
     * Handles the result of unbindDevice; any other ApiResult subtype is ignored here.
     */
    private fun onNavigationEvent(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Failure -> {
                showErrorToast2(this@LampSettingFragment, result)
            }
            is ApiResult.Success<*> -> {
                // Passing false keeps mainPagerFragment on the stack and removes only the screens
                // above it.
                findNavController().popBackStack(com.syronix.iot.union.zoomimagelib2.R.id.mainPagerFragment, false)
            }
        }
    }

    private fun onChildChanged(it: Child) {
        child = it
        childNameView.text = it.name
    }

    private fun onAutoUpdateObserved(isSuccess: Boolean) {
        Logger2.log("autoUpdate.observe:$isSuccess")
        // The switch is set to whatever Boolean controlResult delivers, so it shows the state the
        // view model reports rather than the one the user tapped.
        autoUpdateSwitch.isChecked = isSuccess
    }

    /**
     * It reacts to nothing; it exists so there is a fixed instance to add in onAttach and remove
     * in onDetach.
     */
    private class VisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
        }
    }

    override fun getViewLayoutId() = com.syronix.iot.union.zoomimagelib2.R.layout.fragment_lamp_setting

    override fun onDetach() {
        super.onDetach()
        // Removes the same instance added in onAttach, so the base class keeps no reference to it
        // after detach.
        removeVisibilityListener(visibilityListener)
    }

}
