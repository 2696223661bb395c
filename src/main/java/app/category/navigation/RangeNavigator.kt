package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class RangeNavigator {

    companion object {
        /**
         * Passes start and end through unchanged to InkNavDirections.actionInkTransfer.
         */
        fun rangeDirections(start: Long, end: Long): NavDirections {
            return InkNavDirections.actionInkTransfer(start, end)

        }
    }

}
