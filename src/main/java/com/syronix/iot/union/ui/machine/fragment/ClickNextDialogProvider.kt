/*
 * Singleton factory that builds a new ClickToNextDialog on each call and never reuses one.
 */
package com.syronix.iot.union.ui.machine.fragment

import com.syronix.iot.union.ui.dialog.ClickToNextDialog

internal object ClickNextDialogProvider : () -> ClickToNextDialog {
    override fun invoke(): ClickToNextDialog = ClickToNextDialog()
}
