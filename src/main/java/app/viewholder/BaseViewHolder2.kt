/*
 * A base holder that takes a nullable view and throws IllegalArgumentException when it is null.
 */
package app.viewholder

import android.view.View

abstract class BaseViewHolder2(itemView: View?) {

    val itemView: View

    init {
        requireNotNull(itemView) { "itemView may not be null" }
        this.itemView = itemView
    }

}
