package com.syronix.iot.union.ui.machine.view

import com.syronix.iot.union.mod.page.BasePageCallback
import com.syronix.iot.union.zoomimagelib2.R

/** Page state of the companion machine page with no device: the no-device layout. */
class CompanionEmptyCallBack : BasePageCallback() {
    init {
        setResource(R.layout.fragment_home_no_device_content_root_view)
    }
}
