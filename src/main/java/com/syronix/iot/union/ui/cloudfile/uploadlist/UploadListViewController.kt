/*
 * Keeps a two-section upload list (in progress, then finished) in step with the upload and sync
 * events from UploadListViewModel, and shows it in a bottom sheet opened from the floating button.
 * bind wires up the button, the observers and the lifecycle. observeViewModel sends each event to
 * upsert, update, remove or moveToUploaded, while tasksLive rebuilds everything through
 * refreshTasks. Every mutator edits the shared sections list, which the adapter reads directly,
 * and then issues a matching notify call. The adapter exists only while the dialog is open, and
 * the code treats the uploading section as group 0 whenever it is present.
 */
package com.syronix.iot.union.ui.cloudfile.uploadlist

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.view.CloudFileUploadFloatActionButton
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.zoomimagelib2.R
import app.base.DeviceInfo2
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.ui.util2.isWord
import app.ui.util2.showShortToast
import app.ui.util2.showShortToastRes
import app.base.lib.common.net.requireNetwork
import upload.list.UploadHeaderSectionEntity
import upload.list.UploadItemSectionEntity
import java.io.File
import java.util.LinkedList

private const val TAG = "UploadListViewController"

class UploadListViewController {
    /**
     * Stored by bind and invoked at the end of onSelectionChanged, after all local and view model
     * upload state has been cleared.
     */
    private var onGoToCheckDetails: (() -> Unit)? = null
    private lateinit var uploadListViewModel: UploadListViewModel
    private lateinit var view: CloudFileUploadFloatActionButton
    /**
     * Set when the dialog opens and cleared on dismiss. Every notify call is null-safe, so events
     * that arrive while the dialog is closed only change the lists.
     */
    private var adapter: UploadListAdapter? = null
    private var uploadDialog: Dialog? = null
    private var cancelDialog: Dialog? = null
    /**
     * Stops bind from wiring the button and lifecycle observer twice. onDestroy resets it, so a
     * bind on a new lifecycle sets them up again.
     */
    private var bound = false
    /**
     * The adapter's data, holding at most the two section objects below with uploading first. The
     * adapter gets this same list instance, so mutations here are visible to it.
     */
    private val sections = LinkedList<UploadHeaderSectionEntity>()
    /**
     * Both section objects are reused: their items are cleared and refilled, never replaced, so
     * the references held in sections stay valid.
     */
    private val uploadingSection =
        UploadHeaderSectionEntity(UploadListAdapter.HeaderType.UPLOADING, LinkedList())
    private val uploadedSection =
        UploadHeaderSectionEntity(UploadListAdapter.HeaderType.UPLOADED, LinkedList())

