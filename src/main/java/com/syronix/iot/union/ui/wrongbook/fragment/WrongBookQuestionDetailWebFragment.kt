/*
 * Shows a wrong-book question detail page as a hybrid web page below a native title view. `launch`
 * builds the page URL from childId and tid and navigates here, and `navArgs` reads the same values
 * back. `onViewCreated` gives the numeric child id and tid to the view model and starts observing
 * it. When the web page finishes loading, `refresh(0L)` runs. Each non-null result then sends the
 * image URL to the page and copies fields into `searchDetail`.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.hybrid.webview.BaseWebViewClient
import app.navigation.directions.AppDirections
import app.ui.util2.DensityUtils
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import com.syronix.export.HybridCommon
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import dialog.IotPageUrls
import org.koin.androidx.viewmodel.ext.android.viewModel
import web.callback.PageFinishedCallbackClient

class WrongBookQuestionDetailWebFragment : IoTUnionHybridFragment() {

    private val navArgs by navArgs<WrongBookQuestionDetailWebFragmentArgs>()
    private val viewModel by viewModel<WrongBookQuestionDetailViewModel>()

    private fun observeViewModel() {
        // The observer is tied to `viewLifecycleOwner`, so it stops when the view is destroyed. A
        // null value is ignored.
        viewModel.wrongBookQuestionDetailLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // This runs on every non-null emission, so each refresh resends the image URL from
                // the navigation arguments.
                sendNativeAction("setupWrongBookImageUrl", "{ imageUrl:\"${navArgs.imageUrl}\"}")
                it.searchDetail?.apply {
                    is_vip = it.is_vip
                    course = it.course
                    // `childId` must be a decimal string; `toLong()` throws
                    // `NumberFormatException` otherwise, here and in `onViewCreated`.
                    child_id = navArgs.childId.toLong()
                }
            }
        }

    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The title is inflated without a parent and added to `rootView` before `super.initView`
        // runs. A click anywhere on it navigates back.
        val titleChildView = View.inflate(context, R.layout.layout_wrong_title, null)
        (rootView as ViewGroup).addView(titleChildView)
        super.initView(inflater, container, savedInstanceState)
        titleChildView.setOnClickListener {
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ids are set before `observeViewModel`, and both run before the page-finished
        // callback can call `refresh`.
        viewModel.setChildId(navArgs.childId.toLong())
        viewModel.setTid(navArgs.tId)
        observeViewModel()
    }

    override fun createPageStatusListener(): BaseWebViewClient? {
        return PageFinishedCallbackClient {
            // The refresh waits for the page to finish loading, so the later `sendNativeAction`
            // goes to a page that has loaded.
            viewModel.refresh(0L)
        }
    }

    override fun adjustLayoutMargin(savedInstanceState: Bundle?) {
        super.adjustLayoutMargin(savedInstanceState)
        HybridCommon.configWebView(webView, 1)
        (webView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // This sets the web view's top margin to 40 dp, converted to pixels. The `!!` throws
            // if the fragment has no context when this runs.
            topMargin = context?.run { DensityUtils.dp2px(this, 40f) }!!
            webView.layoutParams = this
        }
    }

    companion object {
        fun launch(fragment: Fragment, imageUrl: String, childId: String, tId: String) {
            // `childId` and `tId` are appended to the page URL and also passed as separate
            // navigation arguments. The hybrid title bar is turned off.
            fragment.navigateWithAnim(AppDirections.hybridInfoAction(BaseHybridParamsInfo.buildHybridParamsInfo("${IotPageUrls.instance.wrongbookType1Url()}&childId=$childId&tid=${tId}").apply {
                isShowTitleBar = false
            }, imageUrl, childId, tId))
        }
    }
}
