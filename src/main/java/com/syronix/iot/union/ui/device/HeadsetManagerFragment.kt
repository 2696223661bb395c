/*
 * A headset version of the device manager screen that gates firmware updates on the view model.
 * After the base class loads its data, initData asks HeadsetSettingsViewModel.isOtaAvailable about
 * the device serial, stores the answer in connected, and greys out the version texts when the
 * answer is false. Tapping the version then shows a toast or opens the bind screen. Unbinding logs
 * an event and opens a dialog.
 */
package com.syronix.iot.union.ui.device

import android.graphics.Color
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.mallaudio.dialogfragment.UnbindHeadsetDialogFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.HeadsetSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HeadsetManagerFragment : DeviceManagerFragment() {
    private val viewModel: HeadsetSettingsViewModel by viewModel<HeadsetSettingsViewModel>()
    /**
     * Stays false until initData runs, so a version tap that comes earlier is treated as
     * disconnected.
     */
    private var connected = false
    private fun updateConnectionViews() {
        connected = viewModel.isOtaAvailable(device.sn?:"")
        // The text colours are only changed for the false case. A true result leaves the colours
        // the base class set.
        if (!connected) {
            mTvVersionDesc.setTextColor(Color.parseColor("#cccccc"))
            mTvVersion.setTextColor(Color.parseColor("#cccccc"))
        }
    }

    override fun initData() {
        super.initData()
        updateConnectionViews()
    }

    override fun unbindDevice() {
        // The event is logged even when the dialog cannot be shown. A null serial is sent as ""
        // and a null id as 0.
        EventTracker.trackEvent("F90_004", "sn", device.sn ?: "")
        // If the fragment is detached and activity is null, no dialog appears.
        activity?.supportFragmentManager?.let {
            UnbindHeadsetDialogFragment.newInstance(
                childId,
                device.id ?: 0,
                device.sn ?: ""
            ).show(it, "UnbindHeadsetDialogFragment")
        }
    }

    override fun onVersionExpand() {
        // 设备是否连接
        if (!connected) {
            showShortToast("设备未连接")
            return
        }
        EventTracker.trackEvent("F90_002", "sn", device.sn ?: "")
        // Receives the device id, version and serial, with the same fallbacks of 0 and "" as in
        // unbindDevice.
        navigateWithAnim(AppDirections.bindDeviceSn(device.id ?: 0,device.version,device.sn ?: ""))
    }
}