    /**
     * Runs before the bound check in bind, so it executes on every bind call. It also replaces
     * uploadListViewModel.
     */
    private fun observeViewModel(
        viewModel: UploadListViewModel,
        lifecycleOwner: LifecycleOwner,
        view: CloudFileUploadFloatActionButton
    ) {
        // Completed, paused, failed and progress events only refresh a row that already exists. A
        // task not in the uploading section is ignored.
        viewModel.uploadCompletedLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "onCompleted:task=$it")
            updateUploadingTask(it)
        }
        viewModel.pausedLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "paused:task=$it")
            updateUploadingTask(it)
        }
        viewModel.failureLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "failed:task=$it")
            updateUploadingTask(it)
        }
        viewModel.progressLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "progress:task=$it")
            updateUploadingTask(it)
        }
        viewModel.canceledLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "canceled:task=$it")
            removeUploadingTask(it)
        }
        // Started and waiting events can introduce a task the list has not seen yet, so they
        // upsert instead of update.
        viewModel.startedLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "started:task=$it")
            upsertUploadingTask(it)
        }
        viewModel.waitingLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "waiting:task=$it")
            upsertUploadingTask(it)
        }
        viewModel.syncErrorLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "syncError:task=$it")
            updateUploadingTask(it)
        }
        // Sync success is the only event that moves a row from the uploading section to the
        // uploaded section.
        viewModel.syncSuccessLive.observe(lifecycleOwner) {
            Logger2.log(TAG, "syncSuccess:task=$it")
            moveToUploaded(it)
        }
        // Registered before loadTasks so the loaded list reaches refreshTasks.
        viewModel.tasksLive.observe(lifecycleOwner, ::refreshTasks)
        viewModel.loadTasks()
        viewModel.onceMessageData.observe(lifecycleOwner) {
            showShortToast(view.context, it)
        }
        this.uploadListViewModel = viewModel
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshTasks(tasks: List<UploadTask>) {
        sections.clear()
        uploadingSection.items.clear()
        uploadedSection.items.clear()
        for (t in tasks) {
            // 未上传完成或未同步完成的记录到上传中item
            if (t.status in setOf(
                    UploadStatus.UPLOADING,
                    UploadStatus.PAUSED,
                    UploadStatus.FAILED,
                    UploadStatus.WAITING
                ) || t.syncStatus in setOf(
                    SyncStatus.IDLE,
                    SyncStatus.SYNCING,
                    SyncStatus.ERROR
                )
            ) {
                uploadingSection.items.add(
                    UploadItemSectionEntity(
                        UploadListAdapter.ItemType.UPLOADING_ITEM,
                        t
                    )
                )
                continue
            }
            if (t.status == UploadStatus.COMPLETED && t.syncStatus == SyncStatus.COMPLETED) {
                val type = if (File(t.filePath).isWord()) {
                    UploadListAdapter.ItemType.UPLOADED_WORD_ITEM
                } else {
                    UploadListAdapter.ItemType.UPLOADED_COMMON_ITEM
                }
                val section = UploadItemSectionEntity(type, t)
                // addFirst reverses the input order. Finished tasks A then B are shown as B, A,
                // which matches the top insertion in moveToUploaded.
                uploadedSection.items.addFirst(section)
            }
        }
        // Empty sections are left out, so the uploading section is first whenever it exists. The
        // index-0 notify calls elsewhere rely on that.
        if (uploadingSection.items.isNotEmpty()) {
            sections.add(uploadingSection)
        }
        if (uploadedSection.items.isNotEmpty()) {
            sections.add(uploadedSection)
        }
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("InflateParams")
    private fun showCancelConfirmation(context: Context, entities: List<UploadItemSectionEntity>) {
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        cancelDialog = dialog
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_cancel_upload_confirmation, null)
        val close: TextView = contentView.findViewById<RoundTextView>(R.id.close)
        val sure: TextView = contentView.findViewById<RoundTextView>(R.id.sure)
        close.setOnClickListener {
            dialog.dismiss()
        }
        sure.setOnClickListener {
            // Rows are not removed here. They disappear when canceledLive events reach
            // removeUploadingTask.
            uploadListViewModel.batchCancelUpload(entities.map { it.uploadTask.id })
            dialog.dismiss()
            // 如果无已完成项目，关闭列表弹窗
            if (uploadedSection.items.isEmpty()) {
                uploadDialog?.dismiss()
            }
        }
        dialog.setContentView(contentView)
        dialog.show()
    }


    @SuppressLint("InflateParams")
    private fun showUploadDialog(context: Context) {
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        uploadDialog = dialog
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_cloudfile_uploadlist_dialog, null)
        // Example: a 1624 px screen gives 1624*686/812 = 1372 px. Multiplying before dividing
        // avoids integer truncation to zero.
        val screenHeight = DensityUtils.getScreenHeight(context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            screenHeight * 686 / 812
        )
        // Peek height equals the content height, so the sheet opens fully expanded.
        dialog.behavior.peekHeight = layoutParams.height
        contentView.findViewById<View>(R.id.arrowDown).setOnClickListener {
            dialog.dismiss()
        }
        // Each opening builds a fresh adapter over the current sections. The dismiss listener
        // below clears it.
        adapter = createAdapter()
        val uploadList: RecyclerView = contentView.findViewById(R.id.uploadList)
        uploadList.adapter = adapter
        dialog.setOnDismissListener {
            adapter = null
        }
        dialog.setContentView(contentView, layoutParams)
        dialog.show()
    }

    /**
     * Looks up the row by task id. If the task is not in the uploading section, nothing moves.
     */
    private fun moveToUploaded(task: UploadTask) {
        var index = -1
        for ((i, t) in uploadingSection.items.withIndex()) {
            if (t.type == UploadListAdapter.ItemType.UPLOADING_ITEM) {
                if (task.id == t.uploadTask.id) {
                    index = i
                    break
                }
            }
        }
        Logger2.log(TAG, "index=$index")
        if (index == -1) {
            return
        }
        uploadingSection.items.removeAt(index)
        // Group 0 is the uploading section here, because it was found to contain the task.
        adapter?.notifyChildRemoved(0, index)

        val isWord = File(task.filePath).isWord()
        val uploaded = UploadItemSectionEntity(
            if (isWord) {
                UploadListAdapter.ItemType.UPLOADED_WORD_ITEM
            } else {
                UploadListAdapter.ItemType.UPLOADED_COMMON_ITEM
            }, task
        )

        val noUploadingItem = uploadingSection.items.isEmpty()
        Logger2.log(TAG, "noUploadingItem=$noUploadingItem")
        // Once the uploading group is removed, the uploaded group (if present) becomes group 0.
        if (noUploadingItem) {
            // 如果上传中没有item则移除
            sections.remove(uploadingSection)
            adapter?.notifyGroupRemoved(0)
        } else {
            // 否则更新section
            adapter?.notifyGroupChanged(0)
        }

        // 更新已上传section
        val uploadedSectionIndex = sections.indexOf(uploadedSection)
        if (uploadedSectionIndex == -1) {
            sections.add(uploadedSection)
            uploadedSection.items.addFirst(uploaded)
            adapter?.notifyGroupInserted(sections.size - 1)
        } else {
            uploadedSection.items.addFirst(uploaded)
            adapter?.notifyChildInserted(uploadedSectionIndex, 0)
            adapter?.notifyGroupChanged(uploadedSectionIndex)
        }
    }

    /**
     * Reads view and uploadListViewModel, so bind must have run first. The adapter receives the
     * shared sections list.
     */
    private fun createAdapter(): UploadListAdapter {
        val context = view.context
        val uploadListAdapter = UploadListAdapter(context, sections)
        uploadListAdapter.configure {
            device = uploadListViewModel.device
            // Closes the dialog, deletes the selected tasks, clears the view model's uploads and
            // both local sections, then hands off to the callback.
            onSelectionChanged = { list ->
                Logger2.log(TAG, "go to check")
                uploadDialog?.dismiss()
                sections.clear()
                uploadListViewModel.batchDeleteUpload(list.map {
                    it.uploadTask.id
                })
                uploadListViewModel.clearUploads()
                uploadingSection.items.clear()
                uploadedSection.items.clear()
                onGoToCheckDetails?.invoke()
            }
            // Pauses every task in the given entities and shows a toast. The rows update when
            // pausedLive events come back.
            onSectionDelete = { entities ->
                Logger2.log(TAG, "pause all!")
                uploadListViewModel.batchPauseUpload(entities.map {
                    it.uploadTask.id
                })
                showShortToastRes(context, R.string.toast_all_uploads_paused)
            }
            // Section-wide cancel only acts after the user confirms in the bottom sheet.
            onSectionCancel = { entities ->
                Logger2.log(TAG, "cancel all!")
                showCancelConfirmation(context, entities)
            }
            // Inside requireNetwork, it resumes failed or paused uploads by id and re-syncs
            // uploaded tasks whose sync is idle or failed. A task still UPLOADING matches neither
            // filter and is left alone. The toast uses the lambda's receiver as its context.
            onSectionRetry = { entities ->
                Logger2.log(TAG, "resume all!")
                context.requireNetwork {
                    val pausedItems =
                        entities.filter { setOf(UploadStatus.FAILED, UploadStatus.PAUSED).contains(it.uploadTask.status) }
                    uploadListViewModel.batchResumeUpload(pausedItems.map { it.uploadTask.id })
                    // 需要重试同步的
                    val needSyncItems = entities.filter {
                        it.uploadTask.status == UploadStatus.COMPLETED && setOf(SyncStatus.ERROR, SyncStatus.IDLE).contains(it.uploadTask.syncStatus)
                    }
                    for (i in needSyncItems) {
                        uploadListViewModel.sync(i.uploadTask)
                    }
                    showShortToastRes(this@requireNetwork, R.string.toast_all_uploads_resumed)
                }
            }
            // Only UPLOADING or WAITING tasks are paused. Anything else, such as an uploaded task
            // being synced, is only logged.
            onPauseClick = { entity ->
                Logger2.log(TAG, "pause!")
                if (entity.uploadTask.status in setOf(UploadStatus.UPLOADING, UploadStatus.WAITING)) {
                    uploadListViewModel.pauseUpload(entity.uploadTask.id)
                } else {
                    // 仅文件已上传才会出现同步
                    Logger2.warn(TAG, "cannot pause sync!")
                }
            }
            onCancelClick = { entity ->
                Logger2.log(TAG, "cancel!")
                uploadListViewModel.cancelUpload(entity.uploadTask.id)
                showShortToastRes(context, R.string.toast_upload_canceled)
            }
            onResumeClick = { entity ->
                Logger2.log(TAG, "resume!")
                context.requireNetwork {
                    uploadListViewModel.resumeUpload(entity.uploadTask.id)
                }
            }
            // A COMPLETED status means the file is already uploaded, so only the sync is retried.
            // Otherwise the upload restarts by id.
            onRetryClick = { entity ->
                Logger2.log(TAG, "retry!")
                context.requireNetwork {
                    val uploadTask = entity.uploadTask
                    if (uploadTask.status == UploadStatus.COMPLETED) {
                        Logger2.log(TAG, "retry sync!")
                        uploadListViewModel.sync(uploadTask)
                    } else {
                        Logger2.log(TAG, "retry upload!")
                        uploadListViewModel.startUpload(uploadTask.id)
                    }
                }
            }
            // The toast appears only for rows that are actively uploading, and its text depends on
            // the upload source.
            onItemClick = { entity ->
                // 仅上传中提示在乎进度
                if (entity.uploadTask.status == UploadStatus.UPLOADING) {
                    if (entity.uploadTask.uploadSource == UploadSource.BAIDU_YUN) {
                        showShortToastRes(context, R.string.baidu_yun_progress_alert)
                    } else {
                        showShortToastRes(context, R.string.cloud_file_progress_alert)
                    }
                }
            }
        }
        return uploadListAdapter
    }

    /**
     * Every call registers observers. The button listener, callback and lifecycle observer are set
     * only on the first call until onDestroy resets bound.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        view: CloudFileUploadFloatActionButton,
        model: UploadListViewModel,
        onGoToCheckDetails: () -> Unit
    ) {
        observeViewModel(model, lifecycleOwner, view)
        if (bound) {
            return
        }
        bound = true
        this.onGoToCheckDetails = onGoToCheckDetails
        this.view = view
        view.setOnClickListener {
            showUploadDialog(view.context)
        }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Dismissing both dialogs here keeps them from outliving the owner.
            override fun onDestroy(owner: LifecycleOwner) {
                uploadDialog?.dismiss()
                cancelDialog?.dismiss()
                bound = false
            }
        })
    }

    /**
     * Puts the uploading section back at group 0 if it is missing and appends the row.
     */
    private fun addUploadingTask(uploadTask: UploadTask) {
        val uploadingItem = UploadItemSectionEntity(UploadListAdapter.ItemType.UPLOADING_ITEM, uploadTask)
        if (sections.firstOrNull() != uploadingSection) {
            sections.add(0, uploadingSection)
            uploadingSection.items.add(uploadingItem)
            // 新增上传中section
            adapter?.notifyGroupInserted(0)
        } else {
            uploadingSection.items.add(uploadingItem)
            adapter?.notifyGroupChanged(0)
            // The new row is last. For example, with 3 rows before the add, size becomes 4 and the
            // insert is at index 3.
            adapter?.notifyChildInserted(0, uploadingSection.items.size - 1)
        }
    }

    private fun upsertUploadingTask(task: UploadTask) {
        // Matches by id across all uploading rows, whatever their type.
        if (uploadingSection.items.find { it.uploadTask.id == task.id } == null) {
            addUploadingTask(task)
        } else {
            updateUploadingTask(task)
        }
    }

    private fun removeUploadingTask(task: UploadTask) {
        var index = -1
        for ((i, t) in uploadingSection.items.withIndex()) {
            if (t.type == UploadListAdapter.ItemType.UPLOADING_ITEM) {
                if (task.id == t.uploadTask.id) {
                    index = i
                    break
                }
            }
        }
        if (index == -1) {
            return
        }
        uploadingSection.items.removeAt(index)
        adapter?.notifyChildRemoved(0, index)
        // With the uploading group gone, any uploaded group shifts to index 0 and is refreshed
        // there.
        if (uploadingSection.items.isEmpty()) {
            // 上传中分组无素材移除
            sections.remove(uploadingSection)
            adapter?.notifyGroupRemoved(0)
            // 如果有已上传section则更新
            if (uploadedSection.items.isNotEmpty()) {
                adapter?.notifyGroupChanged(0)
            }
        } else {
            // 更新相关上传section
            adapter?.notifyGroupChanged(0)
        }
    }

    /**
     * Replaces the task in the existing entity rather than creating a new one, then refreshes both
     * the row and its group header.
     */
    private fun updateUploadingTask(task: UploadTask) {
        var index = -1
        for ((i, t) in uploadingSection.items.withIndex()) {
            if (t.type == UploadListAdapter.ItemType.UPLOADING_ITEM) {
                if (task.id == t.uploadTask.id) {
                    index = i
                    break
                }
            }
        }
        Logger2.log(TAG, "index=$index task=$task")
        if (index == -1) {
            return
        }
        val entity = uploadingSection.items[index]
        entity.uploadTask = task
        adapter?.notifyChildChanged(0, index)
        adapter?.notifyGroupChanged(0)
    }

}
