/*
 * Function object for picker items; invoke forwards each item to onFirmwareState, which tells a
 * MiddleBtn apart from other items.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import app.dialog.button.MiddleBtn
import app.dialog.button.PickerItem

object FirmwareTooLowDialogListener : (PickerItem) -> Unit {
    override fun invoke(pickerItem: PickerItem) {
        onFirmwareState(pickerItem)
    }

    fun onFirmwareState(pickerItem: PickerItem) {
        if (pickerItem is MiddleBtn) {
        } else {
        }

    }
}
