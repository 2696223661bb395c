/*
 * Adds a bottom gap, given in dp and converted to pixels, below each RecyclerView item except
 * items whose view type is 3, which get none.
 */
package com.syronix.iot.union.ui.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.dpToPx

class VerticalRvItemDecoration(private val context: Context, private val bottomSpace: Float) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)
        val itemAdapter = recyclerView.adapter
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        // A list with no adapter, or a view with no adapter position (-1), gets no gap.
        if (itemAdapter == null || itemPosition == -1) {
            outRect.bottom = 0
            return
        }
        val itemViewType = itemAdapter.getItemViewType(itemPosition)
        // 视图类型 3 不加底部间距
        outRect.bottom = if (itemViewType != 3) {
            context.dpToPx(bottomSpace)
        } else {
            0
        }

    }
}
