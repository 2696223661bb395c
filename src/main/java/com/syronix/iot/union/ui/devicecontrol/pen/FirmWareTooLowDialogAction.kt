/*
 * Receives each clicked dialog button as an IDialogBtn and separates a MiddleBtn press from any
 * other button.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

import app.dialog.action.MiddleBtn

/**
 * 弹窗按钮监听器
 */
object FirmWareTooLowDialogAction: (IDialogBtn) -> Unit {
    override fun invoke(it: IDialogBtn) {
        when(it) {
            is MiddleBtn -> {
            }
            else -> {
            }
        }

    }
}
