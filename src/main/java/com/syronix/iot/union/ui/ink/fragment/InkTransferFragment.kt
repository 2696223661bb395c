/*
 * Shows the files stored for one device and child and lets the user upload a plain-text document
 * or a cropped photo, or open a stored item in a web page. Loading and uploads go through the view
 * model, and their results come back on LiveData streams: list data fills the adapter, and upload
 * results show dialogs and trigger a reload. Activity results from the document picker, camera,
 * gallery and crop screens are routed by request code into the matching view-model call. The
 * deviceId and childId from the navigation arguments go into every load, upload and navigation.
 * Posts on the "ink_list_update" bus key reload the list.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.navArgs
import com.baidu.mapapi.NetworkUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mid.app_api.bean.WatchFileList
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.ink.adapter.InkTransferAdapter
import com.syronix.iot.union.ui.ink.model.InkTransferModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.common.log.Logger2
import app.dialog.action.ActionSheetBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.category.navigation.WebNavigator
import app.category.navigation.WordWebNavigator
import app.category.navigation.requestInkCameraPermission
import app.category.navigation.requestInkStoragePermission
import app.permission.PermissionChecker
import com.yalantis.ucrop.UCrop
import app.util.file.UriFileUtils
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Rows are MultiItemEntity values: real file rows, or a single placeholder row for the empty and
 * error states, shown under a fixed header.
 */
class InkTransferFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Koin supplies the view model, which owns the network calls and the picker, camera and crop
     * steps.
     */
    private val viewModel by viewModel<InkTransferModel>()

    /**
     * The deviceId and childId here are passed unchanged to every list, upload and navigation call
     * below.
     */
    private val navArgs: InkTransferFragmentArgs by navArgs()

    override fun initView(rootView: View) {
        super.initView(rootView)

        // Adds the upload header to mAdapter and wires its buttons and the row clicks.
        bindClickListeners()
    }

    /**
     * Any result other than RESULT_OK, including a cancelled picker, is logged and dropped before
     * routing. In branches wrapped in data?.let, a null Intent does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            Logger2.log("InkTransferFragment:  错误码 $resultCode")
            return
        }
        when (requestCode) {
            // The Uri is read through UCrop; if it is missing, nothing is uploaded.
            69 -> {
                data?.let {
                    val uri = UCrop.getOutput(it) ?: return
                    viewModel.onActivityResultForUCrop(this, uri, navArgs.deviceId, navArgs.childId)
                }
            }
            // 1024 is the request code that openDocumentPicker uses for the plain-text picker.
            1024 -> {
                data?.let {
                    val uri = it.data
                    // A null Uri or a failed Uri-to-File conversion returns from the whole method,
                    // so no upload starts and no toast appears.
                    val file = UriFileUtils.uri2File(attachedContext, uri ?: return) ?: return
                    Logger2.log("InkTransferFragment:  txt file ${file.path}  ${file.name}")
                    // The length is only logged: the file is uploaded whatever its size.
                    val length = file.length()
                    Logger2.log("InkTransferFragment:  txt file size : $length")
                    if (length > 1 * 1024) {
                        Logger2.log("InkTransferFragment:  txt file size > 1MB")
                    }
                    // The literal "1" is the third argument for every text upload made from this
                    // branch.
                    viewModel.watchFileUpload(navArgs.deviceId, file, "1", navArgs.childId)
                    showShortToast("回调文本成功")
                }
            }

            // The picked gallery image goes to the view model's crop step rather than being
            // uploaded directly.
            8 -> {
                data?.let {
                    val uri = it.data
                    if (uri != null) {
                        viewModel.startCrop(this, uri)
                    }
                }
            }
            // Both the camera branch and the crop branch leave the rest of the work to the view
            // model, passing only this fragment, plus the IDs for the crop branch.
            6 -> {
                viewModel.cropCameraImage(this)
            }

            7 -> {
                viewModel.onActivityResultForCrop(this, navArgs.deviceId, navArgs.childId)
            }
        }
    }

    /**
     * All three observers use this fragment as their lifecycle owner, and setListener registers
     * them.
     */
    fun observeLiveData() {
        viewModel.watchFileList.observe(this) {
            onListLoaded(it)
        }
        viewModel.getFailure().observe(this) {
            onConnectStateChanged(it)
        }
        viewModel.getUploadResult().observe(this) {
            onUploadResult(it)
        }
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageInitOnRefreshData(true)
        config.setPageInitDefaultCallbackView(true)
        config.setPageTitle("图文传输")
        // The 64dp top margin is converted to pixels before being given to the page config.
        config.setPageLoadingMarginTop(LoadSirUtil.dpToPx(attachedContext, 64f).toFloat())
    }

    /**
     * Reloads the full list for the current device and child, with an empty string as the second
     * argument. It is also called after a successful upload and on every bus event.
     */
    override fun onRefreshData() {
        viewModel.watchFileList(navArgs.deviceId, "", navArgs.childId)
    }

    fun goToAlbum() {
        viewModel.pickImageFromGallery(this)
    }

    fun goToCamera() {
        viewModel.openCamera(this)
    }

    /**
     * Returns the lazy mAdapter, so the base list and this fragment's header and click code use
     * the same instance.
     */
    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return mAdapter
    }

    /**
     * Only Success is handled here, because failures arrive on the separate getFailure stream. A
     * null value becomes an empty list, which shows one no-data row instead of a blank list.
     */
    private fun onListLoaded(it: ApiResult<Any?>) {
        if (it is ApiResult.Success<Any?>) {
            val list = it.value as List<WatchFileList>? ?: emptyList()
            val data = arrayListOf<MultiItemEntity>()
            if (list.isEmpty()) {
                data.add(InkTransferAdapter.InkTransferNoData(""))
            } else {
                list.forEach { item ->
                    data.add(InkTransferAdapter.InkTransferItem(item))
                }
            }
            onDataLoaded(data)
            showSuccess()
        }
    }

    /**
     * The Failure payload is ignored. NetworkUtil.initConnectState() picks the row: true gives the
     * no-data row, and false gives the server-error row. Both cases call showSuccess, as
     * onListLoaded does.
     */
    private fun onConnectStateChanged(it: ApiResult.Failure) {
        val data = arrayListOf<MultiItemEntity>()
        if (NetworkUtil.initConnectState()) {
            data.add(InkTransferAdapter.InkTransferNoData(""))
        } else {
            data.add(InkTransferAdapter.InkTransferServerError(""))
        }
        onDataLoaded(data)
        showSuccess()
    }

    /**
     * The header is inflated and added once. Each button lookup is null-safe, so a missing view
     * just gets no listener.
     */
    private fun bindClickListeners() {
        //添加头列表
        mAdapter.addHeaderView(inflateLayout(R.layout.item_ink_transfer_upload))

        mAdapter.headerLayout?.let { mheaderLayout ->
            mheaderLayout.findViewById<RoundLinearLayout>(R.id.rll_ink_upload_word)?.setOnClickListener {
                openDocumentPicker(it)
            }
            mheaderLayout.findViewById<RoundLinearLayout>(R.id.rll_ink_upload_image)?.setOnClickListener {
                onPhotoUploadClick(it)
            }
            mheaderLayout.findViewById<RoundLinearLayout>(R.id.rll_ink_new_word)?.setOnClickListener {
                onNewWordClick(it)
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    /**
     * The picker is limited to openable text/plain documents. Its result comes back in
     * onActivityResult under code 1024.
     */
    private fun openDocumentPicker(it: View) {
        val fileintent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        fileintent.type = "text/plain"
        fileintent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(fileintent, 1024)
    }

    private fun onPhotoUploadClick(it: View) {
        showPhotoSheet()
    }

    /**
     * Empty title, url and item id open the word page for a new document. Existing text items use
     * the same navigator with their stored values.
     */
    private fun onNewWordClick(it: View) {
        val directions = WordWebNavigator.wordWebDirections("", "", navArgs.deviceId, navArgs.childId, "")
        navigateWithAnim(this, directions)
    }

    /**
     * Only InkTransferItem rows react. Header and placeholder rows are ignored, and so is any
     * file_type other than "1", "2" or "3", including null.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fileItem = adapter.getItem(position)
        if (fileItem is InkTransferAdapter.InkTransferItem) {
            when (fileItem.data?.file_type ?: "") {
                "1", "2" -> {
                    // Text items ("1" or "2") fall back to the title "文本" and to empty url and id
                    // when the fields are null.
                    val title = fileItem.data?.file_name ?: "文本"
                    val url = fileItem.data?.url ?: ""
                    val fileItemId = fileItem.data?.id ?: ""
                    val directions =
                        WordWebNavigator.wordWebDirections(title, url, navArgs.deviceId, navArgs.childId, fileItemId)
                    navigateWithAnim(this, directions)
                }
                "3" -> {
                    val url = fileItem.data?.url ?: ""
                    val fileItemId = fileItem.data?.id ?: ""
                    val directions = WebNavigator.webDirections(url, navArgs.deviceId, navArgs.childId, fileItemId)
                    navigateWithAnim(this, directions)
                }
            }
        }
    }

    /**
     * Index 0 starts the camera path and index 1 the gallery path. Index 2, the cancel entry, has
     * no branch, so it does nothing.
     */
    private fun showPhotoSheet() {
        val actionSheet = ActionSheetDialogFragment.ActionSheetBuilder().apply {
            setItems(
                listOf(
                    getString(R.string.app_user_profile_take_picture),
                    getString(R.string.app_user_profile_album),
                    getString(R.string.app_cancel)
                )
            )
            setClickListener {
                if (it !is ActionSheetBtn) return@setClickListener
                when (it.index) {
                    0 -> {
                        goToCameraWithExplain()
                    }
                    1 -> {
                        goToAlbumWithExplain()
                    }
                }
            }
        }.build()
        actionSheet.tryShowFragment(this)
    }

    /**
     * Without the CAMERA permission, an explanation dialog appears first and the request runs from
     * its callback. With the permission, the request runs at once. Both paths call
     * requestInkCameraPermission.
     */
    private fun goToCameraWithExplain() {
        val hasPermission = PermissionChecker.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)
        if (!hasPermission) {
            val title = getString(R.string.camera_permission_title)
            val explain = getString(R.string.camera_permission_explain)
            showPermissionWithExplainForFragment(this, title, explain) {
                requestInkCameraPermission()
            }
        } else {
            requestInkCameraPermission()
        }
    }

    /**
     * Follows the same explain-then-request pattern for READ_EXTERNAL_STORAGE, checked against
     * attachedContext and logged first.
     */
    private fun goToAlbumWithExplain() {
        val hasPermission = PermissionChecker.hasSelfPermissions(attachedContext, Manifest.permission.READ_EXTERNAL_STORAGE)
        Logger2.log("go2AlbumWithExplain:$hasPermission")
        if (!hasPermission) {
            val ablumTitle = getString(R.string.storage_permission_title)
            val ablumExplain = getString(R.string.storage_permission_explain)
            showPermissionWithExplainForFragment(this, ablumTitle, ablumExplain) {
                requestInkStoragePermission()
            }
        } else {
            requestInkStoragePermission()
        }
    }

    override fun setListener() {
        super.setListener()

        observeLiveData()
        // Any value posted on "ink_list_update" triggers a reload. The payload itself is not read.
        EventBus.get("ink_list_update").observe(this) {
            onInkListUpdate(it)
        }
    }

    private fun onInkListUpdate(it: Any) {
        // 刷新
        onRefreshData()
    }

    /**
     * A Success shows the success dialog and then reloads the list. A Failure with errorCode 444
     * shows the single-button limit dialog, and any other Failure shows the retry dialog. Other
     * ApiResult types are ignored.
     */
    private fun onUploadResult(it: ApiResult<Any?>) {
        if (it is ApiResult.Success<Any?>) {
            showSuccessDialog()
            onRefreshData()
        }
        if (it is ApiResult.Failure) {
            when (it.errorCode) {
                444 -> {
                    showMaxDialog()
                }
                else -> {
                    showUploadFailDialog()
                }
            }
        }
    }

    /**
     * Touching outside does not dismiss this dialog. The right button retries through
     * uploadDataAgain with the same device and child, and the left button only logs.
     */
    private fun showUploadFailDialog() {
        val data = NormalDialogFragment.Builder().apply {
            setTitleText(attachedContext.resources.getString(R.string.water_upload_fail))
            setContentText(attachedContext.resources.getString(R.string.water_upload_fail_content))
            setLeftText(attachedContext.resources.getString(R.string.app_dialog_cancel))
            setRightText(attachedContext.resources.getString(R.string.water_upload_fail_again))
            setTouchOutsideCancelable(false)
            setOnActionListener {
                when (it) {
                    is LeftBtn -> {
                        Logger2.log("word showFailDialog cancel")
                    }
                    is RightBtn -> {
                        viewModel.uploadDataAgain(navArgs.deviceId, navArgs.childId)
                    }
                }
            }
        }.build()
        data.tryShowFragment(this)
    }

    /**
     * Only the middle acknowledge button is offered, and its listener only logs which button class
     * was clicked.
     */
    private fun showMaxDialog() {
        val data = NormalDialogFragment.Builder().apply {
            setTitleText(attachedContext.resources.getString(R.string.water_upload_max))
            setContentText(attachedContext.resources.getString(R.string.water_upload_max_content))
            setMiddleText(getString(R.string.app_known))
            setTouchOutsideCancelable(false)
            setOnActionListener {
                Logger2.log("word showMaxDialog :${it.javaClass.simpleName}")
            }
        }.build()
        data.tryShowFragment(this)
    }

    /**
     * Built like the limit dialog. It shows on each upload Success, while onUploadResult starts
     * the list reload.
     */
    private fun showSuccessDialog() {
        val data = NormalDialogFragment.Builder().apply {
            setTitleText(attachedContext.resources.getString(R.string.water_upload_success))
            setContentText(attachedContext.resources.getString(R.string.water_upload_success_content))
            setMiddleText(getString(R.string.app_known))
            setTouchOutsideCancelable(false)
            setOnActionListener {
                Logger2.log("showSuccessDialog :${it.javaClass.simpleName}")
            }
        }.build()
        data.tryShowFragment(this)
    }

    /**
     * Created on first access, from bindClickListeners or getListAdapter, and reused afterwards.
     */
    private val mAdapter: InkTransferAdapter by lazy {
        InkTransferAdapter()
    }
}
