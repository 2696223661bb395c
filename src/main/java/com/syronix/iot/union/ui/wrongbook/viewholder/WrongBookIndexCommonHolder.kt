/*
 * Base class for wrong-book index rows; each subclass binds one data type into its view.
 */
package com.syronix.iot.union.ui.wrongbook.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class WrongBookIndexCommonHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(data: T)

}
