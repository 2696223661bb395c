/*
 * Shows a headset's settings screen from its navigation arguments: child name, serial, firmware
 * version, plus buttons for firmware update, help, serial copy and unbinding. onCreate hands the
 * device id and serial to HeadsetSettingsViewModel, and onViewCreated then binds the views and
 * subscribes to the view model's OTA result. Two sources decide whether the update row shows: the
 * StatusCache flag, applied on every resume, and each OTA LiveData emission, whichever ran last.
 * Every click handler sends a TraceDot and an EventTracker event before acting, except serial
 * copy.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.UnbindHeadsetDialogFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.HeadsetSettingsViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import app.util.ClipboardUtils
import app.util.StatusCache
import org.koin.androidx.viewmodel.ext.android.viewModel

class HeadsetSettingsFragment : BaseFragment() {

    private val args by navArgs<HeadsetSettingsFragmentArgs>()

    private val viewModel: HeadsetSettingsViewModel by viewModel()

    /**
     * Registered in onAttach and removed in onDetach, so the same instance is added and removed
     * exactly once per attachment.
     */
    private val visibilityListener = object : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            // Nothing to do on visibility changes.
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_headset_settings
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onViewCreated subscribes to the view model's
        // LiveData.
        viewModel.setDeviceId(args.deviceId)
        viewModel.onSnChanged(args.deviceSn)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onStart, so this cached flag overrides any value the OTA observer
        // applied on start; a later emission overrides it again.
        setUpdateFirmwareVisible(StatusCache.isLongFlagSet(args.deviceId))
    }

    /**
     * Needs the views bound, so it may only run after onViewCreated has assigned clUpdateFirmware.
     */
    private fun refreshUpdateButton() {
        val available = viewModel.isOtaAvailable(args.deviceSn)
        if (available) {
            clUpdateFirmware.isEnabled = true
            clUpdateFirmware.alpha = 1.0f
        } else {
            clUpdateFirmware.isEnabled = false
            // Half alpha marks the row disabled while keeping it visible.
            clUpdateFirmware.alpha = 0.5f

        }
    }

    private fun setUpdateFirmwareVisible(isShow: Boolean) {
        if (isShow) {
            sclUpdateFirmware.show()
        } else {
            sclUpdateFirmware.hide()
        }
    }

    /**
     * Assigned in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvChildName: TextView
    private lateinit var clUpdateFirmware: ConstraintLayout
    private lateinit var sclUpdateFirmware: ShadowConstraintLayout
    private lateinit var clHelp: ConstraintLayout
    private lateinit var tvUnbindDeviceHint: TextView
    private lateinit var tvUnbind: TextView
    private lateinit var clDeviceSn: ConstraintLayout
    private lateinit var tvDeviceSn: TextView
    private lateinit var tvFirmwareVersion: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageDot = TraceDot.Builder()
        pageDot.pageIn("device_detail_setting")
        pageDot.setSn(args.deviceSn)
        pageDot.send()
        // TraceDot receives the serial even when null, but EventTracker is called only when it is
        // non-null.
        if (args.deviceSn != null) {
            EventTracker.trackViewWithParams("", "", args.deviceSn)
        }
        // The view lifecycle is not yet started here, so no result is delivered before the views
        // below are bound.
        viewModel.getOtaInfoLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Only hasUpgrade equal to 1 shows the row; a null value or any other number
                    // hides it, e.g. 0 hides.
                    setUpdateFirmwareVisible(result.value?.hasUpgrade == 1)
                }
                is ApiResult.Failure -> {
                    // A failure leaves the row visibility as it was and only shows a toast.
                    showErrorToast(result)
                }
            }
        }

        ivBack = view.findViewById<ImageView>(R.id.iv_back) as ImageView
        tvTitle = view.findViewById<TextView>(R.id.tv_title) as TextView
        tvChildName = view.findViewById<TextView>(R.id.tv_child_name) as TextView
        clUpdateFirmware = view.findViewById<ConstraintLayout>(R.id.cl_update_firmware) as ConstraintLayout
        sclUpdateFirmware = view.findViewById<ShadowConstraintLayout>(R.id.scl_update_firmware) as ShadowConstraintLayout
        clHelp = view.findViewById<ConstraintLayout>(R.id.cl_help) as ConstraintLayout
        tvUnbindDeviceHint = view.findViewById<TextView>(R.id.tv_unbind_device_hint) as TextView
        tvUnbind = view.findViewById<TextView>(R.id.tv_unbind) as TextView
        clDeviceSn = view.findViewById<ConstraintLayout>(R.id.cl_device_sn) as ConstraintLayout
        tvDeviceSn = view.findViewById<TextView>(R.id.tv_device_sn) as TextView
        tvFirmwareVersion = view.findViewById<TextView>(R.id.tv_firmware_version) as TextView

        ivBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        tvTitle.text = getString(R.string.app_Z01_setting_title)
        tvChildName.text = args.childName
        tvDeviceSn.text = args.deviceSn
        tvFirmwareVersion.text = args.deviceVersion

        // Enables or dims the update row once per view creation; availability is not rechecked on
        // resume.
        refreshUpdateButton()

        clUpdateFirmware.setOnClickListener(ThrottledClickListener {
            val otaDot = TraceDot.Builder()
            otaDot.itemClick("device_detail_ota")
            otaDot.setSn(args.deviceSn)
            otaDot.send()
            EventTracker.trackEvent("", "", args.deviceSn)
            // Passes id, version and serial in that order to the bind action.
            navigateWithAnim(AppDirections.BindDeviceSnAction(args.deviceId, args.deviceVersion, args.deviceSn))
        })

        // Unlike the other handlers this one is not throttled, so rapid taps copy and toast
        // repeatedly.
        clDeviceSn.setOnClickListener {
            ClipboardUtils.copyPlainText(requireContext(), "", tvDeviceSn.text.toString())
            showShortToast("")
        }

        clHelp.setOnClickListener(ThrottledClickListener {
            val helpDot = TraceDot.Builder()
            helpDot.itemClick("device_detail_helper")
            helpDot.setSn(args.deviceSn)
            helpDot.send()
            EventTracker.trackEvent("", "", args.deviceSn)
            findNavController().navigate(
                R.id.action_global_helpCenterFragment,
                Bundle().apply {
                    putString("arg_url", IotPageUrls.helpUrlWithParams())
                    putString("arg_title", getString(R.string.app_more_help_center))
                }
            )
        })

        // Only role 1 may unbind the device; other roles see a hint instead.
        tvUnbindDeviceHint.visibility = if (args.role != 1) View.VISIBLE else View.GONE
        // Role 1 gets an enabled button and no hint; any other role, e.g. 2, sees the hint and a
        // disabled button.
        tvUnbind.isEnabled = args.role == 1
        tvUnbind.setOnClickListener(ThrottledClickListener {
            val unbindDot = TraceDot.Builder()
            unbindDot.itemClick("device_detail_unbind")
            unbindDot.setSn(args.deviceSn)
            unbindDot.send()
            EventTracker.trackEvent("", "", args.deviceSn)
            // The dialog is shown on the activity's fragment manager; if the fragment has no
            // activity, the tap does nothing after sending tracking.
            activity?.supportFragmentManager?.let { manager ->
                UnbindHeadsetDialogFragment.newInstance(args.childId, args.deviceId, args.deviceSn)
                    .show(manager, "UnbindHeadsetDialogFragment")
            }
        })
    }

}
