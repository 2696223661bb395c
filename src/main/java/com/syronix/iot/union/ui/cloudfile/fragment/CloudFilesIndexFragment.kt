/*
 * Shows a device's cloud files in a grouped three-column grid with type tabs, a source filter, a
 * rename/delete management sheet, an upload child fragment and an optional pick mode that returns
 * chosen files to the calling activity. Data moves in a loop: the view model's device observer
 * builds the tabs and calls requestFiles, fetchIndexData posts to indexData, and applyIndexData
 * renders the result and stops the spinners. The current tab's folderId, the shared
 * fileSourceAdapter selection and the device serial together make up each request, so any change
 * to them must be followed by requestFiles. The pick-mode result is a JSON list of the picked
 * files in the order they were picked.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.baidu.homework.common.ui.util.ScreenUtil
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.mid.app_api.bean.CloudFilesConverStatus
import com.syronix.iot.union.mid.app_api.bean.Cloudfile
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.cloudfile.util.CloudfileFileSourceGridAdapter
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGroupedGridAdapter
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGroupedGridItemDecoration
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.nlog.core.Constants
import app.analytics.EventTracker
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.device.config.isAxxFamilyDevice
import cloudfile.tab.CloudfileTabEntity
import app.net.response.FileSizeUtils
import app.dialog.action.EditNameBtn
import app.dialog.action.RightBtn
import dialog.IotPageUrls
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.util.ActivityLauncher
import com.baidu.homework.common.utils.DeviceHelper
import java.util.Locale

/**
 * Builds the views in onViewCreated. The order is recycler view, then listeners, then view model,
 * then pick mode. Pick mode changes the adapter, so the adapter must already exist.
 */
class CloudFilesIndexFragment : BaseCloudFilesListFragment() {

    private lateinit var contentContainer: ViewGroup
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var emptyView: View

    private lateinit var ivTrash: View
    private lateinit var shareButton: ImageView

    lateinit var swRefreshLayout: SwipeRefreshLayout
    lateinit var fabBar: ViewGroup
    lateinit var viewStorage: TextView
    lateinit var pickConfirmBar: FrameLayout
    lateinit var tvPickConfirm: TextView

    private var uploadFragment: CloudfileUploadFragment? = null

    /**
     * Set before the share page is launched. On the next onResume the list is re-fetched once,
     * then the flag is cleared.
     */
    private var needRefresh = false

    private var device: Device? = null
    /**
     * Makes the low-version dialog appear at most once per fragment instance, even though the
     * device LiveData may emit many times.
     */
    private var versionDialogShown = false
    private var managementDialog: CloudfileManagementBottomDialog? = null

    private val navArgs: CloudFilesIndexFragmentArgs by navArgs()
    /**
     * Keyed by the file id as an Int. LinkedHashMap keeps insertion order, so the returned JSON
     * lists files in the order the user picked them. A re-pick keeps its original position.
     */
    private val pickedFiles = LinkedHashMap<Int, Cloudfile>()

    private var adapter: CloudfileGroupedGridAdapter? = null
    /**
     * Shared by every source-filter dialog, so the selected source persists between openings and
     * is read by requestFiles. It is filled only once, from the first index response.
     */
    private val fileSourceAdapter = CloudfileFileSourceGridAdapter()

    override fun getViewLayoutId() = R.layout.fragment_cloudfile_index

