/*
 * Dialog button handler that does nothing for any button, since the MiddleBtn branch and the
 * fallback are both empty.
 */
package com.syronix.iot.union.ui.writingcase

import app.dialog.action.MiddleBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

object FirmWareTooLowDialogListener: (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        when(it) {
            is MiddleBtn -> {

            }
            else -> {}
        }
    }
}
