/*
 * Calls AppScoreUtils.showAppScore with the fragment each time it is invoked.
 */
package com.syronix.iot.union.ui.more

import com.syronix.iot.union.utils.AppScoreUtils

internal class OpenAppScoreAction(
    private val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        AppScoreUtils.showAppScore(fragment)
    }
}
