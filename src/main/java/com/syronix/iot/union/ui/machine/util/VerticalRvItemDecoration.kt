/*
 * Adds bottom spacing under each item of a RecyclerView, with a separate gap after the last item.
 */
package com.syronix.iot.union.ui.machine.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils

class VerticalRvItemDecoration(
    private val context: Context,
    private val bottomSpace: Float,
    private val bottomSpaceLast: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)

        val adapter = recyclerView.adapter
        if (adapter != null) {
            // NO_POSITION, returned for a view that has no adapter position, falls through to the
            // regular gap.
            val position = recyclerView.getChildAdapterPosition(view)
            // With itemCount 5, only position 4 gets bottomSpaceLast and positions 0 to 3 get
            // bottomSpace.
            if (position != RecyclerView.NO_POSITION && position == adapter.itemCount - 1) {
                outRect.bottom = DensityUtils.dpToPx(context, bottomSpaceLast)
            } else {
                outRect.bottom = DensityUtils.dpToPx(context, bottomSpace)
            }
        } else {
            outRect.bottom = 0
        }
    }
}
