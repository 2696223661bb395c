/*
 * Exposes a single companion-object factory, callable without an instance, that yields the
 * NavDirections built by InkNavDirections.actionInkDictionarySyncPage for a given id.
 */
package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class IdNavigator {

    companion object {
        /**
         * Passes the id through unchanged to InkNavDirections.actionInkDictionarySyncPage.
         */
        fun idDirections(id: Long): NavDirections {
            return InkNavDirections.actionInkDictionarySyncPage(id)

        }
    }


}
