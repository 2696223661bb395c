/*
 * Binds an in-progress upload row and turns its buttons into callbacks that carry the bound item.
 * Clicks are wired once in init, and each handler reads the entity stored by bind, so a click
 * before the first bind does nothing. The progress bar, progress text and status all lead to the
 * item callback. updateUploadState takes its figures either from cloud download info found by file
 * path or from the task's own counters. It folds them into one uploaded/total pair before setting
 * the text, the bar, the status and the buttons.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.view.View
import android.widget.ProgressBar
import app.ui.util2.formatSize
import upload.list.UploadItemSectionEntity
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

class UploadingItemViewHolder(view: View) : BaseUploadViewHolder(view) {
    private var onPauseClick: ((UploadItemSectionEntity) -> Unit)? = null
    private var onCancelClick: ((UploadItemSectionEntity) -> Unit)? =
        null
    private var onResumeClick: ((UploadItemSectionEntity) -> Unit)? = null
    private var onRetryClick: ((UploadItemSectionEntity) -> Unit)? = null
    private var onItemClick: ((UploadItemSectionEntity) -> Unit)? =
        null

    /**
     * Last item passed to bind; it stays null until then, and every click handler returns early
     * while it is null.
     */
    private var entity: UploadItemSectionEntity? = null

    private val resumeButton: View = view.findViewById(R.id.resumeButton)
    private val pauseButton: View = view.findViewById(R.id.pauseButton)
    private val cancelButton: View = view.findViewById(R.id.cancelButton)

    private val retryButton: View = view.findViewById(R.id.retryButton)

    private val progressBar: View = view.findViewById(R.id.progressBar)

    private val progressText: View = view.findViewById(R.id.progressText)
    private val status: View = view.findViewById(R.id.status)

    /**
     * These listeners stay fixed for the holder's life; the setters only swap the callbacks they
     * forward to.
     */
    init {
        resumeButton.setOnClickListener { onResumeButtonClick(it) }
        pauseButton.setOnClickListener { onPauseButtonClick(it) }
        cancelButton.setOnClickListener { onCancelButtonClick(it) }
        retryButton.setOnClickListener { onRetryButtonClick(it) }
        progressBar.setOnClickListener { onProgressBarClick(it) }
        progressText.setOnClickListener { onProgressTextClick(it) }
        status.setOnClickListener { onStatusClick(it) }
    }


    private fun onResumeButtonClick(view: View) {
        val restoreEntity = entity ?: return
        onResumeClick?.invoke(restoreEntity)
    }

    private fun onPauseButtonClick(view: View) {
        val restoreEntity = entity ?: return
        onPauseClick?.invoke(restoreEntity)
    }

    private fun onCancelButtonClick(view: View) {
        val restoreEntity = entity ?: return
        onCancelClick?.invoke(restoreEntity)
    }

    private fun onRetryButtonClick(view: View) {
        val restoreEntity = entity ?: return
        onRetryClick?.invoke(restoreEntity)
    }

    private fun onProgressBarClick(view: View) {
        val restoreEntity = entity ?: return
        onItemClick?.invoke(restoreEntity)
    }

    private fun onProgressTextClick(view: View) {
        val restoreEntity = entity ?: return
        onItemClick?.invoke(restoreEntity)
    }

    private fun onStatusClick(view: View) {
        val restoreEntity = entity ?: return
        onItemClick?.invoke(restoreEntity)
    }

    fun setOnResumeClick(listener: ((UploadItemSectionEntity) -> Unit)?) {
        this.onResumeClick = listener
    }

    fun setOnRetryClick(listener: ((UploadItemSectionEntity) -> Unit)?) {
        this.onRetryClick = listener
    }

    fun setOnCancelClick(listener: ((UploadItemSectionEntity) -> Unit)?) {
        this.onCancelClick = listener
    }

    fun setOnPauseClick(listener: ((UploadItemSectionEntity) -> Unit)?) {
        this.onPauseClick = listener
    }

    fun setOnItemClick(listener: ((UploadItemSectionEntity) -> Unit)?) {
        this.onItemClick = listener
    }

    fun bind(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        uploadTaskSectionEntity: UploadItemSectionEntity
    ) {
        // Stored before refreshing so that clicks from now on report this item and not the one
        // this recycled holder showed before.
        entity = uploadTaskSectionEntity
        updateUploadState(
            scaleType,
            roundCorner,
            uploadTaskSectionEntity.uploadTask
        )
    }

    fun updateUploadState(
        scaleType: BitmapTransformation,
        roundCorner: RoundedCorners,
        uploadTask: UploadTask
    ) {
        val context = itemView.context
        // When download info exists for this path, its figures replace the task's own for size,
        // progress and speed.
        val download = BaiduYunViewModel.getDownloadInfo(uploadTask.filePath)

        val totalSize: Long
        val uploadedSize: Long
        if (download != null) {
            totalSize = download.fileSize ?: 0
            // Only half of the downloaded byte count is shown, e.g. 800 of 1000 bytes reads as 400
            // and 40%.
            uploadedSize = (download.downloadedSize ?: 0) / 2 // 百度云当上传进度使用
        } else {
            // With a positive display size, progress is scaled into it and the display size is
            // added before halving. For example, totalSize 200, uploadShowTotalSize 100 and
            // uploadedSize 50 give track 0.5 and (25 + 100) / 2 = 62, so the bar starts at 50% and
            // reaches 100% when uploadedSize equals totalSize.
            if (uploadTask.uploadShowTotalSize != null && uploadTask.uploadShowTotalSize!! > 0) {
                val track =
                    uploadTask.uploadShowTotalSize!!.toFloat() / uploadTask.totalSize.toFloat()
                totalSize = uploadTask.uploadShowTotalSize!!
                uploadedSize = ((uploadTask.uploadedSize * track) + totalSize).toLong() / 2
            } else {
                // Otherwise uploadedSize is added to totalSize and halved, e.g. 200 of 1000 shows
                // 600 and 60%; a waiting task or a missing file shows 0 instead.
                totalSize = uploadTask.totalSize
                val file = File(uploadTask.filePath)
                // 等待中，发现文件不存在，致使上传失败的情况，显示进度条为0
                uploadedSize = if (uploadTask.status != UploadStatus.WAITING && file.exists()) {
                    (uploadTask.uploadedSize + totalSize) / 2
                } else {
                    0L
                }
            }
        }
        val file = File(uploadTask.filePath)
        setText(R.id.fileName, uploadTask.fileName)

        setText(
            R.id.progressText,
            formatSize(uploadedSize) + "/" + formatSize(totalSize)
        )

        val progressBar = get<ProgressBar>(R.id.progressBar)
        // Integer percent; a zero or negative total, such as a missing fileSize in the download
        // info, leaves the bar at 0 without dividing.
        if (totalSize > 0) {
            progressBar.progress = (uploadedSize * 100 / totalSize).toInt()
        } else {
            progressBar.progress = 0
        }

        // 上传速度
        val uploadSpeed = if (download != null) (download.downloadSpeed?.toLong() ?: 0) / 1000 else uploadTask.speed
        // Branches are tried in order: uploading, or completed while syncing or idle, counts as
        // active; paused comes before a sync error; a failed status or a sync error shows red;
        // waiting is last. Any other combination, such as completed with another sync status,
        // leaves the status text and buttons as the previous bind set them.
        if (uploadTask.status == UploadStatus.UPLOADING || (uploadTask.status == UploadStatus.COMPLETED &&
                    setOf(SyncStatus.SYNCING, SyncStatus.IDLE).contains(uploadTask.syncStatus))
        ) {
            val speed =
                if (uploadSpeed <= 0) {
                    "0K/s"
                } else {
                    "${formatSize(uploadSpeed * 1024)}/s"
                }
            setText(
                R.id.status,
                "${context.getString(R.string.uploading)}$speed"
            )
            setTextColorRes(R.id.status, R.color.text_color_A3A3A3)
            // In each branch one button gets a different flag from the other two: pause while
            // active or waiting, resume while paused, retry while failed.
            setViewVisibility(R.id.pauseButton, false)
            setViewVisibility(R.id.resumeButton, true)
            setViewVisibility(R.id.retryButton, true)
        } else if (uploadTask.status == UploadStatus.PAUSED) {
            setTextRes(R.id.status, R.string.paused)
            setTextColorRes(R.id.status, R.color.text_color_A3A3A3)
            setViewVisibility(R.id.pauseButton, true)
            setViewVisibility(R.id.resumeButton, false)
            setViewVisibility(R.id.retryButton, true)
        } else if (uploadTask.status == UploadStatus.FAILED ||
            (uploadTask.syncStatus == SyncStatus.ERROR)
        ) {
            setTextRes(R.id.status, R.string.upload_failed)
            setTextColorRes(R.id.status, R.color.text_color_fe5347)
            setViewVisibility(R.id.pauseButton, true)
            setViewVisibility(R.id.resumeButton, true)
            setViewVisibility(R.id.retryButton, false)
        } else if (uploadTask.status == UploadStatus.WAITING) {
            setTextRes(R.id.status, R.string.waiting)
            setTextColorRes(R.id.status, R.color.text_color_A3A3A3)
            setViewVisibility(R.id.pauseButton, false)
            setViewVisibility(R.id.resumeButton, true)
            setViewVisibility(R.id.retryButton, true)
        }
        loadCover(scaleType, roundCorner, file, uploadTask)
    }
}
