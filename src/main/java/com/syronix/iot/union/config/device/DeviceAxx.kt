/*
 * Extends A01, so it keeps the "A" series and the ink-pad detail page. It changes the mode to
 * "Axx" and allows binding more than one child.
 */
package com.syronix.iot.union.config.device

import com.syronix.iot.union.ui.inkpad.InkPadDetailFragment

/**
 * Axx
 */
class DeviceAxx : DeviceA01() {
    init {
        mode = "Axx"
        //Axx初始化新的解绑流程
        isNewUnbindProcess = true
        //可以绑定多个孩子
        isCanBindMoreChild = true

        genFragment = {
            InkPadDetailFragment.newInstance(it)
        }
    }
}
