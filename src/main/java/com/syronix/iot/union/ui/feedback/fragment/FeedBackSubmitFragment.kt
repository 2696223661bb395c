/*
 * Drives a feedback form: on view creation it binds views, subscribes to the view model's LiveData
 * and asks it to load device models and feedback types, which fill two two-column grids through
 * adapters that also hold the view model. Picked images pass through an 8 MB size filter and an
 * async file load into viewModel.addImages, and the image LiveData then redraws the horizontal
 * image strip and its counter. Submitting checks the device choice, the type choice and non-empty
 * text in that order. It then shows a loading view and hands the text and phone number to the view
 * model. The upload-finish LiveData closes the loading view and, on success, leaves the screen.
 */
package com.syronix.iot.union.ui.feedback.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.time.KeyboardUtils
import feedback.permission.FeedbackPermissions.onStoragePermissionResult
import feedback.permission.FeedbackPermissions.requestStoragePermission
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import app.ui.util2.showToast
import app.util.FileListLoader
import app.util.ListJoiner
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.glide.PhotoUtils
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.mod.roundcorners.RoundRelativeLayout
import com.syronix.iot.union.ui.feedback.adapter.FeedBackTypeAdapter
import com.syronix.iot.union.ui.feedback.adapter.FeedbackImageAdapter
import com.syronix.iot.union.ui.feedback.adapter.RecycItemDecoration
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import com.syronix.iot.union.mid.app_api.bean.DeviceModelList
import com.syronix.iot.union.mid.app_api.bean.FeedbackTypeList
import com.syronix.iot.union.utils.TextWatcherUtils
import com.syronix.iot.union.zoomimagelib2.R
import permissions.dispatcher.PermissionUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import java.io.File

/**
 * Views are bound in initView, so the lateinit fields below can be used only after onViewCreated
 * has run.
 */
