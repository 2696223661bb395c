/*
 * Callback for dialog buttons that branches on whether the tapped button is a MiddleBtn.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import app.dialog.action.MiddleBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

val FirmWareTooLowDialogCallback : (IDialogBtn) -> Unit = { action ->
    when (action) {
        is MiddleBtn -> {
        }
        else -> {

        }
    }
}