    override fun onResume() {
        super.onResume()

        if (needRefresh) {
            needRefresh = false
            requestFiles()
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        val root: ViewGroup = view.findViewById(R.id.root)
        contentContainer = view.findViewById(R.id.content_container)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout)
        emptyView = view.findViewById(R.id.emptyView)
        searchView.enableWriteable(false)
        ivTrash = view.findViewById(R.id.iv_trash)
        shareButton = view.findViewById(R.id.share_button)
        swRefreshLayout = view.findViewById(R.id.swRefreshLayout)
        fabBar = view.findViewById(R.id.fabBar)
        viewStorage = view.findViewById(R.id.viewStorage)
        pickConfirmBar = view.findViewById(R.id.pickConfirmBar)
        tvPickConfirm = view.findViewById(R.id.tvPickConfirm)

        // Looks up the child by tag first so a recreated view does not add a second upload
        // fragment on top of the restored one.
        uploadFragment =
            childFragmentManager.findFragmentByTag("CloudfileUploadFragment") as CloudfileUploadFragment?
        if (uploadFragment == null) {
            uploadFragment = CloudfileUploadFragment.newInstance(navArgs.childId)
            childFragmentManager.beginTransaction()
                .replace(R.id.upload_container, uploadFragment!!, "CloudfileUploadFragment")
                .commitAllowingStateLoss()
        }
        // When the upload child reports back, the grid switches to its first tab and the "AI"
        // source key is applied. setFileSource then issues the new request.
        uploadFragment?.setCallback {
            adapter?.triggerFirstTabSelect()
            setFileSource("AI")
        }

        EventTracker.trackViewWithParams("J21_001", "ywj", deviceType)

        // On phones only, the floating bar gets a 34dp bottom margin. Reassigning layoutParams
        // makes the view lay itself out again with the new margin.
        if (!DeviceHelper.isTablet(requireActivity())) {
            (fabBar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                ScreenUtil.dp2px(context, 34f)
            fabBar.layoutParams = fabBar.layoutParams
        }

        setupRecyclerView(context)
        setupListeners(context)
        initViewModel()

        if (navArgs.pickMode) {
            setupPickMode()
        }
    }

    fun createAdapter(context: Context): CloudfileGroupedGridAdapter {
        return CloudfileGroupedGridAdapter(context).apply {
            // A tab's fileTypeList becomes the folderId sent with the request. For example, the
            // second tab sends "jpeg,jpg,png,bmp" and the first sends an empty string.
            tabSelectListener = { tab ->
                folderId = tab.fileTypeList
                requestFiles()
            }

            // Opens the rename/delete management sheet.
            tabUncheckListener = {
                EventTracker.trackAction("J21_008", Constants.ActionType.CLICK, "ywj", deviceType)
                onManagementRequested()
            }

            // Opens the source filter sheet.
            tabCheckListener = {
                EventTracker.trackAction("J21_002", Constants.ActionType.CLICK, "ywj", deviceType)
                onFileSourceFilterRequested()
            }

            // In edit mode a click toggles selection and reports the file to itemClickListener.
            // Outside edit mode the upper-cased file type picks the viewer. PNG, JPG and JPEG open
            // the image detail, PDF goes to applyFilter, and any other type, including a null
            // type, opens fileUrl when it is present.
            setOnChildClickListener { adapter, holder, groupPos, childPos ->
                val file: Cloudfile? = getFileAt(groupPos, childPos)
                if (file == null) {
                    return@setOnChildClickListener
                }
                if (editMode) {
                    // A DOC or DOCX file that is still converting cannot be selected. The toast is
                    // shown and the selection stays unchanged.
                    if (isConvertPending(file)) {
                        this@CloudFilesIndexFragment.showShortToast(
                            getString(R.string.cloudfile_pick_upload_after_convert_tip)
                        )
                        return@setOnChildClickListener
                    }
                    file.isSelect = !file.isSelect
                    adapter.notifyChildChanged(groupPos, childPos)

                    this.itemClickListener?.invoke(file)
                } else {
                    val fileType = file.fileType?.uppercase(Locale.US)
                    if (fileType in setOf("PNG", "JPG", "JPEG")) {
                        showAvatarDetail(file)
                    } else if (fileType == "PDF") {
                        applyFilter(file.fileUrl, file.fileId.toString(), file.filename)
                    } else {
                        file.fileUrl?.let { openDocumentUrl(it) }
                    }
                }
            }

            // Always returns true so the long press is consumed. In edit mode it does nothing;
            // otherwise it opens the share dialog for the file.
            setOnChildLongClickListener { adapter, holder, groupPos, childPos ->
                if (editMode) {
                    return@setOnChildLongClickListener true
                }
                val file: Cloudfile? = getFileAt(groupPos, childPos)
                if (file != null) {
                    showShareDialog(file, navArgs.childId)
                }

                true
            }
        }
    }

    private fun setupRecyclerView(context: Context) {
        // An adapter that already exists is reused, so tabs, data and edit mode survive a
        // recreated view. The decoration and the three-span grouped layout manager are new for
        // each fresh RecyclerView.
        val adapter = adapter ?: createAdapter(context).also {
            this.adapter = it
        }
        cloudfileRecyclerView.adapter = adapter
        val packPx = ScreenUtil.dp2px(context, 12f)
        val itemDeco = CloudfileGroupedGridItemDecoration(
            packPx, adapter,
        )
        cloudfileRecyclerView.addItemDecoration(itemDeco)
        val layoutManager = GroupedGridLayoutManager(context, 3, adapter)
        cloudfileRecyclerView.layoutManager = layoutManager
    }

    private fun setupListeners(context: Context) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag first expands the bar. Once the bar is fully collapsed, for example at
        // offset -300 with a range of 300, the content background turns white; otherwise it uses
        // the grey background.
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            swRefreshLayout.let {
                val enabled = verticalOffset == 0
                if (it.isEnabled != enabled) {
                    it.isEnabled = enabled
                }
            }
            val totalScrollRange = appBarLayout.totalScrollRange
            // The range check keeps an app bar that cannot scroll (range 0 at offset 0) on the
            // grey background.
            if (totalScrollRange > 0 && verticalOffset == -totalScrollRange) {
                contentContainer.setBackgroundColor(
                    ContextCompat.getColor(context, com.baidu.netdisk.R.color.white)
                )
            } else {
                contentContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fragment_background_color_f8f8f8
                    )
                )
            }
        }
        appBarLayout.addOnOffsetChangedListener(listener)


        searchView.setEditViewOnClickListener {
            EventTracker.trackAction("J21_007", Constants.ActionType.CLICK, "ywj", deviceType)
            navigateWithAnim(AppDirections.idAction(navArgs.childId))
        }

        swRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        swRefreshLayout.setOnRefreshListener {
            requestFiles()
        }

        ivTrash.setOnClickListener {
            navigateWithAnim(AppDirections.idAction2(navArgs.childId))
        }
        // Marks the list for a refetch before leaving, so changes made on the share page appear
        // when this fragment resumes.
        shareButton.setOnClickListener {
            EventTracker.trackAction("J21_011", Constants.ActionType.CLICK, "ywj", deviceType)
            needRefresh = true
            val context1 = requireContext()
            val builder = BaseCacheHybridActivity.Builder(context1, IoTUnionHybridActivity::class.java)
            builder.setUrl(IotPageUrls.padShareSpaceUrl())
            ActivityLauncher.startActivitySafely(context1, builder.build())
        }
    }

    private fun initViewModel() {
        // Each change in the selection is forwarded to the management sheet, if one has been
        // created.
        cloudfileIndexViewModel.selectedList.observe(viewLifecycleOwner) {
            managementDialog?.setSelectedList(it, { count: Int -> count == 1 })
        }

        // Each device emission updates the device, may show the low-version dialog, builds the
        // tabs when the adapter has none yet, and always re-requests files. The serial and
        // deviceType therefore follow the current device.
        cloudfileIndexViewModel.device.observe(viewLifecycleOwner) {
            Logger2.info(TAG, "currentDevice=$it")

            device = it
            val isAxx = isAxxFamilyDevice(it)
            // The firmware check is skipped for devices where isAxxFamilyDevice is true. It shows
            // the dialog when the version compares below 3.6.10.
            if (!versionDialogShown && !isAxx) {
                val fwVersion = FirmwareVersion(raw = it.version)
                if (fwVersion < FirmwareVersion("3.6.10")) {
                    showLowVersionDialog()
                }
            }

            val adapter = adapter
            // Tabs are built only once. When the adapter already has tabs, later device emissions
            // leave them alone, so the optional epub tab reflects the first device seen.
            val mIsAxx = adapter != null && adapter.tabs.isNotEmpty()
            if (!mIsAxx) {
                val tabData = mutableListOf(
                    CloudfileTabEntity("全部", true, ""),
                    CloudfileTabEntity("图片", false, "jpeg,jpg,png,bmp"),
                    CloudfileTabEntity("文档", false, "docx,pdf,doc")
                )
                if (isAxx) {
                    tabData.add(CloudfileTabEntity("电子书", false, "epub"))
                }
                this@CloudFilesIndexFragment.adapter?.setTabs(tabData)
            }

            requestFiles()
        }
        // Called after the observer is registered, so the first file request is sent from the
        // device observer, after the device and tabs are known.
        cloudfileIndexViewModel.refreshDevice()

        cloudfileIndexViewModel.modifyResult.observe(viewLifecycleOwner) {
            requestFiles()
        }
        cloudfileIndexViewModel.errorMessage.observe(viewLifecycleOwner) {
            showShortToast(it)
        }

        cloudfileIndexViewModel.indexData.observe(viewLifecycleOwner) {
            applyIndexData(it)
        }
        cloudfileIndexViewModel.registerUploadListener()
        uploadListViewModel.loadTasks()
        // Going to the check details selects the first tab and redraws the group headers.
        uploadListViewController.bind(viewLifecycleOwner, uploadFab, uploadListViewModel,
            onGoToCheckDetails = {
                adapter?.apply {
                    selectTab(0)
                    notifyHeadersChanged()
                }
            })

        uploadVisibilityViewModel.observe2(viewLifecycleOwner)
        uploadViewController.bindViewModel(viewLifecycleOwner, uploadFab, uploadVisibilityViewModel)
    }

    private fun onManagementRequested() {
        val adapter = adapter ?: return

        val context = requireContext()
        // A new sheet is built on each request. Its field stays set after dismissal, so later
        // selection and file updates still reach the last sheet. Dismissing clears the view model
        // selection.
        managementDialog = CloudfileManagementBottomDialog(context).apply {
            initView()
            setLeftAction(getString(R.string.cloudfile_file_source_filter_dialog_rename)) {
                EventTracker.trackAction("J21_009", Constants.ActionType.CLICK, "ywj", deviceType)
                showRenameDialog()
            }
            setRightAction(getString(R.string.cloudfile_file_source_filter_dialog_delete)) {
                EventTracker.trackAction("J21_010", Constants.ActionType.CLICK, "ywj", deviceType)
                onDeleteRequested()
            }
            onSelectAllChanged = {
                cloudfileIndexViewModel.setAllSelected(it)
                managementDialog?.refresh()
            }
            onItemClick = {
                cloudfileIndexViewModel.updateSelectedList(listOf(it))
            }
            // Dismissing clears the selection so the next sheet starts empty.
            setOnDismissListener {
                cloudfileIndexViewModel.clearSelection()
            }
        }

        managementDialog?.showFiles(adapter.files)
    }

    @SuppressLint("NotifyDataSetChanged", "InflateParams")
    private fun onFileSourceFilterRequested() {
        val adapter = adapter ?: return
        // The filter needs the source list that only the first index response supplies. Before
        // that the request is logged and ignored.
        if (!fileSourceAdapter.isLoaded) {
            Logger2.warn(TAG, "fileSourceGridAdapter has not inited yet")
            return
        }

        val context = requireContext()

        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)

        // The content view and RecyclerView are inflated again for each dialog, so the single
        // spacing decoration added below does not pile up across openings.
        val contentView =
            layoutInflater.inflate(R.layout.fragment_cloudfile_file_source_filter_dialog, null)
        val tvConfirm = contentView.findViewById<View>(R.id.tvConfirm)
        val ivClose = contentView.findViewById<View>(R.id.ivClose)
        val sourceList = contentView.findViewById<RecyclerView>(R.id.sourceList)
        dialog.setContentView(contentView)

        fileSourceAdapter.statSource = deviceType
        sourceList.layoutManager = GridLayoutManager(context, 3)
        val spanH = DensityUtils.dpToPx(context, 8.5f)
        val spanV = DensityUtils.dpToPx(context, 10f)
        sourceList.addItemDecoration(GridSpacingItemDecoration(3, spanH, spanV, false))
        sourceList.adapter = fileSourceAdapter

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        // Only Confirm pushes the selected source to the grid and re-fetches. Close just dismisses
        // the dialog.
        tvConfirm.setOnClickListener {
            dialog.dismiss()

            adapter.setFilterSource(fileSourceAdapter.selectedSource)
            requestFiles()
        }

        dialog.show()
    }

    private fun showRenameDialog() {
        // Renames only the first selected file and does nothing when the selection is empty. The
        // name is limited to 20 characters, and an empty confirmed name is ignored.
        val file = cloudfileIndexViewModel.selectedList.value?.firstOrNull() ?: return
        val builder = EditRelationshipNameDialogFragment.Builder()
        builder.setTitle("重命名文件")
        builder.setHint(String.format("最长%s个字符", 20))
        builder.setMaxLength(20)
        builder.setContentText(file.filename ?: "")
        builder.setEmptyTips("")
        builder.setConfirmText(
            getString(R.string.app_user_profile_relationship_modify_nickname_confirm)
        )
        builder.setShowEmptyTips(false)
        builder.setAction {
            if (it is EditNameBtn && !it.txt.isNullOrEmpty()) {
                // Passes 2 and the new name to modifyFiles. The modifyResult observer then
                // re-fetches the list.
                cloudfileIndexViewModel.modifyFiles(navArgs.childId, 2, it.txt)
            }
        }
        val dialog = builder.build()
        dialog.tryShowFragment(this)
    }

    private fun onDeleteRequested() {
        val dialog = NewNormalDialogFragment.Builder()
        dialog.setTitleText("确定要删除选中的文件吗")
        dialog.setContentText("已删除文件10天内可以在回收站找回")
        dialog.setOutsideCancelable(false)
        dialog.setLeftText(getString(R.string.app_cancel))
        dialog.setRightText("删除")
        dialog.setClickCallback {
            if (it is RightBtn) {
                // Passes 3 and no name to modifyFiles for the current selection, only when the
                // right button is pressed.
                cloudfileIndexViewModel.modifyFiles(navArgs.childId, 3, null)
            }
        }
        dialog.build()
            .tryShowFragment(this)
    }

    private fun showLowVersionDialog() {
        // Set before the dialog is built, so a second device emission cannot queue another dialog.
        versionDialogShown = true

        val dialog = NewNormalDialogFragment.Builder()
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setTitleText("设备版本较低")
        dialog.setContentText("您的学习机版本较低，请将学习机升级到3.6.10及以上版本后使用此功能")
        dialog.setMiddleText("我知道了")
        dialog.setOutsideCancelable(false)
        val iotDialog = dialog.build()
        iotDialog.tryShowFragment(this)
    }

    private fun requestFiles() {
        // The loading view and the refresh spinner stay up until applyIndexData runs for the
        // response.
        if (!loadingView.isShowing()) {
            loadingView.showWithTimeout(this, -1L)
        }
        swRefreshLayout.isRefreshing = true

        val sn = device?.sn
        // Selected source keys are joined with commas. For example, sources ["a","b"] become
        // "a,b", and a null list gives a null argument. The serial is null until the device
        // arrives.
        val sourcesArgs = fileSourceAdapter.selectedSource.sources?.joinToString(",")
        Logger2.info(TAG, "sourcesArgs=$sourcesArgs")
        cloudfileIndexViewModel.fetchIndexData(
            navArgs.childId, 1, 500, 1,
            folderId, folderName, sn, sourcesArgs
        )
    }

    /**
     * "2" for devices where isAxxFamilyDevice is true, otherwise "1", including before any device
     * is known. The value is sent with tracking events and to the source adapter.
     */
    private val deviceType: String
        get() {
            val device = device
            val isAxx = device != null && isAxxFamilyDevice(device)
            return if (isAxx) "2" else "1"
        }

    private fun applyIndexData(data: CloudfileIndexData?) {
        swRefreshLayout.isRefreshing = false
        loadingView.dismissIfShowing()

        // Stored sizes fall back to 0 when the response is null.
        BaiduYunViewModel.setUsedSize(data?.usedCloudSize ?: 0L)
        BaiduYunViewModel.setTotalSize(data?.totalCloudSize ?: 0L)

        if (data == null) {
            viewStorage.text = ""
        } else {
            viewStorage.text = getString(
                R.string.cloudfile_storage_capacity_status,
                FileSizeUtils.formatFileSize(data.usedCloudSize),
                FileSizeUtils.formatFileSize(data.totalCloudSize)
            )
        }

        // Sources are loaded from the first response only. When navigation supplied a source key
        // that matches a loaded source, that source is selected and a second, filtered request is
        // sent. Returning here skips rendering the unfiltered first result.
        if (!fileSourceAdapter.isLoaded) {
            fileSourceAdapter.loadSources(data?.uploadSourceList)
            // Selecting the source here and calling setFileSource both succeed for the same key,
            // so the filtered request is sure to be sent.
            if (navArgs.sourceKey.isNotEmpty() && fileSourceAdapter.selectByKey(navArgs.sourceKey)) {
                setFileSource(navArgs.sourceKey)
                return
            }
        }

        // The open management sheet gets the new file list, or an empty list, before rendering. It
        // is refreshed after deletes and renames.
        managementDialog?.updateFiles(data?.files ?: emptyList())

        val files = data?.files
        // A null response or an empty file list clears the grid and the storage text and shows the
        // empty view. The upload tip is then left unchanged.
        if (data == null || files.isNullOrEmpty()) {
            viewStorage.text = ""
            adapter?.setData(emptyList())

            updateEmptyState(true)
            return
        }

        updateEmptyState(false)

        uploadFragment?.updateTip(data.usedCloudSize, data.notice)

        adapter?.setData(files)
    }

    private fun updateEmptyState(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        // An empty list pins the header with no scroll flags. Otherwise the header scrolls away,
        // re-enters on any downward scroll and snaps. Reassigning layoutParams applies the new
        // flags.
        val flags = if (empty) {
            0
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        (collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = flags
        collapsingToolbarLayout.layoutParams = collapsingToolbarLayout.layoutParams
    }

    private fun isConvertPending(file: Cloudfile): Boolean {
        // Only DOC and DOCX count, compared case-insensitively, so "docx" matches. Such a file is
        // pending when its convert status equals CONVERT or its fileStatus is 1. PDFs and images
        // are never pending.
        return file.fileType?.uppercase(Locale.US) in DOC_TYPES &&
                (file.convertStatus == CloudFilesConverStatus.CONVERT.value || file.fileStatus == 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupPickMode() {
        // Pick mode hides the trash and storage views, makes Back finish the activity, and turns
        // on edit mode so a click selects a file instead of opening it.
        ivTrash.visibility = View.GONE
        viewStorage.visibility = View.GONE

        tvTitle.text = getString(R.string.cloudfile_pick_title)
        ivBack.setOnClickListener { activity?.finish() }

        adapter?.editMode = true
        adapter?.itemClickListener = {
            val fileId = it.fileId?.toInt()
            if (fileId != null) {
                if (it.isSelect) {
                    val max = navArgs.maxCnt
                    // With maxCnt 3 and three files picked, a fourth selection is undone, the grid
                    // is redrawn and a toast appears. Re-picking a file that is already in the map
                    // passes the check. A file whose id is null toggles visually but is never
                    // recorded.
                    if (pickedFiles.size >= max && !pickedFiles.containsKey(fileId)) {
                        it.isSelect = false
                        adapter?.notifyDataSetChanged()

                        showShortToast("最多只能选${max}个了哦")
                    } else {
                        pickedFiles[fileId] = it
                    }
                } else {
                    pickedFiles.remove(fileId)
                }
            }

            updatePickConfirmButton()
        }

        pickConfirmBar.visibility = View.VISIBLE
        updatePickConfirmButton()
        tvPickConfirm.setOnClickListener {
            if (pickedFiles.isEmpty()) {
                return@setOnClickListener
            }
            val activity = activity ?: return@setOnClickListener

            val gson = Gson()
            // Each picked file becomes a map of five string fields, with null values replaced by
            // an empty string. The JSON array is returned as "extra_picked_files_json" with
            // RESULT_OK, and then the activity finishes.
            val extraJson = pickedFiles.values.map {
                mapOf(
                    "fileUrl" to (it.fileUrl ?: ""),
                    "fileId" to (it.fileId ?: ""),
                    "fileCover" to (it.fileCover ?: ""),
                    "filename" to (it.filename ?: ""),
                    "fileType" to (it.fileType ?: "")
                )
            }
            activity.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("extra_picked_files_json", gson.toJson(extraJson))
            )
            activity.finish()
        }
    }

    private fun updatePickConfirmButton() {
        val size = pickedFiles.size
        tvPickConfirm.text = getString(R.string.cloudfile_pick_confirm, size)
        // The button is disabled while nothing is picked, and the click handler also returns early
        // on an empty map.
        tvPickConfirm.isEnabled = size > 0
    }

    private fun setFileSource(source: String?) {
        val adapter = adapter ?: return
        // A null key, or one that does not match a loaded source, is logged and changes nothing.
        // No request is made in that case.
        if (source == null || !fileSourceAdapter.selectByKey(source)) {
            Logger2.warn(TAG, "failed to set current filter source:$source")
            return
        }
        adapter.setFilterSource(fileSourceAdapter.selectedSource)
        requestFiles()
    }

    companion object {
        private const val TAG = "CloudFilesIndexFragment"
        private val DOC_TYPES = setOf("DOC", "DOCX")
    }
}
