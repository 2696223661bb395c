/*
 * Callback of type () -> Unit forwarding its held MainActivity to
 * MainActivity.showIdentityModeDialogEntry whenever it is invoked.
 */
package com.syronix.iot.union.ui

/**
 * 显示身份提示弹窗
 */
class ShowIdentityHintAction(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        val activity = receiver
        MainActivity.showIdentityModeDialogEntry(activity)
    }
}
