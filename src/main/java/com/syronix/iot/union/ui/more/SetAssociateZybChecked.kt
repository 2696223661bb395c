/*
 * Sets the fragment's associate switch to the given checked state when invoked.
 */
package com.syronix.iot.union.ui.more

internal class SetAssociateZybChecked(
    private val fragment: MoreFragment
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isChecked: Boolean, animate: Boolean) {
        fragment.swAssociateZyb.isChecked = isChecked
    }
}
