package com.syronix.iot.union.utils.ext

import com.syronix.iot.union.ui.main.device.view.DeviceHeadCard

/** Sets up a headset page's head card: a headset reports no learning behaviour, so that row stays hidden. */
fun setupDeviceHeadCard(card: DeviceHeadCard?) {
    card?.showBehaviour(false)
}
