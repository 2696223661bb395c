/*
 * Adds a right gap after every RecyclerView item except the last, taking its pixel size from
 * DensityUtils.dpToPx applied to rightSpace. With no adapter attached, or for the last adapter
 * position, the gap is zero.
 */
package com.syronix.iot.union.ui.home.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils

class HorizontalRvItemDecoration(private val context: Context, private val rightSpace: Float) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, recyclerView, state)
        val adapter = recyclerView.adapter
        if (adapter != null) {
            // A view without an adapter position (NO_POSITION) fails the last-item test, so it
            // still gets the gap in the else branch.
            val getChildAdapterPosition = recyclerView.getChildAdapterPosition(view)
            if (getChildAdapterPosition != RecyclerView.NO_POSITION && getChildAdapterPosition == (adapter.itemCount - 1)
            ) {
                //最后一个无右边距
                outRect.right = 0
            } else {
                outRect.right = DensityUtils.dpToPx(context, rightSpace)
            }
        } else {
            outRect.right = 0
        }
    }
}
