package com.syronix.iot.union.ui.cloudfile.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter

/** Even [space] between the file cells of each group of the grid; headers and footers get none. */
class CloudfileGroupedGridItemDecoration(
    private val space: Int,
    private val adapter: GroupedRecyclerViewAdapter
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || adapter.getItemType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 3
        val child = adapter.getChildPositionForPosition(adapter.getGroupPositionForPosition(position), position)
        val column = child % spanCount
        outRect.left = space * column / spanCount
        outRect.right = space - space * (column + 1) / spanCount
        if (child >= spanCount) outRect.top = space
    }
}
