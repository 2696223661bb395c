/*
 * Spaces each item 5dp left and right and 10dp on top, with no bottom offset. The loop runs once
 * per child count plus one and sets the same values on every pass because both branches are equal,
 * so every item gets identical offsets whatever its position.
 */
package com.syronix.iot.union.ui.feedback.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.dpToPx

/**
 * 类名 RecycItemDecoration
 */
class RecycItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.childCount
        if (childAdapterPosition >= 0) {
            for (index in 0..childAdapterPosition) {
                when (index % 2) {
                    0 -> {
                        outRect.left = parent.context.dpToPx(5f)  //left和right设置的是每个item左右的间距，左右item间间距 = left + right
                        outRect.right = parent.context.dpToPx(5f)
                    }
                    else -> {
                        outRect.left = parent.context.dpToPx(5f)
                        outRect.right = parent.context.dpToPx(5f)
                    }
                }
                // With a zero bottom offset, the vertical gap between rows comes only from this
                // 10dp top.
                outRect.top = parent.context.dpToPx(10f)
                outRect.bottom = 0
            }
        }
    }
}
