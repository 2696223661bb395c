/*
 * Static companion factory that forwards a word title, url, navigationId, entityId and id
 * unchanged to InkNavDirections.actionInkNewWord and returns its NavDirections.
 */
package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class WordWebNavigator {

    companion object {
        fun wordWebDirections(wordTitle: String, url: String, navigationId: Long, entityId: Long, id: String): NavDirections {
            return InkNavDirections.actionInkNewWord(wordTitle, url, navigationId, entityId, id)
        }
    }
}
