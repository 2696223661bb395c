package com.syronix.iot.union.ui.machine.fragment

import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mod.page.title.CustomTitleBar

class TitleBarListener(private val titleBar: CustomTitleBar, private val fragment: MachineDownloadFragment) : CustomTitleBar.TitleClickListener {
    override fun onRightButtonLeftClick() {
        super.onRightButtonLeftClick()
    }

    override fun onRightButtonRightClick() {
        super.onRightButtonRightClick()
    }

    /**
     * Opens the device page with the child ID, device ID and serial number that argsOf() reads
     * from this fragment's arguments.
     */
    override fun onRightClick() {
        titleBar.navigateWithAnim(
            AppDirections.factory.deviceDirections(
                fragment.argsOf().childId,
                fragment.argsOf().deviceId,
                fragment.argsOf().sn
            )
        )
    }

}
