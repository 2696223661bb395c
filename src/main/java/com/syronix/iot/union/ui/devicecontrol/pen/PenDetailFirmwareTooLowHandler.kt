/*
 * Receives the picker item chosen in a dialog and forwards it to handleEvent, where only MiddleBtn
 * items have a matching branch.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import app.dialog.button.MiddleBtn
import app.dialog.button.PickerItem

object PenDetailFirmwareTooLowHandler : Function1<PickerItem, Unit> {


    override fun invoke(item: PickerItem) {
        handleEvent(item)
    }

    fun handleEvent(item: PickerItem) {
        when (item) {
            is MiddleBtn -> {

            }
        }
    }
}
