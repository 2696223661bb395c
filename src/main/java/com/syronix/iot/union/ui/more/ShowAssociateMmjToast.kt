/*
 * Shows the given message, which may be null, as a short toast through the fragment.
 */
package com.syronix.iot.union.ui.more

import app.ui.util2.showShortToast

internal class ShowAssociateMmjToast(
    private val fragment: MoreFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        showShortToast(fragment, message)
    }
}
