package com.syronix.iot.union.ui.machine.fragment

import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mod.page.title.CustomTitleBar

class TitleBarListener(private val titleBar: CustomTitleBar, private val fragment: MachineDownloadFragment) : CustomTitleBar.TitleClickListener {
    override fun onCenterClick() {
    }

    /**
     * The right image opens the install record page for the device, child and serial number that
     * argsOf() reads from this fragment's arguments.
     */
    override fun onRightClick() {
        titleBar.navigateWithAnim(
            AppDirections.factory.snIdsAction(
                fragment.argsOf().deviceId,
                fragment.argsOf().childId,
                fragment.argsOf().sn
            )
        )
    }

}
