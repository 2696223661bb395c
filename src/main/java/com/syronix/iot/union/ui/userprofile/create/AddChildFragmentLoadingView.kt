/*
 * Builds a new LoadingView with a fixed label each time it is invoked.
 */
package com.syronix.iot.union.ui.userprofile.create

import com.syronix.iot.union.ui.dialog.LoadingView

object AddChildFragmentLoadingView : Function0<LoadingView> {

    override fun invoke(): LoadingView {
        return LoadingView("加载中")
    }
}
