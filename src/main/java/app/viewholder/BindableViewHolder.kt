/*
 * Adds a typed bind hook that subclasses implement for each position and item.
 */
package app.viewholder

import android.view.View

abstract class BindableViewHolder<T>(itemView: View) : BaseViewHolder2(itemView) {

    abstract fun bind(position: Int, item: T)

}
