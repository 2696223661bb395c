/*
 * Shows one answer record detail as a hybrid web page inside the app's hybrid web fragment. The
 * companion's start builds the page URL from a base URL plus childId, tid and timestamp, then
 * navigates there with those hybrid params, childId and tId. On view creation the fragment notes
 * the start time and logs a page-in event, and onDestroy reports the elapsed whole seconds. It
 * also registers an action the web page can call, and reloads the page when the shared identity
 * state matches.
 */
package com.syronix.iot.union.ui.answer.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import dialog.IotPageUrls
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import web.callback.PageFinishedCallbackClient
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.ui.web.action.AppParentModeAction
import com.syronix.page.model.BaseHybridParamsInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnswerQuestionDetailWebFragment : IoTUnionHybridFragment() {
    companion object {
        fun start(fragment: BaseFragment, childId: String, tId: String, tUuid: Long) {
            // The parameters are joined with '&', so they extend the query string the base URL
            // returns; tUuid is sent under the timestamp key.
            val url = IotPageUrls.instance.wrongbookType2Url() +
                    "&childId=$childId&tid=$tId&timestamp=$tUuid"
            fragment.navigateWithAnim(
                AppDirections.hybridChildAction(
                    BaseHybridParamsInfo.buildHybridParamsInfo(url).apply {
                        staticTitle = " "
                    },
                    childId,
                    tId
                )
            )
        }
    }

    private val args by navArgs<AnswerQuestionDetailWebFragmentArgs>()
    private val answerViewModel by viewModel<AnswerQuestionViewModel>()
    private val identityViewModel by inject<GlobalIdentityViewModel>()

    /**
     * Set in onViewCreated and read in onDestroy to work out the stay time; it stays 0 until the
     * view is created.
     */
    private var pageStartTime: Long = 0L

    //添加从WEB页面内部被调用 并且永久有效的方法 在此方法注册即可
    override fun registerActions() {
        super.registerActions()
        // Registered on top of the actions from super, under the name the web page uses to call
        // it.
        webView.registerHereditaryAction(
            "app_iot_parentModelAction",
            AppParentModeAction()
        )
    }

    //页面加载状态监听，回调为空
    override fun createPageStatusListener() = PageFinishedCallbackClient {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Whole seconds by integer division, so 2500 ms on the page gives 2.
        val stayTime = (System.currentTimeMillis() - pageStartTime) / 1000
        TraceDot.EventBuilder().apply {
            pageIn("answer_record_detail")
            pageDuration(stayTime.toString())
        }.send()
        // The same duration goes to a second tracker as a string.
        EventTracker.trackTiming("F8C_001", "page_duration", "$stayTime")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageStartTime = System.currentTimeMillis()

        TraceDot.EventBuilder().apply {
            pageIn("answer_record_detail")
        }.send()
        EventTracker.trackView("F8C_002")

        // Only a true emission shows the toast; false emissions do nothing.
        answerViewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                showShortToast("网络加载错误")
            }
        }

        identityViewModel.identityInfoLiveData.observe(viewLifecycleOwner) {
            // The safe call makes a null identity info fail the check, so the page reloads only
            // when both identityOpen and identity equal 1.
            if (it?.identityOpen == 1 && it.identity == 1) {
                webView.reload()
            }
        }
    }
}
