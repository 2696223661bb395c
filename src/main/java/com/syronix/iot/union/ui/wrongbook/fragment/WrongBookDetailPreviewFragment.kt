/*
 * Shows a generated PDF preview of a paper, lets the user switch four display options, and shares
 * the result. initData subscribes to the view model's load-state LiveData and then starts
 * generation with the paperId and childId navigation arguments. Each emission hides the loading
 * dialog and then either loads the emitted path into pdfRenderView or shows the failure page. Each
 * option row toggles its checkbox. The checkbox listener writes one field of the view model's
 * displayOptions and requests a new PDF with the loading view shown. Sharing uses the path held in
 * the view model's message.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.navigation.fragment.navArgs
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import lib.base.iot.share.FileShareHelper
import com.syronix.iot.union.databinding.FragmentWrongBookDetailPreviewBinding
import com.syronix.iot.union.mod.page.LoadingCallback
import com.syronix.iot.union.mod.page.view.CustomLoadingView
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookDetailPreviewViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class WrongBookDetailPreviewFragment : BaseCommonFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Koin supplies this view model. It holds displayOptions, the load-state LiveData, and the
     * message path that sharePdf reads.
     */
    private val viewModel: WrongBookDetailPreviewViewModel by viewModel()

    /**
     * Assigned in getViewLayout; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding : FragmentWrongBookDetailPreviewBinding

    /**
     * Parsed lazily from the fragment's arguments Bundle on first access, so a missing paperId or
     * childId fails at that point.
     */
    private val args: WrongBookDetailPreviewFragmentArgs by navArgs()

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.pageTitle = "组卷预览"
        config.pageInitDefaultCallbackView = true
    }

    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentWrongBookDetailPreviewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun getViewLayoutId(): Int = 0

    override fun initData() {
        super.initData()
        // Observed with the fragment as lifecycle owner. The pair's first value decides success,
        // and its second is the path handed to the renderer.
        viewModel.loadPdfStateLiveData.observe(this) {
            hideLoadingDialog()
            val isAvailable = it.first
            val filePath = it.second
            if(isAvailable) {
                showSuccess()
                viewBinding.pdfRenderView.load(filePath)
            }else {
                showLoadingFail()
            }
        }
        viewModel.generateAndDownloadPdf(args.paperId, args.childId)
    }

    override fun initDefaultCallbackView(view: View?) {
        super.initDefaultCallbackView(view)

        // Safe calls and a safe cast mean that if the load layout or the LoadingCallback is
        // absent, the hint text is simply left unset.
        loadService?.loadLayout?.getYourCallback(LoadingCallback::class.java)?.let {
            (it as? LoadingCallback)?.apply {
                setHintText("生成预览中...")
                rootView?.findViewById<CustomLoadingView>(R.id.loading_view)?.setHintText("生成预览中...")
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // Converts 20 dp to pixels for this device's density before giving it to the renderer.
        viewBinding.pdfRenderView.setDividerHeight(DensityUtils.dp(requireContext(), 20f))

        viewBinding.btDownloadShare.setOnClickListener(this)

        viewBinding.llBookmark.setOnClickListener(this)
        viewBinding.llAnswerArea.setOnClickListener(this)
        viewBinding.llAddAnswer.setOnClickListener(this)
        viewBinding.llLargerFont.setOnClickListener(this)

        viewBinding.cbBookmark.setOnCheckedChangeListener(this)
        viewBinding.cbAnswerArea.setOnCheckedChangeListener(this)
        viewBinding.cbAddAnswer.setOnCheckedChangeListener(this)
        viewBinding.cbLargerFont.setOnCheckedChangeListener(this)
    }

    /**
     * Regenerates without calling showLoading, unlike a change to a display option.
     */
    override fun onRequestData() {
        loadData(false)
    }

    private fun loadData(showLoadingView: Boolean = true) {
        if (showLoadingView) {
            showLoading()
        }
        viewModel.generateAndDownloadPdf(args.paperId, args.childId)
    }

    /**
     * Bookmark maps to isVisible, answer area to isSelected, add answer to isChecked and larger
     * font to isExpanded. Every change ends in loadData() with its default true. For example,
     * turning cbBookmark on sets isVisible = true, shows the loading view and requests a new PDF
     * for the same paperId and childId.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(buttonView) {
            viewBinding.cbBookmark -> {
                Logger2.log(TAG, "cbBookmark: isChecked = $isChecked")
                viewModel.displayOptions.isVisible = isChecked
            }
            viewBinding.cbAnswerArea -> {
                Logger2.log(TAG, "cbAnswerArea: isChecked = $isChecked")
                viewModel.displayOptions.isSelected = isChecked
            }
            viewBinding.cbAddAnswer -> {
                Logger2.log(TAG, "cbAddAnswer: isChecked = $isChecked")
                viewModel.displayOptions.isChecked = isChecked
            }
            viewBinding.cbLargerFont -> {
                Logger2.log(TAG, "cbLargerFont: isChecked = $isChecked")
                viewModel.displayOptions.isExpanded = isChecked
            }
            else -> {}
        }
        loadData()
    }

    /**
     * Row clicks only toggle the matching checkbox. The option update happens in onCheckedChanged,
     * so row clicks and direct checkbox taps take the same path.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_bookmark -> viewBinding.cbBookmark.toggle()
            R.id.ll_answer_area -> viewBinding.cbAnswerArea.toggle()
            R.id.ll_add_answer -> viewBinding.cbAddAnswer.toggle()
            R.id.ll_larger_font -> viewBinding.cbLargerFont.toggle()
            R.id.bt_download_share -> sharePdf()
        }
    }

    /**
     * If no file exists at the path in message, a toast is shown instead of opening the share flow
     * with MIME type application/pdf.
     */
    private fun sharePdf() {
        val shareFile = File(viewModel.message)
        Logger2.log(TAG, "sharePdf: path = ${shareFile.absolutePath}")
        if (shareFile.exists()) {
            FileShareHelper.shareFile(requireActivity(), shareFile, "application/pdf")
        } else {
            showShortToast("分享失败，请稍后重试")
        }
    }

    /**
     * If the base back handling throws any Exception, the host activity is finished instead, when
     * one is attached.
     */
    override fun onLeftBackPressed() {
        try {
            super.onLeftBackPressed()
        } catch (e: Exception) {
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "WrongBookDetailPreviewFragment"
    }

}
