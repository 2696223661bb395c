/*
 * Shows a three-column grid of files fetched with a fixed file status for the navigation argument
 * childId, and lets the user restore or permanently delete selected files through a bottom
 * management dialog. Every refresh path (first load, swipe, modifyResult) goes through loadFiles,
 * and the indexData observer is the one place that ends both loading indicators and fills the grid
 * and any open dialog. Selection state lives in CloudfileViewModel: the dialog reports item clicks
 * and select-all to it, and selectedList is pushed back into the dialog. The upload floating
 * button is driven by two view models and two controllers bound to the view lifecycle.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.device.config.DeviceLookup
import app.dialog.action.RightBtn
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import app.shared.core.common.ui.ext.showToastOnView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.cloudfile.upload.UploadViewController
import com.syronix.iot.union.ui.cloudfile.uploadlist.UploadListViewController
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGridAdapter
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileTrashHolder
import com.syronix.iot.union.ui.cloudfile.viewmodel.CloudfileViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.ui.view.CloudFileUploadFloatActionButton
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CloudFilesTrashFragment : BaseFragment() {

    private val navArgs by navArgs<CloudFilesTrashFragmentArgs>()
    private val cloudfileViewModel: CloudfileViewModel by viewModel()

    private lateinit var emptyView: View
    private lateinit var ivBack: ImageView
    private lateinit var editButton: TextView
    private lateinit var swRefreshLayout: SwipeRefreshLayout
    private lateinit var uploadFab: CloudFileUploadFloatActionButton



    /**
     * Neither field is ever reassigned, so every fetch sends the same filename and fileTypeList
     * values.
     */
    private val keyword = ""
    private val sortOrder = ""

    /**
     * Created with the fragment, not the view, so its items survive view recreation;
     * showManagementDialog reads these items to fill the dialog list.
     */
    private val fileGridAdapter = CloudfileGridAdapter(editMode = false,
        holderProvider = { parent, handler -> CloudfileTrashHolder.create(parent, handler) })

    // 上传队列
    private val uploadListViewModel: UploadListViewModel by viewModel()
    private val uploadListController = UploadListViewController()
    // 悬浮按钮显示/隐藏状态管理
    private val uploadVisibilityViewModel: UploadVisibilityViewModel by viewModel()
    // 悬浮按钮控制
    private val uploadViewController = UploadViewController()
    
    /**
     * Lazy, so it is built on the first loadFiles call. Later calls reuse this one instance, which
     * is what lets the isShowing check in loadFiles see an already open indicator.
     */
    private val loadingView by lazy { LoadingView("加载中") }
    
    override fun getViewLayoutId(): Int = R.layout.fragment_cloudfile_trash



    /**
     * Set each time the edit button opens a dialog; the observers reach it with safe calls, so
     * updates are skipped while no dialog has been opened.
     */
    private var managementDialog: CloudfileManagementBottomDialog? = null

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context: Context = requireContext()

        emptyView = view.findViewById(R.id.emptyView)
        ivBack = view.findViewById(R.id.iv_back)
        val titleView: TextView = view.findViewById(R.id.tv_title)
        editButton = view.findViewById(R.id.tv_edit)
        swRefreshLayout = view.findViewById(R.id.swRefreshLayout)

        //RecyclerView
        val spacingInPixels = ScreenUtil.dp2px(context, 12f)
        view.findViewById<RecyclerView>(R.id.cloudfileRecyclerView).apply {

            // The span count of 3 must match the count given to GridSpacingItemDecoration below,
            // or the spacing will not line up with the columns.
            layoutManager = GridLayoutManager(context, 3)
            // Items in this list cannot be opened, so a click only shows a toast on the fragment
            // view.
            fileGridAdapter.clickListener = { showToastOnView(view, "回收站文件无法预览，请先恢复文件") }
            adapter = fileGridAdapter
            addItemDecoration(GridSpacingItemDecoration(3, spacingInPixels, true))
        }

        uploadFab = view.findViewById(R.id.uploadFab)

        // Observers are registered before loadFiles starts the first fetch, so its indexData
        // result is handled by the observer below.
        bindClickListeners()
        observeViewModels()
        loadFiles()
    }




    private fun bindClickListeners() {
        swRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        // A pull always reloads the whole list from page 1 instead of appending.
        swRefreshLayout.setOnRefreshListener {
            loadFiles()
        }

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        editButton.setOnClickListener(ThrottledClickListener {
            showManagementDialog()
        })
    }

    private fun observeViewModels() {
        // The emitted value is ignored: any modify result, from restore or permanent delete, leads
        // to a full reload.
        cloudfileViewModel.modifyResult.observe(viewLifecycleOwner) {
            // 刷新回收站列表
            loadFiles()
        }

        cloudfileViewModel.errorMessage.observe(viewLifecycleOwner) {
            showShortToast(it)
        }

        cloudfileViewModel.selectedList.observe(viewLifecycleOwner) {
            // 同步更新管理弹窗
            managementDialog?.setSelectedList(it)
        }

        // Both indicators are stopped before the null check, so they end even when the response or
        // its file list is null. A null list is passed to the dialog as an empty list.
        cloudfileViewModel.indexData.observe(viewLifecycleOwner) { response ->

            swRefreshLayout.isRefreshing = false
            loadingView.dismissIfShowing() 

            val files = response?.files
            // 更新管理弹窗列表
            managementDialog?.updateFiles(files ?: emptyList())

            // With an empty result the adapter is cleared first, so no stale files remain behind
            // the empty view.
            if (files.isNullOrEmpty()) {
                fileGridAdapter.replaceItems(emptyList())
                setEmptyState(true)
            } else {
                setEmptyState(false)
                fileGridAdapter.replaceItems(files)
            }
        }

        // ✅ 上传队列
        uploadListViewModel.loadTasks()
        uploadListController.bind(viewLifecycleOwner, uploadFab, uploadListViewModel) {
            navigateBack()
        }

        // ✅ 显示/隐藏状态管理
        uploadVisibilityViewModel.observe2(viewLifecycleOwner)

        // ✅ 悬浮按钮控制
        uploadViewController.bindViewModel(
            lifecycleOwner = viewLifecycleOwner,
            fab = uploadFab,
            viewModel = uploadVisibilityViewModel,
        )
        
    }
    
    private fun showManagementDialog() {
        // A new dialog is built on every tap and replaces managementDialog, so the observers
        // always update the newest one.
        val dialog = CloudfileManagementBottomDialog(requireContext())
        
        // Setup UI
        managementDialog = dialog.apply {
            initView()
            getString(R.string.cloudfile_file_source_filter_dialog_recovery).let {// 恢复
                setLeftAction(it) {
                    showRecoverConfirmDialog()
                }
            }

            setLeftIcon(R.drawable.bg_cloud_file_recover_selector)

            getString(R.string.cloudfile_file_source_filter_dialog_delete_permanently).let {
                setRightAction(it) {// 永久删除
                    showDeleteConfirmDialog()
                }
            }

            // After the view model changes the selection, refresh redraws the dialog; the
            // selectedList observer also pushes the new list into it.
            onSelectAllChanged = { isAllSelected ->
                cloudfileViewModel.setAllSelected(isAllSelected)
                managementDialog?.refresh()
            }

            onItemClick = { file ->
                cloudfileViewModel.updateSelectedList(listOf(file))
            }

            // Clearing the selection on dismiss means the next dialog starts with nothing
            // selected.
            setOnDismissListener {
                cloudfileViewModel.clearSelection()
            }
        }

        // The dialog lists whatever the last indexData result put in the adapter; opening it does
        // not fetch again.
        managementDialog?.showFiles(fileGridAdapter.items)
    }

    private fun showRecoverConfirmDialog() {
        NewNormalDialogFragment.Builder().apply {
            setTitleText("确定要恢复选中的文件吗")
            setContentText("文件将恢复至原来位置")
            setOutsideCancelable(false)
            setLeftText(getString(R.string.app_cancel))
            setRightText("恢复")
            // Only the right button acts; cancel does nothing. The result returns through
            // modifyResult, which reloads the list.
            setClickCallback { it: IDialogBtn ->
                if (it is RightBtn) {
                    cloudfileViewModel.modifyFiles(
                        navArgs.childId, 5, null )// 恢复
                    
                }
            }
        }.build().tryShowFragment(this)
    }

    private fun showDeleteConfirmDialog() {
        NewNormalDialogFragment.Builder().apply {
            setTitleText("确定要永久删除选中的文件吗")
            setContentText("文件将永久删除无法恢复")
            setOutsideCancelable(false)
            setLeftText(getString(R.string.app_cancel))
            setRightText("永久删除")
            setClickCallback { it: IDialogBtn ->
                if (it is RightBtn) {
                    // The operation code differs from the restore dialog, but childId is the same,
                    // and a null third argument is passed here too.
                    cloudfileViewModel.modifyFiles(navArgs.childId, 4, null) //永久删除
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * The empty view and the refresh layout are always shown one at a time.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        swRefreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Fetches page 1 with page size 500, so at most 500 files reach the grid per load. The loading
     * view is shown with a timeout argument of -1 and closed only by the indexData observer. sn is
     * null when DeviceLookup has no current device and is passed on unchanged.
     */
    private fun loadFiles() {
        // ✅ 避免重复弹窗
        if (!loadingView.isShowing()) {
            loadingView.showWithTimeout(this, -1)
        }
        swRefreshLayout.isRefreshing = true
        val deviceSn = DeviceLookup.instance.getCurrentDevice()?.sn
        cloudfileViewModel.fetchIndexData(
            childId = navArgs.childId,
            pageNo = 1,
            pageSize = 500,
            fileStatus = 2,
            filename = keyword,
            fileTypeList = sortOrder,
            sn = deviceSn
        )
    }

}
