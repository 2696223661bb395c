/*
 * Static companion factory that forwards type, title and id, in that order, to
 * InkNavDirections.actionInkDictionaryDetailListFragment and returns the resulting NavDirections.
 */
package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class TitledNavigator {

    companion object {
        fun titledDirections(type: Int, title: String, id: Long): NavDirections {
            return InkNavDirections.actionInkDictionaryDetailListFragment(type, title, id)

        }
    }

}
