/*
 * Adds spacing around RecyclerView items, configured through a Builder that holds pixel spacings
 * and a header flag. For grid and staggered-grid managers, horizontal spacing is split between
 * columns by span-index parity, and vertical spacing goes above every item past the first row. For
 * other LinearLayoutManager instances, each item gets top spacing plus full left and right
 * spacing. When skipHeader is set, adapter position 0 gets no offsets.
 */
package com.syronix.iot.union.ui.home.customview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.log.init.Logger

class TyFeedDividerItemDecoration() : RecyclerView.ItemDecoration() {

    private var verticalSpacing = 0
    private var horizontalSpacing = 0
    private var skipHeader = false

    constructor(builder: Builder) : this() {
        verticalSpacing = builder.getVerticalSpacing()
        horizontalSpacing = builder.getHorizontalSpacing()
        skipHeader = builder.isSkipHeader()
        // read from the builder but not used by this decoration
        builder.isEdgesEnabled()
        builder.isFootDivider()
    }

    class Builder {
        private var verticalSpacing = 0
        private var horizontalSpacing = 0
        private var skipHeader = false
        private var footDivider = false
        private var edgesEnabled = true

        fun isFootDivider() = footDivider
        fun isSkipHeader() = skipHeader
        fun isEdgesEnabled() = edgesEnabled
        fun getHorizontalSpacing() = horizontalSpacing
        fun getVerticalSpacing() = verticalSpacing

        /**
         * Each setter returns the same Builder, so calls can be chained before build().
         */
        fun setFootDivider(footDivider: Boolean) = apply {
            this.footDivider = footDivider
        }

        fun setSkipHeader(skipHeader: Boolean) = apply {
            this.skipHeader = skipHeader
        }

        fun setHorizontalSpacing(horizontalSpacing: Int) = apply {
            this.horizontalSpacing = horizontalSpacing
        }

        fun setVerticalSpacing(verticalSpacing: Int) = apply {
            this.verticalSpacing = verticalSpacing
        }

        fun build(): TyFeedDividerItemDecoration =
            TyFeedDividerItemDecoration(this)
    }

    fun getSpanCount2(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.spanCount
        }
        // Only applyGridOffsets calls this, and there the manager is always one of the two grid
        // types.
        return 0
    }

    fun getSpanIndex2(view: View): Int {
        val layoutParams = view.layoutParams
        return when (layoutParams) {
            is GridLayoutManager.LayoutParams -> {
                (layoutParams).spanIndex
            }
            is StaggeredGridLayoutManager.LayoutParams -> {
                (layoutParams).spanIndex
            }
            else -> {
                // Views whose params carry no span index are treated as span 0.
                0
            }
        }
    }

    fun applyGridOffsets(parent: RecyclerView, view: View, outRect: Rect) {

        val position = parent.getChildAdapterPosition(view)
        if (skipHeader && position == 0) return

        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // A full-span staggered item gets no offsets at all.
            if (layoutParams.isFullSpan) {
                return
            }
        }

        val spanIndex = getSpanIndex2(view)
        val spanCount = getSpanCount2(parent)

        // Odd spans take half the spacing on the left and even spans half on the right;
        // RecyclerView clears outRect before each call, so the other side stays 0. With
        // horizontalSpacing 20 and two columns, span 0 gets right 10 and span 1 gets left 10,
        // giving a 20 px gap between the columns and none at the outer edges.
        when {
            (spanIndex % 2) != 0 -> {
                outRect.left = horizontalSpacing/2
                Logger.log("..GridLayoutManager left ${outRect.left} right .${outRect.right}....$spanIndex")
            }
            else -> {
                outRect.right = horizontalSpacing/2
                Logger.log("..GridLayoutManager left ${outRect.left} right ..${outRect.right}....$spanIndex")
            }
        }


        // The header is left out of the count, and items counted below spanCount are taken as the
        // first row with no top spacing. With spanCount 2 and a header, positions 1 and 2 give
        // counts 0 and 1 and get none, while position 3 gives 2 and gets verticalSpacing.
        val pCount = if (skipHeader) position - 1 else position
        if (pCount >= spanCount) {
            outRect.top = verticalSpacing
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager

        // The grid types are checked first because GridLayoutManager is itself a
        // LinearLayoutManager and would otherwise take the linear branch. Any other manager gets
        // no offsets.
        when {
            layoutManager is StaggeredGridLayoutManager || layoutManager is GridLayoutManager -> {
                applyGridOffsets(parent, view, outRect)
            }
            layoutManager is LinearLayoutManager -> {
                val position = parent.getChildAdapterPosition(view)
                if (skipHeader && position == 0) return
                outRect.run {
                    // Every item, the first included, gets verticalSpacing above it.
                    top = verticalSpacing
                    left = horizontalSpacing
                    right = horizontalSpacing
                }
            }
        }
    }
}
