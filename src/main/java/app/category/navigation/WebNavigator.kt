/*
 * Static companion factory returning the NavDirections from InkNavDirections.actionInkImageDetail,
 * passing url, navigationId, entityId and id through unchanged and in order.
 */
package app.category.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.InkNavDirections

class WebNavigator {

    companion object {
        fun webDirections(url: String, navigationId: Long, entityId: Long, id: String): NavDirections {
            return InkNavDirections.actionInkImageDetail(url, navigationId, entityId, id)
        }
    }


}