class FeedBackSubmitFragment : BaseFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_feed_back_submit
    }

    lateinit var ivBack: ImageView
    lateinit var rcEquipment: RecyclerView
    lateinit var rcFeedBackType: RecyclerView
    lateinit var rcPickImage: RecyclerView
    private lateinit var etFeedBackContent: EditText
    lateinit var rlFeedBackEdit: RoundRelativeLayout
    private lateinit var tvTextNum: TextView
    lateinit var tvSubmmit: RoundTextView
    lateinit var etPhone: EditText
    lateinit var tvImageNum: TextView
    private var feedbackImageAdapter: FeedbackImageAdapter? = null

    /**
     * Resolved through Koin's viewModel delegate, so this fragment and the adapters built in
     * initView share the instance scoped to this fragment.
     */
    private val viewModel: FeedBackSubmitViewModel by viewModel()

    lateinit var feedbackTypeAdapter: FeedBackTypeAdapter
    lateinit var feedbackDeviceAdapter: FeedBackTypeAdapter
    /**
     * One loading view is reused for every submit, and onSubmitSuccess dismisses it whatever the
     * result.
     */
    private val loadingView = FeedBackLoadingView("请稍后")

    @SuppressLint("NotifyDataSetChanged")
    private fun updateDeviceList(modelIds: List<DeviceModelList>?) {
        // A null or empty result leaves the adapter's previous list on screen instead of clearing
        // it.
        if (!modelIds.isNullOrEmpty()) {
            feedbackDeviceAdapter.setDeviceModels(modelIds)
            feedbackDeviceAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateTypeList(typeNames: List<FeedbackTypeList>?) {
        if (!typeNames.isNullOrEmpty()) {
            feedbackTypeAdapter.setFeedbackTypes(typeNames)
            feedbackTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The whole strip is redrawn on each emission, since the adapter is told its full data set
     * changed.
     */
    private fun updateImageList(imagePaths: List<String?>?) {
        feedbackImageAdapter?.setImagePaths(imagePaths as ArrayList<String>?)
        feedbackImageAdapter?.notifyDataSetChanged()
        // The count comes from viewModel.getSelectedImages(), not from the list passed in.
        tvImageNum.text = "上传图片 (${viewModel.getSelectedImages().size}/4)图片大小请控制在2M以内"
    }

    /**
     * The loading view is always closed. Only a true result also shows a toast and leaves the screen.
     */
    private fun onSubmitSuccess(success: Boolean) {
        loadingView.dismissLoading()
        if (success) {
            showShortToast("提交成功")
            navigateBack()
        }
    }

    private fun onBackClicked(v: View) {
        navigateBack()
    }

    private fun onContentAreaClicked(v:View){
        etFeedBackContent.requestFocus()
        KeyboardUtils.requestFocusAndShowKeyboardDelayed(etFeedBackContent)
    }

    private fun onSubmitClicked(rootView: View, v: View) {
        // An index of -1 blocks submission here. The checks run device, then type, then text, and
        // only the first failing one shows a toast.
        if (viewModel.getDeviceModelIndex() == -1) {
            rootView.showToast("请选择设备类型")
            return
        }
        if (viewModel.getFeedbackTypeIndex() == -1){
            rootView.showToast("请选择反馈类型")
            return
        }
        // Only an empty string is rejected, so text made only of spaces passes.
        if (etFeedBackContent.text.toString().isEmpty()) {
            rootView.showToast("请具体描述您的问题或建议")
            return
        }
        // Shown before the request starts. It is closed only from the upload-finish observer,
        // through onSubmitSuccess.
        loadingView.showWithTimeout(this, -1)
        // Both strings go through ListJoiner.getString first. The phone field has no check, so it
        // may be blank.
        viewModel.submit(
            ListJoiner.getString(etFeedBackContent.text.toString()),
            ListJoiner.getString(etPhone.text.toString())
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added fresh on each onViewCreated without stacking up.
        viewModel.getDeviceModelLiveData().observe(viewLifecycleOwner) { list ->
            updateDeviceList(list)
        }

        viewModel.getFeedbackTypeLiveData().observe(viewLifecycleOwner) { list ->
            updateTypeList(list)
        }

        viewModel.getSubmitLiveData().observe(viewLifecycleOwner) {
        }

        viewModel.getImageSelectLiveData().observe(viewLifecycleOwner) { result ->
            updateImageList(result)
        }

        // Each emission ends the loading state. A false value keeps the user on the form with the
        // input still in place.
        viewModel.getUploadFinishLiveData().observe(viewLifecycleOwner) {
            onSubmitSuccess(it)
        }
    }

    /**
     * The deny and never-ask paths show the same dialog with the same title and text, and its
     * callback does nothing.
     */
    fun onAlbumPermissionDeny() {
        Logger2.d("onAlbumPermissionDeny")
        val title = getString(R.string.storage_permission_never_title)
        val explain = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, explain) {
        }
    }

    fun onAlbumPermissionNeverAsk() {
        Logger2.d("onAlbumPermissionNeverAsk")
        val title = getString(R.string.storage_permission_never_title)
        val explain = getString(R.string.storage_permission_never_ask)
        showNeverAskAgainDialogForFragment(this, title, explain) {
        }
    }

    /**
     * Continues the PermissionsDispatcher request passed in.
     */
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    private fun handlePickedPaths(pathList: java.util.ArrayList<String>) {
        val originalSize = pathList.size
        // Drop images larger than 8 MB
        for (i in pathList.indices.reversed()) {
            val path = pathList[i]
            // 8 * 1024 * 1024 is 8,388,608 bytes, and a file of exactly that size is kept.
            // File.length() returns 0 for a path that does not exist, so such paths also stay.
            if (File(path).length() > 8 * 1024 * 1024) {
                pathList.removeAt(i)
            }
        }
        // The toast shows once if any path was dropped, however many were.
        if (originalSize > pathList.size) {
            showShortToast("所选图片请控制在2M以内")
        }
        // This list is filled only inside the loader callback below and then handed to addImages.
        val compareList = ArrayList<String>()

        FileListLoader.loadFilesAsync(context, pathList) { fileList: List<File> ->
            onImageFilesLoaded(compareList, fileList)
        }
    }

    private fun onImageFilesLoaded(
        compareList: ArrayList<String>, fileList: List<File>
    ) {
        // The view model receives the absolute paths of the files the loader returned, not the
        // picked path strings themselves.
        for (file in fileList) {
            compareList.add(file.absolutePath)
        }
        viewModel.addImages(compareList)
    }

    private fun initView(rootView: View) {
        ivBack = rootView.findViewById(R.id.iv_back)
        rcEquipment = rootView.findViewById(R.id.rc_equipment)
        rcFeedBackType = rootView.findViewById(R.id.rc_feed_back_type)
        etFeedBackContent = rootView.findViewById(R.id.et_feed_back_content)
        tvTextNum = rootView.findViewById(R.id.tv_text_num)
        rlFeedBackEdit = rootView.findViewById(R.id.rl_feed_back_edit)
        rcPickImage = rootView.findViewById(R.id.rc_pick_image)
        tvSubmmit = rootView.findViewById(R.id.tv_submmit)
        etPhone = rootView.findViewById(R.id.et_phone)
        tvImageNum = rootView.findViewById(R.id.tv_image_num)
        // The device and type lists each get a two-column vertical grid. A layout manager can
        // serve only one RecyclerView, hence the second instance.
        var layoutManager = GridLayoutManager(rootView.context, 2, GridLayoutManager.VERTICAL, false)
        rcEquipment.layoutManager = layoutManager
        layoutManager =
            GridLayoutManager(rootView.context, 2, GridLayoutManager.VERTICAL, false)
        rcFeedBackType.layoutManager = layoutManager

        val manager = LinearLayoutManager(rootView.context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rcPickImage.layoutManager = manager

        // Both lists share one adapter class and the view model. The second argument, 2 for types
        // and 1 for devices, tells the two instances apart.
        feedbackTypeAdapter = FeedBackTypeAdapter(viewModel, 2)
        feedbackDeviceAdapter = FeedBackTypeAdapter(viewModel, 1)
        feedbackImageAdapter = FeedbackImageAdapter()

        feedbackImageAdapter?.setListener(object : FeedbackImageAdapter.Listener {
            override fun onAddPhoto() {
                // Focus moves off the content box before the permission check and the picker
                // start.
                etFeedBackContent.clearFocus()
                tvTextNum.requestFocus()
                go2AlbumWithExplain()
            }

            override fun onDelete(position: Int) {
                removeImage(position)
            }
        })

        rcFeedBackType.adapter = feedbackTypeAdapter
        rcEquipment.adapter = feedbackDeviceAdapter
        rcPickImage.adapter = feedbackImageAdapter

        rcEquipment.addItemDecoration(RecycItemDecoration())
        rcFeedBackType.addItemDecoration(RecycItemDecoration())

        ivBack.setOnClickListener { v: View -> onBackClicked(v) }
        rlFeedBackEdit.setOnClickListener { onContentAreaClicked(it) }
        tvSubmmit.setOnClickListener{
            onSubmitClicked(rootView, it)
        }
        // While the content box can scroll, keep the parent from taking the touch
        etFeedBackContent.setOnTouchListener { v: View?, event: MotionEvent? ->
            val canScroll =
                etFeedBackContent.canScrollVertically(1) || etFeedBackContent.canScrollVertically(
                    -1
                )
            // Text that fits without scrolling leaves the parent free to take the touch.
            if (!canScroll) return@setOnTouchListener false
            // Asked on every event while the text can scroll. ACTION_UP releases the parent again,
            // and returning false still lets the EditText handle the touch itself.
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            if (event?.action == MotionEvent.ACTION_UP) {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // Caps the content at 500 characters. Each count change updates the counter text and
        // reports the length to the view model.
        TextWatcherUtils.addInputLimitWatcher(
            this, etFeedBackContent, 500,
            "最多输入500字符",
            object : TextWatcherUtils.EditNumListenner {
                override fun editNum(num: Int) {
                    tvTextNum.text =
                        num.toString() + getString(R.string.app_feed_back_submit_text_num)
                    viewModel.setDescLength(num)
                }
            })
    }

    fun removeImage(position: Int) {
        viewModel.removeImage(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Multi-image picker results come as a string list under "result", and a null list is
        // ignored.
        if (requestCode == PhotoUtils.getImageRequestCode() && data != null) {
            val result = data.getStringArrayListExtra("result")
            if(result != null){
                handlePickedPaths(result as ArrayList<String>)
            }
        } else {
            // Request code 1002 returns a single path under "result". With no path, an empty list
            // is still passed to handlePickedPaths.
            if (requestCode == 1002) {
                val path = data?.getStringExtra("result")
                val result = ArrayList<String>()
                if (path != null){
                    result.add(path)
                }
                handlePickedPaths(result)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener drops the adapter's reference to the callbacks that point back
        // into this fragment.
        feedbackImageAdapter?.setListener(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code and grant results to the imported storage-permission helper.
        onStoragePermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base onViewCreated runs. The window pans rather than resizing for the
        // keyboard, and the keyboard stays hidden on entry.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        // Requested only after observeViewModel has attached the observers.
        viewModel.requestFeedBackData()
    }

    fun openAlbum() {
        // Asks for at most the slots left out of four. For example, with 3 images selected the
        // picker allows 1.
        PhotoUtils.openImageSelector(this, 4 - viewModel.getSelectedImages().size, false)
    }

    fun go2AlbumWithExplain() {
        // True only when both read and write storage permissions are already held.
        val go2AlbumWithExplain = PermissionUtils.hasSelfPermissions(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        Logger2.d("go2AlbumWithExplain:$go2AlbumWithExplain")
        // Without them, an explanation dialog comes first and its callback starts the request.
        // Otherwise the request starts at once.
        if (!go2AlbumWithExplain) {
            showPermissionWithExplainForFragment(
                getString(R.string.storage_permission_title),
                getString(R.string.storage_permission_explain)
            ) {
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }
}
