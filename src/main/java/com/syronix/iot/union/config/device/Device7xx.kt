package com.syronix.iot.union.config.device

import com.syronix.iot.union.ui.machine.MachineDetailFragment

open class Device7xx : Device702() {
    init {
        mode = "7xx"
        //7xx初始化新的解绑流程
        isNewUnbindProcess = true
        isCanBindMoreChild = true
        // The learning machines show the machine detail page (701/702 keep the pad page).
        genFragment = { MachineDetailFragment.newInstance(it) }
        // The more-children bind binds the scanned QR code for the chosen children (no token or sn is carried here).
        confirmBindMoreChildExecute = { ids, child, fragment ->
            fragment.lanleTiaViewModel.bindQRCode(fragment.args.qrcode, ids, fragment.args.deviceSeries)
        }

    }
}
