/*
 * Wraps InkNavDirections.actionInkDictionaryWorkDetailFragment in a static companion call,
 * returning NavDirections that carry the given BookWordsItem as their argument.
 */
package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem

class BookWordsNavigator {

    companion object {
        fun bookDetailToWordsPage(bookWordsItem: BookWordsItem): NavDirections {
            return InkNavDirections.actionInkDictionaryWorkDetailFragment(bookWordsItem)
        }
    }
}
