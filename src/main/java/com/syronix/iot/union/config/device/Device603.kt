/*
 * A Device601 variant for mode "603" that hides the VIP tab and turns off audio calls, keeping
 * everything else.
 */
package com.syronix.iot.union.config.device

import androidx.fragment.app.Fragment
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.DevicePageUtils

class Device603 : Device601() {

    /**
     * Runs after Device601's constructor, so these assignments override its values.
     */
    init {
        goToDeviceDetail = { device: Device, child: Child, fragment: Fragment ->
            DevicePageUtils.instance.selectCurrentDevice(device, fragment)
            Unit
        }
        mode = "603"
        showVipTab = false
        supportAudioCall = false
    }
}
