/*
 * Feeds a grouped RecyclerView with upload sections: each entry in sections is a group whose
 * header appears only when it has items, and each item is a child whose view type is its ItemType
 * ordinal. getItemViewType records the last queried position, and onCreateViewHolder uses it to
 * ask the base adapter whether the row is a header, footer or child. It then builds the matching
 * holder and hands it the callbacks and device held at that moment. configure must run before any
 * child is bound, because it creates the rounded-corner transform that both child bind paths pass
 * on.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util2.DensityUtils
import upload.list.UploadHeaderSectionEntity
import upload.list.UploadItemSectionEntity
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class UploadListAdapter(private val context: Context, private val sections: List<UploadHeaderSectionEntity>) : GroupedRecyclerViewAdapter(context) {

    /**
     * Shared by every child bind so each cover gets the same fit transform instead of a new one
     * per row.
     */
    private val scaleConfig = FitCenter()
    /**
     * Set only by configure; binding a child before configure has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roundCorner: RoundedCorners
    /**
     * Written by getItemViewType and read by onCreateViewHolder, which relies on RecyclerView
     * asking for a position's view type right before creating a holder for it.
     */
    private var lastPosition = 0

    enum class HeaderType {
        UPLOADING, UPLOADED
    }

    enum class ItemType {
        UPLOADING_ITEM, // 上传中
        UPLOADED_COMMON_ITEM, // 上传完成，常规文件
        UPLOADED_WORD_ITEM, // 上传完成，word
        HEADER // 头部
    }

    var onSelectionChanged: ((List<UploadItemSectionEntity>) -> Unit)? = null
    var onSectionDelete: ((List<UploadItemSectionEntity>) -> Unit)? = null
    var onSectionCancel: ((List<UploadItemSectionEntity>) -> Unit)? = null
    var onSectionRetry: ((List<UploadItemSectionEntity>) -> Unit)? = null
    var onPauseClick: ((UploadItemSectionEntity) -> Unit)? = null
    var onCancelClick: ((UploadItemSectionEntity) -> Unit)? = null
    var onResumeClick: ((UploadItemSectionEntity) -> Unit)? = null
    var onRetryClick: ((UploadItemSectionEntity) -> Unit)? = null
    var onItemClick: ((UploadItemSectionEntity) -> Unit)? = null
    var device: Device? = null

    /**
     * Runs the caller's setup on this adapter, then converts a 4dp corner radius to pixels;
     * callbacks and device set here reach only holders created afterwards.
     */
    fun configure(block: UploadListAdapter.() -> Unit) {
        block()
        roundCorner = RoundedCorners(DensityUtils.dp2pxInt(context, 4f))
    }

    override fun getItemViewType(position: Int): Int {
        lastPosition = position
        return super.getItemViewType(position)
    }

    /**
     * Maps a child to its ItemType ordinal, e.g. UPLOADED_WORD_ITEM gives 2 and selects the word
     * layout; an out-of-range group or child falls back to 0, the UPLOADING_ITEM ordinal.
     */
    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        return sections.getOrNull(groupPosition)?.items?.getOrNull(childPosition)?.type?.ordinal
            ?: 0
    }

    override fun getChildLayout(viewType: Int): Int {

        return when (viewType) {
            ItemType.UPLOADING_ITEM.ordinal -> R.layout.layout_item_uploading_list

            ItemType.UPLOADED_COMMON_ITEM.ordinal -> R.layout.layout_item_uploaded_list_common

            ItemType.UPLOADED_WORD_ITEM.ordinal -> R.layout.layout_item_uploaded_list_word

            else -> 0
        }
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.layout_header_upload_list
    }

    override fun getFooterLayout(viewType: Int): Int {
        return -1
    }

    override fun getGroupCount(): Int {
        return sections.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return sections.getOrNull(groupPosition)?.items?.size ?: 0
    }

    /**
     * A missing section or a null item list counts as empty, so no header is shown for it.
     */
    override fun hasHeader(groupPosition: Int): Boolean {
        val items = sections.getOrNull(groupPosition)?.items
        return !(items?.isEmpty() ?: true)
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_NO_DATA -> {
                BaseViewHolder(getEmptyView(parent))
            }
            else -> {
                // For children, viewType is only an ItemType ordinal, so the kind of row comes
                // from the position recorded in getItemViewType.
                when (getItemType(lastPosition)) {
                    TYPE_HEADER -> {
                        val view = LayoutInflater.from(context)
                            .inflate(getHeaderLayout(viewType), parent, false)
                        // Section-level callbacks are captured now; reassigning them on the
                        // adapter later does not update this holder.
                        UploadHeaderViewHolder(view).apply {
                            setOnGoToCheck(onSelectionChanged)
                            setOnCancel(onSectionCancel)
                            setOnResume(onSectionRetry)
                            setOnPause(onSectionDelete)
                        }
                    }
                    TYPE_FOOTER -> {
                        val view = LayoutInflater.from(context)
                            .inflate(getFooterLayout(viewType), parent, false)
                        BaseViewHolder(view)
                    }
                    TYPE_CHILD -> {
                        val view = LayoutInflater.from(context)
                            .inflate(getChildLayout(viewType), parent, false)
                        // UPLOADING_ITEM gets the interactive holder; both uploaded layouts share
                        // UploadedItemViewHolder, which picks common or word binding from the
                        // item's type.
                        when (viewType) {
                            ItemType.UPLOADING_ITEM.ordinal -> UploadingItemViewHolder(view).apply {
                                setOnRetryClick(this@UploadListAdapter.onRetryClick)
                                setOnCancelClick(this@UploadListAdapter.onCancelClick)
                                setOnPauseClick(this@UploadListAdapter.onPauseClick)
                                setOnResumeClick(this@UploadListAdapter.onResumeClick)
                                setOnItemClick(this@UploadListAdapter.onItemClick)
                            }
                            else -> UploadedItemViewHolder(view).apply {
                                setDevice(this@UploadListAdapter.device)
                            }
                        }
                    }
                    else -> {
                        throw IllegalArgumentException("Invalid view type: $viewType")
                    }
                }
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        val uploadTaskEntity =
            sections.getOrNull(groupPosition)?.items?.getOrNull(childPosition) ?: return
        // The holder casts are checked, so a holder whose class does not match the item's type is
        // left unbound rather than throwing.
        if (uploadTaskEntity.type == ItemType.UPLOADING_ITEM) {
            (holder as? UploadingItemViewHolder)?.bind(
                scaleConfig,
                roundCorner,
                uploadTaskEntity
            )
        } else {
            (holder as? UploadedItemViewHolder)?.bind(
                scaleConfig,
                roundCorner,
                uploadTaskEntity
            )
        }
    }

    /**
     * The first argument is true when no section has the UPLOADING header type; the section itself
     * is indexed directly, so groupPosition must be in range.
     */
    override fun onBindHeaderViewHolder(
        holder: BaseViewHolder,
        groupPosition: Int
    ) {
        (holder as? UploadHeaderViewHolder)?.bind(
            (sections.find {
                it.headerType == HeaderType.UPLOADING
            } == null),
            sections[groupPosition]
        )
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }
}
