/*
 * Drives the header row of an upload list section. bind stores the section entity, then sets the
 * count text and which of the resume, pause, cancel and go-to-check buttons show. Each button
 * click filters the stored section's items and hands the resulting list to the callback registered
 * through the matching setter. Clicks before bind, or with no callback set, do nothing. An
 * uploaded header hides all bulk buttons, while an uploading header shows cancel and exactly one
 * of pause or resume.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.view.View
import upload.list.UploadHeaderSectionEntity
import upload.list.UploadItemSectionEntity
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.zoomimagelib2.R

class UploadHeaderViewHolder(view: View) : BaseUploadViewHolder(view) {

    private val resumeAllButton: View

    private val pauseAllButton: View

    private val cancelAllButton: View

    private val goToCheckButton: View

    private var onCancel: ((entityItems: List<UploadItemSectionEntity>) -> Unit)? = null

    private var onResume: ((entityItems: List<UploadItemSectionEntity>) -> Unit)? = null

    private var onPause: ((entityItems: List<UploadItemSectionEntity>) -> Unit)? = null

    private var onGoToCheck: ((entityItems: List<UploadItemSectionEntity>) -> Unit)? = null

    /**
     * Null until bind is first called; every click handler returns early while it is null.
     */
    private var headerEntity: UploadHeaderSectionEntity? = null

    init {
        resumeAllButton = view.findViewById(R.id.resumeAll)
        pauseAllButton = view.findViewById(R.id.pauseAll)
        cancelAllButton = view.findViewById(R.id.cancelAll)
        goToCheckButton = view.findViewById(R.id.goToCheck)
        goToCheckButton.setOnClickListener {
            onGoToCheckClick(it)
        }
        pauseAllButton.setOnClickListener {
            onPauseAllClick(it)
        }
        cancelAllButton.setOnClickListener {
            onCancelAllClick(it)
        }
        resumeAllButton.setOnClickListener {
            onResumeAllClick(it)
        }
    }

    private fun onGoToCheckClick(view: View) {
        val entityItems =
            headerEntity?.items ?: return
        onGoToCheck?.invoke(entityItems)
    }

    private fun onPauseAllClick(view: View) {
        // Only UPLOADING_ITEM rows that are UPLOADING or WAITING are passed on. An empty list
        // still reaches onPause when no row matches.
        val entityItems = headerEntity?.items ?: return
        val pauseItems = entityItems
            .filter {
                it.type == UploadListAdapter.ItemType.UPLOADING_ITEM &&
                        setOf(UploadStatus.UPLOADING, UploadStatus.WAITING)
                            .contains(it.uploadTask.status)
            }
        onPause?.invoke(pauseItems)
    }

    private fun onCancelAllClick(view: View) {
        val entityItems = headerEntity?.items ?: return
        // Includes every uploading row except those fully done, meaning status COMPLETED or CANCEL
        // together with syncStatus COMPLETED. For example, a COMPLETED upload whose sync has not
        // completed is still cancelled.
        val cancelItems = entityItems
            .filter {
                it.type == UploadListAdapter.ItemType.UPLOADING_ITEM &&
                        !(setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL)
                            .contains(it.uploadTask.status) &&
                                it.uploadTask.syncStatus == SyncStatus.COMPLETED)
            }
        onCancel?.invoke(cancelItems)
    }

    private fun onResumeAllClick(view: View) {
        val entityItems =
            headerEntity?.items ?: return
        val resumeItems = entityItems
            .filter {
                // The double negation reduces to: status PAUSED or FAILED, or syncStatus IDLE or
                // ERROR. For example, an UPLOADING task whose syncStatus is ERROR is still
                // included.
                it.type == UploadListAdapter.ItemType.UPLOADING_ITEM &&
                        !(!setOf(UploadStatus.PAUSED, UploadStatus.FAILED)
                            .contains(it.uploadTask.status) &&
                                !setOf(SyncStatus.IDLE, SyncStatus.ERROR)
                                    .contains(it.uploadTask.syncStatus))
            }
        onResume?.invoke(resumeItems)
    }

    fun bind(goToCheckVisible: Boolean, entity: UploadHeaderSectionEntity) {
        this.headerEntity = entity
        updateHeader(goToCheckVisible, entity)
    }

    private fun updateHeader(goToCheckVisible: Boolean, entity: UploadHeaderSectionEntity) {
        val context = itemView.context
        if (entity.headerType == UploadListAdapter.HeaderType.UPLOADED) {
            setText(R.id.status, context.getString(R.string.uploaded_count, entity.items.size))
            // setViewVisibility takes a hidden flag, so true hides these buttons. goToCheck shows
            // only when goToCheckVisible is true.
            setViewVisibility(R.id.cancelAll, true)
            setViewVisibility(R.id.pauseAll, true)
            setViewVisibility(R.id.resumeAll, true)
            setViewVisibility(R.id.goToCheck, !goToCheckVisible)
        } else {
            // Reduces to: some item is UPLOADING or WAITING, or is COMPLETED with a syncStatus
            // other than COMPLETED. When true, resume is shown and pause hidden, and otherwise the
            // reverse.
            val hasInternalPaused = entity.items.any {
                !(!setOf(UploadStatus.UPLOADING, UploadStatus.WAITING)
                    .contains(it.uploadTask.status) &&
                        (it.uploadTask.status != UploadStatus.COMPLETED
                                || it.uploadTask.syncStatus == SyncStatus.COMPLETED))
            }
            setText(R.id.status, context.getString(R.string.uploading_count, entity.items.size))
            setViewVisibility(R.id.cancelAll, false)
            setViewVisibility(R.id.pauseAll, !hasInternalPaused)
            setViewVisibility(R.id.resumeAll, hasInternalPaused)
            // goToCheck is always hidden on an uploading header, whatever goToCheckVisible says.
            setViewVisibility(R.id.goToCheck, true)
        }
    }

    fun setOnCancel(onCancel: ((entityItems: List<UploadItemSectionEntity>) -> Unit)?) {
        this.onCancel = onCancel
    }

    fun setOnGoToCheck(onGoToCheck: ((entityItems: List<UploadItemSectionEntity>) -> Unit)?) {
        this.onGoToCheck = onGoToCheck
    }

    fun setOnPause(onPause: ((entityItems: List<UploadItemSectionEntity>) -> Unit)?) {
        this.onPause = onPause
    }

    fun setOnResume(onResume: ((entityItems: List<UploadItemSectionEntity>) -> Unit)?) {
        this.onResume = onResume
    }
}
