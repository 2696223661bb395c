/*
 * Page callback that shows the home screen's no-device layout, set once in its initializer.
 */
package com.syronix.iot.union.ui.home.customview

import com.syronix.iot.union.mod.page.BasePageCallback
import com.syronix.iot.union.zoomimagelib2.R

class HomeEmptyCallBack : BasePageCallback() {

    companion object {
        private const val serialVersionUID = -7861140666486879L
    }

    init {
        setResource(R.layout.fragment_home_no_device_content_root_view)
    }
}
