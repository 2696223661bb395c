/*
 * Shows one feature-control switch for a child on a device and keeps it in step with the server.
 * The page's refresh hook asks the view model for the config, and the loaded entry is cached and
 * drives the switch. A user tap is checked for connectivity, then sends the new 0/1 value under
 * the cached entry's key. The listeners in setListener use switchAllow, so initView must have
 * assigned it first.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.common.log.Logger2
import app.device.control.nav.machine.MachineFragmentUtil.setupClControlChildInfo
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.FeatureControlConfigEntry
import com.syronix.iot.union.ui.machine.model.MachineFeatureControlViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeatureControlDetailFragment : BaseCommonFragment() {
    private val args by navArgs<FeatureControlDetailFragmentArgs>()

    private val viewModel: MachineFeatureControlViewModel by viewModel()

    private lateinit var switchAllow: CustomWidthSwitch

    /**
     * Last entry passed to updateEntry, and null until one arrives; while it is null, a tap sends
     * no update.
     */
    private var config: FeatureControlConfigEntry? = null

    override fun getViewLayoutId() = R.layout.fragment_feature_control_detail

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = true
        config.pageTitle = args.padSuperControl.name
        config.pageInitDefaultCallbackView = true
        config.pageInitOnRefreshData = true
    }

    override fun initView(view: View) {
        super.initView(view)
        switchAllow = view.findViewById(R.id.switch_allow)
        setupClControlChildInfo(view, requireContext(), resources, args.childName)
    }

    override fun onRequestData() {
        viewModel.queryFeatureControlConfig(
            deviceId = args.deviceId,
            childId = args.childId,
            featureType = args.padSuperControl.type
        )
    }

    override fun setListener() {
        super<BaseCommonFragment>.setListener()
        viewModel.config.observeDataResult(this) {
            onDataSuccess { updateEntry(it) }
            onComplete { showSuccess() }
        }
        viewModel.update.observeNoStateDataConvert(viewLifecycleOwner, {
            doOnStartOrAfter { it.isLoadingDialog(true) }
            onSuccess { Logger2.log("FeatureControlDetailFragment", "updateFeatureControlConfig onSuccess") }
            // Codes 2 and 3 undo the tap by toggling the switch back, since the tap already
            // changed it before the request. Any other code leaves the switch as tapped. The
            // loading dialog is hidden for every code.
            onLocalFailure { code ->
                if (code in setOf(2, 3)) {
                    switchAllow.isChecked = !switchAllow.isChecked
                }
                hideLoadingDialog()
            }
        }, requireContext())
        allowSwitchListener()
    }

    private fun allowSwitchListener() {
        switchAllow.setOnCheckedChangeListener { _, isChecked ->
            // only react to user taps, not to programmatic setChecked()
            if (!switchAllow.isPressed) return@setOnCheckedChangeListener
            // When offline, nothing is sent and the switch is set back to its state before the
            // tap.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                switchAllow.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // This return comes before showLoadingDialog, so no dialog is opened when no entry is
            // cached.
            val entry = config ?: return@setOnCheckedChangeListener
            showLoadingDialog()
            // The state is logged as "1" for on and "0" for off, next to the feature name.
            EventTracker.trackEvent(
                "J8P_002",
                "function_witch_type", args.padSuperControl.name,
                "f_switch_state", if (isChecked) "1" else "0"
            )
            //发网络请求
            viewModel.updateFeatureControlConfig(
                deviceId = args.deviceId,
                childId = args.childId,
                featureType = args.padSuperControl.type,
                key = entry.key,
                value = if (isChecked) 1 else 0,
                fromMsg = args.fromMsg
            )
        }
    }

    /**
     * A null entry is ignored, so the previous config and switch state stay. Only a value of
     * exactly 1 checks the switch, so 0 or 2 both leave it unchecked. This programmatic setChecked
     * fires the change listener, but the isPressed guard there stops it from sending an update.
     */
    private fun updateEntry(entry: FeatureControlConfigEntry?) {
        entry ?: return
        config = entry
        switchAllow.isChecked = entry.value == 1
    }
}
