/*
 * Shows the associate layout, or sets it GONE so that it takes no layout space.
 */
package com.syronix.iot.union.ui.more

import android.view.View

internal class SetAssociateZybLayoutVisible(
    private val fragment: MoreFragment
) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        fragment.clAssociateZyb.visibility =
            if (isShow) View.VISIBLE else View.GONE
    }
}
