/*
 * Writes a positive discount count into the fragment's count view, makes the view visible and logs
 * the count.
 */
package com.syronix.iot.union.ui.more

import app.common.log.Logger2
import app.util2.show

internal class ShowDiscountsCount(
    private val fragment: MoreFragment
) : (Int?) -> Unit {
    override fun invoke(discountsCnt: Int?) {
        // A null, zero or negative count leaves the view exactly as it was.
        if(discountsCnt != null && discountsCnt > 0) {
            fragment.tvDiscountsCnt.text = "$discountsCnt 张未使用"
            fragment.tvDiscountsCnt.show()
            Logger2.log("..discountsCnt..."+ discountsCnt)
        }
    }
}
