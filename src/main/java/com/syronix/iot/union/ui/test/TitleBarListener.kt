/*
 * Answers each title-bar tap, whether left, right or centre text, with a short toast naming the
 * part that was tapped.
 */
package com.syronix.iot.union.ui.test

import com.syronix.iot.union.mod.page.title.CustomTitleBar
import hybrid.util.ToastUtils

class TitleBarListener : CustomTitleBar.TitleClickListener {
    override fun onRightClick() {
        ToastUtils.showToast("R-Right")
    }

    override fun onLeftClick() {
        ToastUtils.showToast("R-Left")
    }

    override fun onCenterClick() {
        ToastUtils.showToast("R-Text")
    }
}
