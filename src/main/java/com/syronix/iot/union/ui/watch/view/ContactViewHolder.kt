/*
 * Shared base that lets one adapter mix contact row layouts, each of which fills itself from a
 * TypedItem.
 */
package com.syronix.iot.union.ui.watch.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import watch.contact.avatar.TypedItem

abstract class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: TypedItem)
}
