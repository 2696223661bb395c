package com.syronix.iot.union.config.device

open class Device7xx : Device702() {
    init {
        mode = "7xx"
        //7xx初始化新的解绑流程
        isNewUnbindProcess = true
        isCanBindMoreChild = true
        // Null secureToken and sn are passed as empty strings, while qr is passed unchanged.
        confirmBindMoreChildExecute = { ids, child, fragment ->
            val secureToken = fragment.args.secureToken ?: ""
            val qr = fragment.args.qr
            val sn = fragment.args.sn ?: ""
            fragment.lanleTiaViewModel.confirmBindMoreChild(secureToken, qr, child, ids, sn)
        }

    }
}
