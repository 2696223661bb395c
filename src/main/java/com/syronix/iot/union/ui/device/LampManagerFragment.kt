/*
 * Customises the shared device manager screen for a lamp: after the base setup it calls hide() on
 * mIvVersionArrow, records analytics events keyed by serial number, and asks for confirmation
 * before unbinding.
 */
package com.syronix.iot.union.ui.device

import android.view.Gravity
import app.analytics.EventTracker
import app.dialog.action.RightBtn
import app.util2.hide
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class LampManagerFragment : DeviceManagerFragment() {

    override fun initData() {
        super.initData()
        mIvVersionArrow.hide()
    }

    override fun onHelpCenterOpened() {
        device.sn?.let { EventTracker.trackEvent("", "", it) }
    }

    override fun unbindDevice() {
        device.sn?.let { EventTracker.trackEvent("", "", it) }
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText(getString(R.string.app_device_lamp_unbind_tips))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            // Only the right button unbinds, and any other button does nothing here. A null device
            // id is sent as 0L.
            setClickCallback {
                if (it is RightBtn) {
                    showLoadingDialog()
                    watchSettingViewModel.unbind(device.id ?: 0L, childId, 0, contactSignalViewModel)
                }
            }
        }.build().tryShowFragment(this)
    }
}
