package com.syronix.iot.union.ui.more

/**
 * Wraps the fragment call so it can be passed as a plain () -> Unit.
 */
internal class ShowLoadingDialogAction(
    private val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showLoadingDialog()
    }
}
