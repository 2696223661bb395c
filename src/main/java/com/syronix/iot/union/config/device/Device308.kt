/*
 * Configures the 308 model by overriding settings inherited from Device301 in its init block,
 * which runs after the parent's initialisation, so these values take precedence over the inherited
 * ones.
 */
package com.syronix.iot.union.config.device

import app.util2.hide
import com.syronix.iot.union.ui.devicecontrol.dictionarypen.DictionaryPenDetailNewFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils

open class Device308 : Device301() {
    init {
        // Ignores the child argument and only selects the device as current for the given
        // fragment.
        goToDeviceDetail = { device, child, fragment ->
            DevicePageUtils.instance.selectCurrentDevice(
                device,
                fragment
            )
        }
        series = "3"
        mode = "308"
        supportAudioCall = false
        showVipTab = false
        isZybDictionaryPen = true
        isShowOnline = false
        // The list row hides the state icon but leaves the device name as it is.
        deviceStateDisplay = { device, holder -> holder.deviceIcon.hide() }
        genFragment = {
            DictionaryPenDetailNewFragment.newInstance(it)
        }
    }
}
