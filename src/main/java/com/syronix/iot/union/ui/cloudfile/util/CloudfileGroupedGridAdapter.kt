/*
 * Shows cloud files as one group: a tab header, one child row per file and a footer with nothing
 * bound, on top of GroupedRecyclerViewAdapter. The holder kind comes from the position last passed
 * to getItemViewType. Creating holders therefore relies on RecyclerView asking for a position's
 * view type just before it creates the holder. Tabs are single-choice through selectTab and
 * reported through tabSelectListener. setData replaces the files and, in edit mode, carries
 * selections over by fileId.
 */
package com.syronix.iot.union.ui.cloudfile.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cloudfile.tab.CloudfileTabEntity
import app.common.log.Logger2
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.mid.app_api.bean.CloudfileUploadSource
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileIndexHolder
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileTabHeaderHolder
import com.syronix.iot.union.zoomimagelib2.R

class CloudfileGroupedGridAdapter(private val context: Context) :
    GroupedRecyclerViewAdapter(context) {

    private val handler = Handler(Looper.getMainLooper())

    val files: MutableList<Cloudfile> = mutableListOf()

    val tabs: MutableList<CloudfileTabEntity> = mutableListOf()

    var tabSelectListener: ((tab: CloudfileTabEntity) -> Unit)? = null

    var tabCheckListener: (() -> Unit)? = null

    var tabUncheckListener: (() -> Unit)? = null

    var editMode: Boolean = false

    var itemClickListener: ((item: Cloudfile) -> Unit)? = null

    /**
     * Written on each getItemViewType call and read by onCreateViewHolder to decide whether it is
     * building a header, child or footer.
     */
    var lastPosition = 0

    /**
     * Shown on each header bind once set; setFilterSource takes only non-null values, so it cannot
     * be cleared.
     */
    private var filterSource: CloudfileUploadSource? = null

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return 1
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return files.size
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        (holder as CloudfileIndexHolder).apply {
            // childPosition indexes files directly because there is only one group.
            bind(files[childPosition], false, editMode)
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_cloudfile_grid
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.layout_cloudfile_grid_header_tab
    }

    override fun getFooterLayout(viewType: Int): Int {
        return R.layout.layout_cloudfile_grid_footer
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        (holder as CloudfileTabHeaderHolder).run {
            bindTabs(this@CloudfileGroupedGridAdapter.tabs)
            filterSource?.let(::showFilterSource)
        }
    }

    /**
     * Only group 0 exists; any other group, or a child out of range, gives null.
     */
    fun getFileAt(groupPosition: Int, childPosition: Int): Cloudfile? {
        return if (groupPosition == 0) {
            files.getOrNull(childPosition)
        } else {
            null
        }
    }

    fun notifyHeadersChanged() {
        // Notifies the whole of group 0, not only its header as setFilterSource does.
        notifyGroupChanged(0)
    }


    override fun getItemViewType(position: Int): Int {
        lastPosition = position
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The empty-state view gets a plain holder; every other type is resolved from lastPosition
        // rather than from viewType.
        return if (viewType == TYPE_NO_DATA) {
            val view = getEmptyView(parent)
            BaseViewHolder(view)
        } else {
            val type = getItemType(lastPosition)
            when (type) {
                TYPE_HEADER -> createHeaderHolder(viewType, parent)
                TYPE_FOOTER -> BaseViewHolder(
                    LayoutInflater.from(context)
                        .inflate(getFooterLayout(viewType), parent, false)
                )
                TYPE_CHILD -> {
                    CloudfileIndexHolder(
                        LayoutInflater.from(context)
                            .inflate(getChildLayout(viewType), parent, false),
                        handler
                    ).apply {
                        // Reads itemClickListener at click time, so a listener assigned later
                        // still takes effect.
                        onItemClickListener = { cloudfile ->
                            itemClickListener?.invoke(cloudfile)
                        }
                    }
                }
                else -> throw IllegalArgumentException("Invalid view type: $viewType")
            }
        }
    }

    private fun createHeaderHolder(viewType: Int, tabContainer: ViewGroup): CloudfileTabHeaderHolder {
        val view = LayoutInflater.from(context).inflate(
            getHeaderLayout(viewType), tabContainer, false
        )
        return CloudfileTabHeaderHolder(view).apply {
            // Checked flags change first, then the tab is reported; an index outside tabs reports
            // nothing. The header is not rebound here.
            tabSelectedListener = { index ->
                selectTab(index)?.let { tab -> tabSelectListener?.invoke(tab) }
            }
            // Both listeners are copied now, so assigning tabUncheckListener or tabCheckListener
            // later misses an existing header.
            manageClickListener = tabUncheckListener
            filterClickListener = tabCheckListener
            // editMode is read only here, so changing it later does not show or hide the manage
            // view of a header that already exists.
            manageView.visibility = if (editMode) View.GONE else View.VISIBLE
        }
    }

    fun setFilterSource(filterSource: CloudfileUploadSource) {
        this.filterSource = filterSource
        notifyHeaderChanged(0)
    }

    /**
     * Unchecks every tab, then checks the one at index. Example: with three tabs, index 1 leaves
     * only the second checked. With index out of range, all stay unchecked and null is returned.
     */
    fun selectTab(index: Int): CloudfileTabEntity? {
        tabs.forEach {
            it.isChecked = false
        }

        return tabs.getOrNull(index)?.apply {
            isChecked = true
        }
    }

    fun triggerFirstTabSelect() {
        // The first tab gets checked even when tabSelectListener is null, because the listener is
        // read only after selectTab(0) returns a tab; with no tabs nothing happens.
        selectTab(0)?.let(tabSelectListener ?: return)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Cloudfile>) {
        // Going from empty to empty only logs and skips the refresh; any other call rebuilds the
        // whole list.
        if (data.isEmpty() && files.isEmpty()) {
            Logger2.warn(
                "CloudfileGroupedGridAdapter",
                "setData: both the new data and the old are empty"
            )

        } else {
            if (editMode) {
                // Only files that have a fileId can carry their selection over.
                val selectedFileIds = files.filter { it.isSelect }
                    .mapNotNull { it.fileId }
                    .toSet()

                if (selectedFileIds.isNotEmpty()) {
                    // Example: old files with ids 7 (selected) and 8, new data with 7 and 9, so
                    // the new 7 becomes selected. Flags are only set, never cleared, and the
                    // passed-in objects are changed in place.
                    data.forEach { cloudfile ->
                        cloudfile.fileId?.let { fileId ->
                            if (selectedFileIds.contains(fileId)) {
                                cloudfile.isSelect = true
                            }
                        }
                    }
                }
            }

            files.clear()
            files.addAll(data)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTabs(tabs: List<CloudfileTabEntity>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // The full refresh rebinds the header with the new tab list; checked flags are kept as the
        // caller set them.
        notifyDataSetChanged()
    }

}
