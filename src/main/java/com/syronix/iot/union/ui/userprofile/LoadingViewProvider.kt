/*
 * Builds a new LoadingView with a fixed label on every call.
 */
package com.syronix.iot.union.ui.userprofile

import com.syronix.iot.union.ui.dialog.LoadingView

object LoadingViewProvider : () -> LoadingView {
    override fun invoke(): LoadingView {
        return LoadingView("加载中")
    }
}
