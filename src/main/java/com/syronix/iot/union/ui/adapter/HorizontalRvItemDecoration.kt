/*
 * Adds a right-side gap after each RecyclerView item except the last; rightSpace is in dp and is
 * converted to pixels every time offsets are computed.
 */
package com.syronix.iot.union.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils

class HorizontalRvItemDecoration(val context: Context, val rightSpace: Float) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)
        recyclerView.adapter?.run {
            val adapter = this
            val pos = recyclerView.getChildAdapterPosition(view)
            // With 4 items and rightSpace 8, positions 0 to 2 get 8dp in pixels on the right and
            // position 3 gets 0; a view whose position is NO_POSITION still gets the gap.
            if (pos != RecyclerView.NO_POSITION && pos == adapter.itemCount - 1) {
                outRect.right = 0
            } else {
                outRect.right = DensityUtils.dp2px(context, rightSpace)
            }
        } ?: run {
            outRect.right = 0
        }
    }
}
