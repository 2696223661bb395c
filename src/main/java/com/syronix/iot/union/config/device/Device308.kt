package com.syronix.iot.union.config.device

import app.util2.hide
import com.syronix.iot.union.ui.devicecontrol.dictionarypen.DictionaryPenDetailNewFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils

open class Device308 : Device301() {
    init {
        // The child argument is ignored here; only the device and fragment are passed on.
        setGoToDeviceDetail { device, child, fragment ->
            DevicePageUtils.instance.selectCurrentDevice(
                device,
                fragment
            )
        }
        setSeries("3")
        setMode("308")
        setSupportAudioCall(false)
        setShowVipTab(false)
        setDictionaryPen(true)
        setShowOnline(false)
        // Only the icon is hidden. The name text is left as it is.
        setDeviceStateDisplay { device, holder -> holder.deviceIcon.hide() }
        setGenFragment {
            DictionaryPenDetailNewFragment.newInstance(it)
        }
    }
}
