/*
 * Keeps the 7xx setup but switches to series "A" and mode "A01", and opens detail pages in
 * InkPadDetailFragment.
 */
package com.syronix.iot.union.config.device

import com.syronix.iot.union.ui.inkpad.InkPadDetailFragment

/**
 * A01
 */
open class DeviceA01 : Device7xx() {
    init {
        series = "A"
        mode = "A01"
        //A01初始化新的解绑流程
        isNewUnbindProcess = true
        genFragment = {
            InkPadDetailFragment.newInstance(it)
        }
    }
}
