/*
 * Applies bound and red-dot state to the fragment's associate label and dot.
 */
package com.syronix.iot.union.ui.more

import android.view.View

internal class ApplyAssociateMmjState(
    private val fragment: MoreFragment
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isBound: Boolean, showDot: Boolean) {
        fragment.tvAssociateMmj.text = if (isBound) "解除绑定" else ""
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        fragment.sclAssociateMmjRedPoint.visibility = if (showDot) View.VISIBLE else View.GONE
    }
}
