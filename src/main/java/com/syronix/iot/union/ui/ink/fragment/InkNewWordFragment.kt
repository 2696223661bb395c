/*
 * Lets the user either write a new text document (a title plus a body) and upload it as a .txt
 * file, or view an existing document fetched from a URL and delete it. The mode depends on whether
 * navArgs.wordTitle is empty, and configPage, initView, initData and onPageBackPressed all branch
 * on that same check. In write mode, text watchers keep the character counters and the commit
 * button's state current. Commit writes the file and hands it to InkWordModel.watchFileUpload.
 * LiveData results from the view model then drive the dialogs, and those dialogs end by posting to
 * the "ink_list_update" bus and navigating back.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import app.event.bus.MessageBus
import upload.util.FileUtils2
import app.file.util.TextFileWriter
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.KeyboardUtils
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.ink.model.InkWordModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class InkNewWordFragment : BaseCommonFragment() {

    private var newWordLayout: ConstraintLayout? = null
    private var titleInput: EditText? = null
    private var titleSizeText: TextView? = null
    private var wordLine: View? = null
    private var contentInput: EditText? = null
    private var commitButton: RoundTextView? = null
    private var contentSizeText: TextView? = null
    private var inkScrollView: NestedScrollView? = null
    private var lookContentText: TextView? = null

    /**
     * Counter label for the title. Filled by String.format with the trimmed length, so a
     * 3-character title shows "3/10".
     */
    private var titleSizeFormat = "%s/10"

    /**
     * Counter label for the body, for example "250/1000". The 1000 also appears as the highlight
     * threshold in the content watcher.
     */
    private var contentSizeFormat = "%s/1000"

    private val navArgs by navArgs<InkNewWordFragmentArgs>()

    private val viewModel by viewModel<InkWordModel>()

    /**
     * Enables commit only when both trimmed fields are non-empty. A title of "   " trims to length
     * 0, so it keeps the button disabled even though the field shows characters.
     */
    private fun updateCommitButton() {
        val titleLength = titleInput?.text.toString().trim().length
        val contentLength = contentInput?.text.toString().trim().length
        if (titleLength > 0 && contentLength > 0) {
            commitButton?.isClickable = true
            commitButton?.setTextColor(mContext.resources.getColor(R.color.white))
            commitButton?.setBackgroundColor(mContext.resources.getColor(R.color.text_color_fe5c1e))
        } else {
            commitButton?.isClickable = false
            // The disabled text colour is a translucent white parsed from a literal, while the
            // enabled state uses a colour resource.
            commitButton?.setTextColor(Color.parseColor("#99ffffff"))
            commitButton?.setBackgroundColor(mContext.resources.getColor(R.color.text_color_18_fe5c1e))
        }
    }

    /**
     * Builds the payload as the trimmed title, a newline, then the trimmed body. It writes that
     * text to "<files dir>/<trimmed title>.txt", so a title "Notes" gives a file named Notes.txt.
     * If the file is missing after the write, it shows the failure dialog, whose retry button
     * calls this method again.
     */
    private fun uploadWordFile() {
        val content = StringBuilder()
        content.append(titleInput?.text.toString().trim())
            .append("\n")
            .append(contentInput?.text.toString().trim())

        var uploadFilePath = FileUtils2.getFilesFilePath(mContext, "txt")
        Logger2.log("InkTransferFragment:  upload file path : $uploadFilePath")
        uploadFilePath =
            "$uploadFilePath${File.separator}${titleInput?.text.toString().trim()}.txt"
        TextFileWriter.write(content.toString(), uploadFilePath)

        // Existence of the file on disk is the only success check made on the write before
        // uploading.
        val uploadFile = File(uploadFilePath)
        if (!uploadFile.exists()) {
            showUploadFailDialog()
            return
        }
        Logger2.log("InkTransferFragment:  upload file name : ${uploadFile.path}")

        // The upload result comes back asynchronously through viewModel.uploadResult, which
        // handleUploadState observes.
        viewModel.watchFileUpload(navArgs.deviceId, uploadFile, "2", navArgs.childId)
    }

    private fun addTextWatchers() {
        titleInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Recomputes from the field instead of using s, and trims it, so " ab " shows "2/10".
            // Leading and trailing spaces never count.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val titleLength = titleInput?.text.toString().trim().length
                titleSizeText?.text =
                    String.format(titleSizeFormat, titleLength)
            }

            // Re-evaluates the commit button on every edit. The counter turns the highlight colour
            // only at exactly 10 trimmed characters, and any other length, including 0, stays
            // grey.
            override fun afterTextChanged(s: Editable?) {
                updateCommitButton()
                if ((titleInput?.text.toString().trim().length) == 10) {
                    titleSizeText?.setTextColor(mContext.resources.getColor(R.color.text_color_fe5c1e))
                } else {
                    titleSizeText?.setTextColor(mContext.resources.getColor(R.color.text_color_9da0a3))
                }
            }

        })

        contentInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Same trimmed counting as the title watcher, applied to the body counter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val contentLength = contentInput?.text.toString().trim().length
                contentSizeText?.text =
                    String.format(contentSizeFormat, contentLength)
            }

            // Highlights the body counter only at exactly 1000 trimmed characters and refreshes
            // the commit button after each change.
            override fun afterTextChanged(s: Editable?) {
                updateCommitButton()
                if ((contentInput?.text.toString().trim().length) == 1000) {
                    contentSizeText?.setTextColor(mContext.resources.getColor(R.color.text_color_fe5c1e))
                } else {
                    contentSizeText?.setTextColor(mContext.resources.getColor(R.color.text_color_9da0a3))
                }
            }

        })
    }

    /**
     * Called once from setListener. The first three observers are tied to viewLifecycleOwner and
     * stop when the view is destroyed. The textResult observer is tied to the fragment's own
     * lifecycle.
     */
    private fun observeViewModel() {
        viewModel.errorResult.observe(viewLifecycleOwner) { handleActionState(it) }
        viewModel.uploadResult.observe(viewLifecycleOwner) { handleUploadState(it) }
        viewModel.deleteResult.observe(viewLifecycleOwner) { handleDeleteSuccess(it) }
        viewModel.textResult.observe(this@InkNewWordFragment) {
            showLookContent(it)
        }
    }

    private fun handleActionState(it: ApiResult.Failure) {
        showErrorToast2(it)
    }

    /**
     * Success opens the success dialog. A Failure is split by error code into the limit dialog or
     * the retryable failure dialog. Any other ApiResult produces no dialog.
     */
    private fun handleUploadState(it: ApiResult<Any>) {
        if (it is ApiResult.Success<Any>) {
            showUploadSuccessDialog()
        }

        if (it is ApiResult.Failure) {
            // 444: upload limit reached
            if (it.errorCode == 444) {
                showUploadMaxDialog()
            } else {
                showUploadFailDialog()
            }
        }
    }

    /**
     * The argument is not inspected, so every value emitted on deleteResult is handled as a
     * completed deletion. It posts true on the list-update bus, shows a toast and leaves the page.
     */
    private fun handleDeleteSuccess(it: ApiResult<Any>) {
        MessageBus.get("ink_list_update").post(true)
        showShortToast("删除成功")
        navigateBack()
    }

    /**
     * Closes the loading dialog opened in initData and shows the fetched text in the read-only
     * view.
     */
    private fun showLookContent(state: String) {
        hideLoadingDialog()
        lookContentText?.text = state
    }

    /**
     * Confirmation for the title bar's delete action. The delete request goes out only when
     * navArgs.id is non-empty; otherwise only a toast is shown. The outcome arrives via
     * deleteResult.
     */
    private fun showDeleteDialog() {
        NormalDialogFragment.Builder().run {
            setTitleText(mContext.resources.getString(R.string.water_del_word))
            setContentText(mContext.resources.getString(R.string.water_del_content))
            setLeftText(mContext.resources.getString(R.string.app_dialog_cancel))
            setRightText(mContext.resources.getString(R.string.app_dialog_sure))
            setTouchOutsideCancelable(false)
            setOnActionListener { dialogBtn ->
                when (dialogBtn) {
                    is LeftBtn -> {
                        Logger2.log("word showDeleteDialog cancel ")
                    }
                    is RightBtn -> {
                        if (navArgs.id.isEmpty()){
                            showShortToast("删除文档错误，请稍后再试")
                        }else{
                            viewModel.watchFileDelete(navArgs.deviceId, navArgs.id, navArgs.childId)
                        }
                    }
                }
            }
        }.let {
            it.build().tryShowFragment(this@InkNewWordFragment)
        }
    }

    /**
     * Cancel just logs. Retry reruns uploadWordFile with whatever the fields hold at that moment,
     * rewriting the file before uploading again.
     */
    private fun showUploadFailDialog() {
        NormalDialogFragment.Builder().run {
            setTitleText(mContext.resources.getString(R.string.water_upload_fail))
            setContentText(mContext.resources.getString(R.string.water_upload_fail_content))
            setLeftText(mContext.resources.getString(R.string.app_dialog_cancel))
            setRightText(mContext.resources.getString(R.string.water_upload_fail_again))
            setTouchOutsideCancelable(false)
            setOnActionListener { dialogBtn ->
                when (dialogBtn) {
                    is LeftBtn -> {
                        Logger2.log("word showFailDialog cancel")
                    }
                    is RightBtn -> {
                        uploadWordFile()
                    }
                }
            }
        }.let {
            it.build().tryShowFragment(this@InkNewWordFragment)
        }
    }

    /**
     * Any button press posts to "ink_list_update" and navigates back, so this dialog always ends
     * the page.
     */
    private fun showUploadMaxDialog() {
        NormalDialogFragment.Builder().run {
            setTitleText(mContext.resources.getString(R.string.water_upload_max))
            setContentText(mContext.resources.getString(R.string.water_upload_max_content))
            setMiddleText(getString(R.string.app_known))
            setTouchOutsideCancelable(false)
            setOnActionListener { dialogBtn ->
                Logger2.log("word showMaxDialog :" + dialogBtn.javaClass.simpleName)
                MessageBus.get("ink_list_update").post(true)
                navigateBack()
            }
        }.let {
            it.build().tryShowFragment(this@InkNewWordFragment)
        }
    }

    /**
     * Same exit path as the limit dialog: any button press posts to the list-update bus and then
     * leaves the page.
     */
    private fun showUploadSuccessDialog() {
        NormalDialogFragment.Builder().run {
            setTitleText(mContext.resources.getString(R.string.water_upload_success))
            setContentText(mContext.resources.getString(R.string.water_upload_success_content))
            setMiddleText(getString(R.string.app_known))
            setTouchOutsideCancelable(false)
            setOnActionListener { dialogBtn ->
                Logger2.log("word howSuccessDialog :" + dialogBtn.javaClass.simpleName)
                MessageBus.get("ink_list_update").post(true)
                navigateBack()
            }
        }.let {
            it.build().tryShowFragment(this@InkNewWordFragment)
        }
    }

    /**
     * In write mode, the back-pressed callback is enabled so onPageBackPressed can ask before
     * discarding text. In view mode, the page is titled with the document's title.
     */
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageIsOpenPaddingStatusHeight = true
        if (navArgs.wordTitle.isEmpty()) {
            config.pageTitle = "新建图文"
            config.pageIsBackPressedCallback = true
        } else {
            config.pageTitle = navArgs.wordTitle
            config.pageIsBackPressedCallback = false
        }
    }

    /**
     * Fetches the document text only when both url and wordTitle are set. The loading dialog shown
     * here is hidden by showLookContent when textResult emits.
     */
    override fun initData() {
        super.initData()
        if (navArgs.url.isNotEmpty() && navArgs.wordTitle.isNotEmpty()) {
            showLoadingDialog()
            viewModel.requestUrlText(navArgs.url)
        }
    }

    /**
     * Binds the views. Write mode shows the editor and hides the reader. View mode does the
     * opposite, clears the reader text until the fetch completes, and turns the title bar's right
     * text into the delete action.
     */
    override fun initView(contentView: View) {
        super.initView(contentView)
        newWordLayout = contentView.findViewById(R.id.cl_new_word)
        titleInput = contentView.findViewById(R.id.et_word_title)
        titleSizeText = contentView.findViewById(R.id.tv_word_title_size)
        wordLine = contentView.findViewById(R.id.view_word_line)
        contentInput = contentView.findViewById(R.id.et_word_content)
        commitButton = contentView.findViewById(R.id.tv_commit_upload)
        contentSizeText = contentView.findViewById(R.id.tv_word_content_size)
        inkScrollView = contentView.findViewById(R.id.nsv_ink_view)
        lookContentText = contentView.findViewById(R.id.tv_look_content)

        if (navArgs.wordTitle.isEmpty()) {
            newWordLayout?.visibility = View.VISIBLE
            inkScrollView?.visibility = View.GONE
            lookContentText?.visibility = View.GONE
        } else {
            newWordLayout?.visibility = View.GONE
            inkScrollView?.visibility = View.VISIBLE
            lookContentText?.visibility = View.VISIBLE
            lookContentText?.text = ""
            titleBar?.let { it ->
                it.setRightTitle("删除")
                it.setRightTextColor(mContext.resources.getColor(R.color.text_color_fe5c1e))
                it.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                    override fun onCenterClick() {}
                    override fun onRightClick() {
                        super.onRightClick()
                        showDeleteDialog()
                    }
                })
            }

        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_ink_new_word
    }

    /**
     * The first updateCommitButton call sets the initial disabled state before any typing, and the
     * watchers and observers are attached after it.
     */
    override fun setListener() {
        super.setListener()
        updateCommitButton()
        addTextWatchers()
        observeViewModel()

        commitButton?.let {

            it.setOnClickListener {
                uploadWordFile()
            }
            // Called again because Android's setOnClickListener makes the view clickable. Without
            // this call the button would accept taps while the fields are still empty.
            updateCommitButton()
        }
    }

    /**
     * Left-back is deliberately a no-op here, and back handling goes through onPageBackPressed.
     */
    override fun onLeftBackPressed() {
    }

    /**
     * Hides the soft keyboard first. View mode leaves at once. In write mode, it asks for
     * confirmation only when both trimmed fields have text, so a title with an empty body is
     * discarded without a prompt.
     */
    override fun onPageBackPressed(doReturn: Boolean) {
        super.onPageBackPressed(doReturn)
        if (mContext is Activity) {
            KeyboardUtils.hideKeyboard(mContext as Activity)
        }
        if (navArgs.wordTitle.isNotEmpty()) {
            navigateBack()
            return
        }
        val titleLength = titleInput?.text.toString().trim().length
        val contentLength = contentInput?.text.toString().trim().length
        if (titleLength > 0 && contentLength > 0) {
            NormalDialogFragment.Builder().run {
                setTitleText(mContext.resources.getString(R.string.water_word_back_title))
                setContentText(mContext.resources.getString(R.string.water_word_back_content))
                setLeftText(mContext.resources.getString(R.string.app_dialog_cancel))
                setRightText(mContext.resources.getString(R.string.app_dialog_sure))
                setTouchOutsideCancelable(false)
                setOnActionListener { dialogBtn ->
                    when (dialogBtn) {
                        is LeftBtn -> {
                            Logger2.log("image showDeleteDialog cancel ")
                        }
                        is RightBtn -> {
                            // Confirming discards the typed text and leaves without uploading.
                            navigateBack()
                        }
                    }
                }
            }.let {
                it.build().tryShowFragment(this@InkNewWordFragment)
            }
        } else {
            navigateBack()
        }
    }
}
