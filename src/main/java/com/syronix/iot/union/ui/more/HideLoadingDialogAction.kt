/*
 * No-argument action that hides the fragment's loading dialog when invoked.
 */
package com.syronix.iot.union.ui.more

internal class HideLoadingDialogAction(
    private val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        fragment.hideLoadingDialog()
    }
}
