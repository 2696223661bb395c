/*
 * Shows the settings for one pad device: child name, serial, version, an often-online switch, a
 * password entry and an unbind entry. Views are first filled from the navigation arguments and
 * then overwritten by whatever the view model publishes. The view model is created with the device
 * id. The switch sends user toggles to the view model and mirrors its state back. Failures from
 * unbinding or toggling appear as error toasts and are then cleared in the view model.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.pad.viewmodel.PadSettingsViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PadSettingsFragment : BaseFragment() {

    private val args: PadSettingsFragmentArgs by navArgs()

    /**
     * The view model is keyed by the device id from the arguments, so the args must be readable
     * when it is first accessed.
     */
    private val viewModel by viewModel<PadSettingsViewModel> { parametersOf(args.deviceId) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the views are looked up. LiveData only delivers to a
        // started owner, so the init calls below assign the lateinit views before any callback
        // runs.
        viewModel.deviceLiveData.observe(viewLifecycleOwner) { updateDeviceInfo(it) }
        viewModel.deviceToastResourceLiveData.observe(viewLifecycleOwner) { handleUnbindResult(it) }
        viewModel.isRefreshingOftenOnlineLiveData.observe(viewLifecycleOwner) { updateSwitchEnabled(it) }
        viewModel.oftenOnlineLiveData.observe(viewLifecycleOwner) { updateSwitchChecked(it) }
        viewModel.oftenOnlineToastResourceLiveData.observe(viewLifecycleOwner) { handleModifyResult(it) }

        initToolbar(view)
        initChildInfo(view)
        initPadInfo(view)
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    /**
     * 初始化导航栏
     */
    private fun initToolbar(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        ivBack.setOnClickListener(ThrottledClickListener { navigateBack() })
        tvTitle.setText(R.string.app_pad_settings_title)
    }

    private lateinit var tvChildName: TextView
    private lateinit var swOftenOnline: SwitchCompat

    /**
     * 初始化孩子部分
     */
    private fun initChildInfo(view: View) {
        tvChildName = view.findViewById(R.id.tv_child_name)
        swOftenOnline = view.findViewById(R.id.sw_often_online)

        tvChildName.text = args.childName

        // Starts unchecked until the view model reports the real state. It is set before the
        // listener is attached, so it triggers nothing.
        swOftenOnline.isChecked = false
        swOftenOnline.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                onSwitchToggled()
            }
        }
    }

    private lateinit var clModifyPassword: ConstraintLayout
    private lateinit var tvDeviceSn: TextView
    private lateinit var tvDeviceVersion: TextView
    private lateinit var tvUnbindDeviceHint: TextView
    private lateinit var tvUnbind: TextView

    /**
     * 初始化学习机部分
     */
    private fun initPadInfo(view: View) {
        clModifyPassword = view.findViewById(R.id.cl_modify_password)
        tvDeviceSn = view.findViewById(R.id.tv_device_sn)
        tvDeviceVersion = view.findViewById(R.id.tv_device_version)
        tvUnbindDeviceHint = view.findViewById(R.id.tv_unbind_device_hint)
        tvUnbind = view.findViewById(R.id.tv_unbind)

        clModifyPassword.setOnClickListener(ThrottledClickListener {
            // Passes the child id as text together with the device id.
            val directions = AppDirections.cidAction(
                args.childId.toString(),
                args.deviceId,
            )
            navigateWithAnim(directions)
        })

        tvDeviceSn.text = args.deviceSn
        tvDeviceVersion.text = args.deviceVersion
        // Only role 1 may unbind. Any other role, including the default -1 when no role was
        // passed, shows the hint and disables the button.
        tvUnbindDeviceHint.isVisible = args.role != 1
        tvUnbind.isEnabled = args.role == 1
        tvUnbind.setOnClickListener(ThrottledClickListener {
            val directions = AppDirections.ActionInputPasswordForUnbindPadFragment(
                args.childId.toString(),
                args.deviceId,
            )
            navigateWithAnim(directions)
        })
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_pad_settings

    /**
     * Replaces the values taken from the arguments with the device data. A device with no current
     * child sets the name to null, which empties the text.
     */
    private fun updateDeviceInfo(device: Device) {
        val data: Device = device
        val child = data.currentChild
        tvChildName.text = child?.name

        tvDeviceSn.text = data.sn
        tvDeviceVersion.text = data.version
        tvUnbindDeviceHint.isVisible = data.role != 1
        tvUnbind.isEnabled = data.role == 1
    }

    private fun handleUnbindResult(it: ApiResult.Failure?) {
        // Null means there is no failure to report. A failure is shown once, and then the view
        // model is asked to clear it.
        if (it != null) {
            showErrorToast2(it)
            viewModel.clearDeviceToast()
        }
    }

    private fun updateSwitchEnabled(it: Boolean) {
        // The switch is disabled while the refreshing flag is true and enabled again when it turns
        // false.
        swOftenOnline.isEnabled = !it
    }

    private fun updateSwitchChecked(it: Boolean) {
        swOftenOnline.isChecked = it
    }

    private fun handleModifyResult(it: ApiResult.Failure?) {
        if (it != null) {
            showErrorToast2(it)
            viewModel.clearOftenOnlineToast()
        }
    }

    /**
     * 修改设备常在线状态
     */
    private fun onSwitchToggled() {
        // Reads the switch after the press has already changed it, so the new value is the one
        // that gets posted.
        viewModel.postPadOftenOnline(swOftenOnline.isChecked)
    }

}
