package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class IdNavigator {

    companion object {
        /**
         * Passes the id through unchanged to InkNavDirections.iDDirections.
         */
        fun idDirection(id: Long): NavDirections {
            return InkNavDirections.iDDirections(id)

        }
    }


}
