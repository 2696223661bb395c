/*
 * Specialises the device manager screen for a pen: after the base view setup it calls hide() on
 * mIvVersionArrow. Unbinding goes through a confirmation dialog and is blocked while
 * audioCallViewModel reports the device in a call.
 */
package com.syronix.iot.union.ui.device

import android.view.Gravity
import android.view.View
import app.analytics.EventTracker
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.common.log.Logger2
import app.util2.hide
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class PenManagerFragment : DeviceManagerFragment() {

    override fun initView(view: View) {
        super.initView(view)
        mIvVersionArrow.hide()
    }

    override fun onHelpCenterOpened() {
        EventTracker.trackEvent("", "", device.sn.toString())
    }

    override fun unbindDevice() {
        // No event is tracked and no dialog appears when isInCall is true for this device id.
        if (!audioCallViewModel.isInCall(device.id)) {
            EventTracker.trackEvent("", "", device.sn.toString())
            showUnBindDialog()
        }
    }

    fun showUnBindDialog() {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText(getString(R.string.app_device_pen_unbind_tips))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback {
                when (it) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> {
                        Logger2.log("unbindDevice:$childId,${device?.id}")
                        // The call state is checked again on confirmation because it may change
                        // while the dialog is open. If isInCall became true meanwhile, the unbind
                        // is dropped and no loading dialog is shown.
                        if (!audioCallViewModel.isInCall(device?.id)) {
                            showLoadingDialog()
                            watchSettingViewModel.unbind(device.id ?: 0L, childId, 0, contactSignalViewModel)
                        }
                    }
                }
            }
        }.build().tryShowFragment(this)
    }

}
