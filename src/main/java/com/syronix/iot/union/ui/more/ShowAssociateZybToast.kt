/*
 * Passes the message, null included, straight to showShortToast along with the fragment.
 */
package com.syronix.iot.union.ui.more

import app.ui.util2.showShortToast

internal class ShowAssociateZybToast(
    private val fragment: MoreFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        showShortToast(fragment, message)
    }
}
