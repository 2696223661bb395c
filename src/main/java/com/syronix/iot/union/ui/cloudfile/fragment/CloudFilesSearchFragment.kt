/*
 * Shows a searchable three-column grid of cloud files for the child given in the navigation
 * arguments, filtered by a row of file-type radio buttons. The typed term is kept in folderName
 * and the checked tab's comma-separated extension list in folderId. loadFiles sends both, with the
 * device serial, to cloudfileIndexViewModel.fetchIndexData. Results come back through the
 * indexData LiveData into showFiles, which fills the grid adapter. Each emission of the device
 * LiveData rebuilds the tabs, so the tab set and currentDevice follow the latest device.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.common.log.Logger2
import app.device.config.isAxxFamilyDevice
import app.ui.util2.dpToPx
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import cloudfile.tab.CloudfileTabEntity
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.tools.util.SoftKeyBoardStatusUtils
import com.syronix.iot.union.ui.cloudfile.util.CloudfileGridAdapter
import com.syronix.iot.union.ui.cloudfile.viewholder.CloudfileIndexHolder
import com.syronix.iot.union.zoomimagelib2.R
import java.util.Locale

class CloudFilesSearchFragment: BaseCloudFilesListFragment() {

    override fun getViewLayoutId() = R.layout.fragment_cloudfile_search

    /**
     * Assigned in onViewCreated. It holds one button per entry of fileTypes, in the same order,
     * and selectType relies on that order.
     */
    private lateinit var radioGroup: RadioGroup

    /**
     * Latest device from the view model. It stays null until the device LiveData emits, and in
     * that case loadFiles sends a null serial.
     */
    private var currentDevice: Device? = null
    private val navArgsLazy by navArgs<CloudFilesSearchFragmentArgs>()


    /**
     * Builds a styled tab button with no radio indicator. The generated id matters because the
     * group's checked-change listener identifies buttons only by id.
     */
    private fun createTypeButton(context: Context) = RadioButton(context).apply {
        id = View.generateViewId()
        setButtonDrawable(null)
        setTextColor(
            AppCompatResources.getColorStateList(context,
                R.color.cloudfile_button_text_selector))
        background = AppCompatResources.getDrawable(context, R.drawable.cloudfile_button_selector)
        gravity = Gravity.CENTER
        textSize = 12f
        layoutParams = RadioGroup.LayoutParams(context.dpToPx(56f), context.dpToPx(32f)).apply {
            setMargins(0, 0, context.dpToPx(8f), 0)
        }
    }

    private fun loadFiles() {
        // Nothing is fetched without a search term, so switching tabs before searching only
        // updates folderId.
        if (folderName.isNotBlank() && folderName.isNotEmpty()) {
            if (!loadingView.isShowing()) {
                loadingView.showWithTimeout(this, -1L)
            }
            val sn: String? = currentDevice?.sn
            cloudfileIndexViewModel.fetchIndexData(navArgsLazy.childId, 1, 500, 1, folderId, folderName, sn)
        }
    }

    private fun showFiles(data: CloudfileIndexData?) {
        // The loading view is dismissed on every result, including empty or null data.
        loadingView.dismiss()

        val fileList = data?.files
        // Null data or a missing or empty file list clears the grid instead of leaving earlier
        // results visible.
        if (fileList.isNullOrEmpty()) {
            fileGridAdapter.replaceItems(emptyList())
        } else {
            fileGridAdapter.replaceItems(fileList)
        }
    }

    private val fileGridAdapter = CloudfileGridAdapter(editMode = false, holderProvider = CloudfileIndexHolder.Companion::build)

    private fun initFileListView(context: Context) {
        cloudfileRecyclerView.apply {
            // Picks the viewer from the file extension. Uppercasing with Locale.US keeps the match
            // independent of the device locale. For example, "jpg" becomes "JPG" and opens the
            // image detail, "pdf" goes to applyFilter, and any other type opens its URL, or does
            // nothing if the URL is null.
            fileGridAdapter.clickListener = { cloudFile ->
                when (cloudFile.fileType?.uppercase(Locale.US)) {
                    in setOf("PNG", "JPG", "JPEG") -> {
                        showAvatarDetail(cloudFile)
                    }
                    "PDF" -> {
                        applyFilter(cloudFile.fileUrl, cloudFile.fileId.toString(), cloudFile.filename)
                    }
                    else -> cloudFile.fileUrl?.let { openDocumentUrl(it) }
                }
            }
            // A long press opens the share dialog for that file, scoped to the same childId as the
            // search.
            fileGridAdapter.longClickListener = { cloudFile -> showShareDialog(cloudFile, navArgsLazy.childId) }
            adapter = fileGridAdapter
            val decorator = GridSpacingItemDecoration(3, ScreenUtil.dp2px(context, 12f), false)
            addItemDecoration(decorator)
            layoutManager = GridLayoutManager(context, 3)
        }
    }

    /**
     * Every device emission rebuilds the type tabs, and refreshDevice asks the view model to
     * produce that emission.
     */
    private fun initViewModel() {  cloudfileIndexViewModel.device.run {
        observe(viewLifecycleOwner, Observer<Device?> { device ->
            Logger2.info(TAG, "currentDevice=$device")
            currentDevice = device
            val isAxx = isAxxFamilyDevice(device)
            val types = mutableListOf(
                CloudfileTabEntity("全部", true, ""),
                CloudfileTabEntity("图片", false, "jpeg,jpg,png,bmp"),
                CloudfileTabEntity("文档", false, "docx,pdf,doc"))
            // The e-book tab is only offered for devices that support it
            if (isAxx) {
                types.add(CloudfileTabEntity("电子书", false, "epub"))
            }
            setTypeButtons(types)
        })
        cloudfileIndexViewModel.refreshDevice()
    }

        // Any modify result re-runs the current search so the grid reflects the change.
        cloudfileIndexViewModel.modifyResult.observe(viewLifecycleOwner) {
            loadFiles()
        }
        cloudfileIndexViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showShortToast(message)
        }
        // This is the only path by which search results reach the grid.
        cloudfileIndexViewModel.indexData.observe(viewLifecycleOwner) { data ->
            showFiles(data)
        }
        cloudfileIndexViewModel.registerUploadListener()


        uploadListViewModel.loadTasks()
        uploadListViewController.bind(viewLifecycleOwner, uploadFab, uploadListViewModel) {
            navigateBack()
        }
        uploadVisibilityViewModel.observe2(viewLifecycleOwner)
        uploadViewController.bindViewModel(viewLifecycleOwner, uploadFab, uploadVisibilityViewModel)
    }


    /**
     * Tabs in the order their buttons were added. selectType indexes into this list with the
     * checked button's child position.
     */
    private var fileTypes: List<CloudfileTabEntity> = emptyList()

    private fun selectType(position: Int) {
        // folderId carries the tab's extension list, for example "docx,pdf,doc". The first tab
        // carries an empty list.
        folderId = fileTypes[position].fileTypeList
        loadFiles()
    }

    private fun setTypeButtons(fileTypes: List<CloudfileTabEntity>) {
        this.fileTypes = fileTypes
        // Restores the filter of the tab marked as checked, which is the first tab in the list
        // built by initViewModel.
        fileTypes.firstOrNull { it.isChecked }?.let { folderId = it.fileTypeList }
        // Clears the buttons from a previous device emission so the tabs are not duplicated.
        radioGroup.removeAllViews()
        val context = requireContext()
        fileTypes.forEach { tab ->
            val radioButton = createTypeButton(context)
            radioButton.text = tab.name
            radioButton.isChecked = tab.isChecked
            radioGroup.addView(radioButton)
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Typing only updates folderName, and the fetch waits for a search. Clearing empties both
        // the term and the grid.
        searchView.setSearchListener(
            onClear = {
                folderName = ""
                fileGridAdapter.replaceItems(null)
            },
            onSearch = {
                folderName = it
                loadFiles()
            },
            onTextChanged = {
                folderName = it
            })
        // The cancel button is shown only while the soft keyboard is up. Hiding the keyboard also
        // drops focus from the search field.
        SoftKeyBoardStatusUtils.setOnSoftKeyBoardChangeListener(activity,
            object : SoftKeyBoardStatusUtils.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    searchView.showCancelBtn()
                }

                override fun keyBoardHide(height: Int) {
                    searchView.hideCancelBtn()
                    searchView.clearSearchEditFocus()
                }
            })
        // The group reports a button id. The null check covers an id with no matching child, and
        // the child index maps the button back to its entry in fileTypes.
        radioGroup.setOnCheckedChangeListener { group, radioButtonId ->
            val button = group.findViewById<RadioButton>(radioButtonId) ?: return@setOnCheckedChangeListener
            val viewIndex = group.indexOfChild(button)
            if (viewIndex >= 0) {
                selectType(viewIndex)
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the base call so the lateinit field is ready if initListeners runs from
        // there, because reading it earlier throws UninitializedPropertyAccessException.
        radioGroup = view.findViewById(R.id.typeGroup)
        view.findViewById<HorizontalScrollView>(R.id.typeHorizontalScrollView)
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // The adapter and layout are attached before the observers start, so the first indexData
        // result has a grid to fill.
        initFileListView(context)
        initViewModel()
    }

    companion object {
        private const val TAG = "CloudFilesSearchFragment"
    }
}
