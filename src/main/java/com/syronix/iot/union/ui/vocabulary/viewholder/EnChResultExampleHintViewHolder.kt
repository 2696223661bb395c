/*
 * Wraps an inflated hint row view that needs no data binding.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EnChResultExampleHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
