package com.syronix.iot.union.config.device

import app.util2.hide

open class Device326 : Device301() {
    init {
        setSeries("3")
        setMode("326")
        setSupportAudioCall(false)
        setShowOnline(false)
        setShowVipTab(false)
        // Hides the icon and clears the name, so this row shows no state.
        setDeviceStateDisplay { device, holder ->
            holder.deviceIcon.hide()
            holder.deviceName.text = ""
        }
    }
}
