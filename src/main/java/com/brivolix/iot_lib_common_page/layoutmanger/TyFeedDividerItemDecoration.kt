/*
 * Computes per-item spacing for a RecyclerView and picks its rules by layout manager. Grids and
 * staggered grids split the horizontal gap in half between neighbouring columns and add a top gap
 * from the second row on. Linear lists put a top gap on every item, a left gap between items and
 * optional wider spacing at both ends. Settings are collected in the nested Builder and copied
 * once by build(). getItemOffsets then dispatches to the grid helper, which depends on the two
 * span lookups.
 */
package com.brivolix.iot_lib_common_page.layoutmanger

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class TyFeedDividerItemDecoration() : RecyclerView.ItemDecoration() {
    private var dividerHeight = 0
    private var dividerWidth = 0
    private var skipFirst = false
    private var drawDivider = true
    private var firstSpacing = 0
    private var drawLastBottom = false

    /**
     * Copies the builder values at build time, so later builder changes do not affect a decoration
     * that is already built.
     */
    private constructor(builder: Builder) : this() {
        dividerHeight = builder.dividerHeight
        dividerWidth = builder.dividerWidth
        skipFirst = builder.skipFirst
        builder.drawEdge
        builder.bottomDivider
        drawDivider = builder.drawDivider
        firstSpacing = builder.firstSpacing
        drawLastBottom = builder.drawLastBottom
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // Grid is tested before linear because GridLayoutManager extends LinearLayoutManager;
        // reversing the checks would send grids into the list branch.
        if (layoutManager is StaggeredGridLayoutManager || layoutManager is GridLayoutManager) {
            applyGridOffsets(parent, view, outRect)
        } else if (layoutManager is LinearLayoutManager) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val size = (parent.layoutManager as LinearLayoutManager).itemCount
            // With skipFirst set, the first item gets no offsets in either direction.
            if (skipFirst && childAdapterPosition == 0) {
                return
            }
            // Every item gets the top gap, including the first; the bottom gap goes only on the
            // last item and only when drawLastBottom is set.
            if (dividerHeight > 0) {
                outRect.top = dividerHeight
                if (childAdapterPosition == size - 1 && drawLastBottom) {
                    outRect.bottom = dividerHeight
                }
            }
            if (dividerWidth > 0) {
                // Example with dividerWidth 8 and firstSpacing 16 over three items: item 0 gets
                // left 16, item 1 gets left 8, and item 2 gets left 8 and right 16. A single-item
                // list matches only the first branch, so it gets no right gap.
                if (drawDivider) {
                    val firstWidth = firstSpacing
                    val hasFirstWidth = firstWidth > 0
                    if (childAdapterPosition == 0) {
                        if (hasFirstWidth) {
                            outRect.left = firstWidth
                        } else {
                            outRect.left = dividerWidth
                        }
                    } else if (childAdapterPosition == size - 1) {
                        if (hasFirstWidth) {
                            outRect.right = firstWidth
                        } else {
                            outRect.right = dividerWidth
                        }
                        outRect.left = dividerWidth
                    } else {
                        outRect.left = dividerWidth
                    }
                }
            } else {
                // Reached when dividerWidth is zero or negative, so every item after the first
                // takes that value as its left offset.
                if (childAdapterPosition != 0) {
                    outRect.left = dividerWidth
                }
            }
        }
    }

    private fun applyGridOffsets(parent: RecyclerView, view: View, outRect: Rect) {
        val position = parent.getChildAdapterPosition(view)
        if (skipFirst && position == 0) {
            return
        }
        if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val staggeredGridLayoutManager = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full-span staggered items take no offsets at all.
            if (staggeredGridLayoutManager.isFullSpan) {
                return
            }
        }
        val index = getSpanIndex2(view)
        val spanCount = getSpanCount2(parent)
        // spanCount cannot be zero here, because this helper runs only for the two grid managers.
        // Example with spanCount 3 and dividerWidth 10: column 0 gets right 5, column 1 gets left
        // 5 and right 5, and column 2 gets left 5. Inner gaps are therefore 10 and outer edges 0.
        if (index % spanCount != 0) {
            outRect.left = dividerWidth / 2
            if (index > 0 && index < spanCount - 1) {
                outRect.right = dividerWidth / 2
            }
        } else {
            if (index > 0 && index <= spanCount - 1) {
                outRect.left = dividerWidth / 2
            }
            outRect.right = dividerWidth / 2
        }
        // Rows are inferred from adapter position, shifted by one when the first item is skipped,
        // which lines up only if each item spans one column. Example with spanCount 2 and
        // skipFirst: positions 1 and 2 form the first row, and position 3 (pos 2) gets the top
        // gap.
        val pos = if (skipFirst) position - 1 else position
        if (pos >= spanCount) {
            outRect.top = dividerHeight
        }
    }

    private fun getSpanCount2(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            return (parent.layoutManager as GridLayoutManager).spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return (parent.layoutManager as StaggeredGridLayoutManager).spanCount
        }
        return 0
    }

    private fun getSpanIndex2(view: View): Int {
        val layoutParams = view.layoutParams
        if (layoutParams is GridLayoutManager.LayoutParams) {
            val gridLayoutParams = view.layoutParams as GridLayoutManager.LayoutParams
            return gridLayoutParams.spanIndex
        } else if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val staggeredGridLayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            return staggeredGridLayoutParams.spanIndex
        }
        // Layout params of any other type are treated as column 0.
        return 0
    }

    /**
     * Fluent builder whose fields are public, so values can be assigned directly or through the
     * chained setters; numeric values default to 0.
     */
    class Builder {
        var dividerHeight = 0
        var dividerWidth = 0
        var skipFirst = false
        var drawEdge = true
        var bottomDivider = false
        var drawDivider = true
        var firstSpacing = 0
        var drawLastBottom = false

        fun build(): TyFeedDividerItemDecoration {
            return TyFeedDividerItemDecoration(this)
        }

        fun setBottomDivider(value: Boolean): Builder {
            bottomDivider = value
            return this
        }

        fun setSkipFirst(value: Boolean): Builder {
            skipFirst = value
            return this
        }

        fun setDividerWidth(dividerWidth: Int): Builder {
            this.dividerWidth = dividerWidth
            return this
        }

        fun setDrawDivider(value: Boolean): Builder {
            drawDivider = value
            return this
        }

        fun setFirstSpacing(firstSpacing: Int): Builder {
            this.firstSpacing = firstSpacing
            return this
        }

        fun setDividerHeight(dividerHeight: Int): Builder {
            this.dividerHeight = dividerHeight
            return this
        }

        /**
         * Sets the row gap and whether the last item of a linear list also gets that gap below it.
         */
        fun setDividerHeightAndLastBottom(dividerHeight: Int, drawLastBottom: Boolean): Builder {
            this.dividerHeight = dividerHeight
            this.drawLastBottom = drawLastBottom
            return this
        }
    }
}
