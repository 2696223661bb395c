/*
 * Unbinds a writing-case device while holding off whenever a call is active. unbindDevice asks the
 * injected video, audio and pad video call view models, and only when none reports a call does it
 * record an event and show the confirmation dialog. Confirming checks all three again before it
 * shows loading and calls unbind with flag 0. The dialog text depends on the device's registered
 * config type.
 */
package com.syronix.iot.union.ui.device

import app.analytics.EventTracker
import app.base.DeviceRegistry
import app.device.config.DeviceType503
import app.device.config.DeviceType506
import app.common.log.Logger2
import app.util2.hide
import app.dialog.action.RightBtn
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.config.device.Device505
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

class WritingCaseManagerFragment : DeviceManagerFragment() {

    /**
     * Koin resolves these lazily on first access, and this class uses them only for call checks.
     */
    private val videoCallViewModel: VideoCallViewModel by inject()
    private val padVideoCallViewModel: PadVideoCallViewModel by inject()
    private val audioCallViewModel2: AudioCallViewModel by inject()

    fun showUnBindDialog() {
        // Configs of type DeviceType506, Device505 or DeviceType503 get the v2 tips. Any other
        // config, including no match, gets the original tips.
        val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceType, device.series)
        val isWritingCaseV2 =
            deviceConfig is DeviceType506 || deviceConfig is Device505 || deviceConfig is DeviceType503
        val tipsString =
            if (isWritingCaseV2) getString(R.string.app_device_writing_case_v2_unbind_tips) else getString(
                R.string.app_device_writing_case_unbind_tips
            )
        val builder =
            NewNormalDialogFragment.Builder()
                .setTitleText(getString(R.string.app_device_lamp_unbind_title))
                .setContentText(tipsString)
                .setLeftText(getString(R.string.app_dialog_cancel))
                .setRightText(getString(R.string.app_dialog_ok))
                .setClickCallback {
                    when (it) {
                        is RightBtn -> {
                            // Records the child id and device id on every confirm, even when a
                            // call then blocks the unbind.
                            Logger2.log("${childId},${device?.id}")
                            // Unbinding is skipped while any call is in progress
                            if (!videoCallViewModel.isInCall(device?.id)
                                && !audioCallViewModel2.isInCall(device?.id)
                                && !padVideoCallViewModel.isInCall()
                            ) {
                                // Reached only if no call started while the dialog was open. If
                                // one did, the confirm tap goes no further here.
                                showLoadingDialog()
                                // The flag is always 0 here, because this flow never asks whether
                                // to keep local data.
                                watchSettingViewModel.unbind(
                                    device.id ?: 0,
                                    childId,
                                    0,
                                    contactSignalViewModel
                                )
                            }
                        }
                    }
                }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    override fun initData() {
        super.initData()
        // Runs after the base initData so the arrow is hidden once the base setup is done.
        mIvVersionArrow.hide()
    }

    override fun onHelpCenterOpened() {
        EventTracker.trackEvent("", "", device?.sn.toString())
    }

    /**
     * If any call is active, the request is dropped with no event and no dialog.
     */
    override fun unbindDevice() {
        if (!videoCallViewModel.isInCall(device?.id)
            && !audioCallViewModel2.isInCall(device?.id)
            && !padVideoCallViewModel.isInCall()
        ) {
            EventTracker.trackEvent("", "", device?.sn.toString())
            showUnBindDialog()
        }
    }
}
