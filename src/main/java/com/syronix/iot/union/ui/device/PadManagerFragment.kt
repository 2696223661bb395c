/*
 * Adapts the device manager screen for a pad by calling hide() on some views and sending unbinding
 * to another screen.
 */
package com.syronix.iot.union.ui.device

import app.navigation.directions.AppDirections
import app.util2.hide
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.zoomimagelib2.R

class PadManagerFragment : DeviceManagerFragment() {

    override fun initData() {
        super.initData()
        mIvVersionArrow.hide()
        mClHelp.hide()
        mClSn.setBackgroundResource(R.drawable.bg_bottom_radius_12)
    }

    override fun unbindDevice() {
        // childId is passed as text, and a null device id becomes 0L.
        navigateWithAnim(AppDirections.cidTimeAction(childId.toString(), device.id ?: 0L))
    }

}
