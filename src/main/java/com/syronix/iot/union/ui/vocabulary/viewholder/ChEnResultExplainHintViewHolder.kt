/*
 * Wraps an inflated row view that needs no data binding.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ChEnResultExplainHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
