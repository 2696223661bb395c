/*
 * Takes each clicked dialog button as an IDialogBtn and tells a MiddleBtn press apart from every
 * other button.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn

import app.dialog.action.MiddleBtn

/**
 * 弹窗按钮监听器
 */
object RealtimeOnlineSetDialogAction : (IDialogBtn) -> Unit {

    override fun invoke(it: IDialogBtn) {
        when(it) {
            is MiddleBtn -> {
            }
            else -> {
            }
        }

    }
}
