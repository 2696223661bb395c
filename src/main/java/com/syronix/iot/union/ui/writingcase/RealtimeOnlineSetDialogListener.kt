/*
 * Dialog button handler that ignores every button, since both the MiddleBtn branch and the
 * fallback are empty.
 */
package com.syronix.iot.union.ui.writingcase

import app.dialog.action.MiddleBtn
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

object RealtimeOnlineSetDialogListener: (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        when(it) {
            is MiddleBtn -> {

            }
            else->{}
        }
    }
}
