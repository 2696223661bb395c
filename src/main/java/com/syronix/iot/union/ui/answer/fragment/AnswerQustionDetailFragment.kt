/*
 * Shows one answer-record detail screen: on creation it asks AnswerQuestionViewModel to load the
 * detail for the childId and tId navigation arguments, then observes five LiveData streams and
 * fills a matching custom view for each, showing a view only once non-null data arrives for it.
 * Loading is requested again from the status view's retry button and whenever the global identity
 * state reports type 1 and state 1. Network-error and empty flags from the same view model drive
 * the shared StatusView, which must be bound to the root view before initView reads its title bar.
 * Back taps are reported to two tracking channels before navigating back.
 */
package com.syronix.iot.union.ui.answer.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.DetailItemModelBean
import com.syronix.iot.union.ui.answer.customview.DetailMixItemView
import com.syronix.iot.union.ui.answer.customview.DetailPointView
import com.syronix.iot.union.ui.answer.customview.DetailVideoView
import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iotunion.R
import app.shared.lib.core.stats.report.Analytics
import app.shared.lib.core.screen.ScreenUtil
import app.shared.lib.core.ui.helper.NavigationHelper
import app.iot.union.common.util.toast.ToastHelper
import app.shared.lib.core.widget.StatusView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated("4.0")
class AnswerQustionDetailFragment : BaseFragment() {
    /**
     * Resolved lazily from the fragment arguments through
     * AnswerQustionDetailFragmentArgs.fromBundle, so a missing or null childId or tId throws on
     * first access, which is in onCreate.
     */
    private val args: AnswerQustionDetailFragmentArgs by navArgs()
    
    override fun isTitleBarVisible(): Boolean {
        return false
    }
    
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_answer_qustion_detail
    }
    
    private val viewModel by viewModel<AnswerQuestionViewModel>()
    private val identityViewModel by inject<GlobalIdentityViewModel>()
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusView.bind(view)
        initView(view)
        observeData()
    }
    
    /**
     * Nullable because they are assigned only in initView, after the layout exists; the bind
     * methods reach them through safe calls.
     */
    var questionView: DetailMixItemView? = null
    var videoView: DetailVideoView? = null
    var answerView: DetailMixItemView? = null
    var thinkView: DetailMixItemView? = null
    var pointView: DetailPointView? = null
    
    private fun initView(view: View) {
        questionView = view.findViewById(R.id.dm_question)
        videoView = view.findViewById(R.id.dm_video)
        answerView = view.findViewById(R.id.dm_answer)
        thinkView = view.findViewById(R.id.dm_think)
        pointView = view.findViewById(R.id.dm_poin)

        statusView.setTitle("")
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        // Extend the title bar by the status bar height and push its content below it
        val params = statusView.titleBar()?.layoutParams as LinearLayout.LayoutParams
        // The cast above needs titleBar() to be non-null and laid out in a LinearLayout. The
        // height grows by the status bar and the same amount becomes top padding, so a 48px bar
        // under a 24px status bar becomes 72px tall and keeps 48px for its content.
        params.height += ScreenUtil.getStatusBarHeight(hostContext())
        statusView.titleBar()?.setLayoutParams(params)
        statusView.titleBar()?.setPadding(0, ScreenUtil.getStatusBarHeight(hostContext()),0,0)
    }
    
    private fun onBackClick(it: View) {

        // The same event name goes to both TraceDot and Analytics before the fragment leaves the
        // back stack.
        val trace = TraceDot.Builder()
        trace.setEvent("answer_record_detail_back")
        trace.report()
        Analytics.trackEvent("answer_record_detail_back")
        NavigationHelper.navigateBack(this)
    }
    
    
    /**
     * Created with the fragment instance, then bound to each new root view in onViewCreated.
     */
    private val statusView = StatusView(true)
    
    private fun observeData() {
        // Observers are tied to viewLifecycleOwner, so they detach with the view, and a recreated
        // view receives the latest values again without a new load.
        viewModel.question().observe(viewLifecycleOwner, this::bindQuestion)
        viewModel.answer().observe(viewLifecycleOwner, this::bindAnswer)
        viewModel.video().observe(viewLifecycleOwner, this::bindVideo)
        viewModel.think().observe(viewLifecycleOwner, this::bindThink)
        viewModel.point().observe(viewLifecycleOwner, this::bindPoint)

        viewModel.networkError().observe(viewLifecycleOwner, this::handleNetworkError)
        viewModel.emptyState().observe(viewLifecycleOwner, this::handleEmptyState)
        statusView.retryView().setOnClickListener(this::onRetryClick)

        // If the identity state already matches when this is observed, a reload runs alongside the
        // one started in onCreate.
        identityViewModel.identityState().observe(viewLifecycleOwner, this::onIdentityChanged)
    }

    /**
     * A null value leaves the view untouched; only non-null data makes it visible.
     */
    private fun bindQuestion(bean: DetailItemModelBean?){
        bean ?: return
        questionView?.bindData(bean)
        questionView?.visibility = View.VISIBLE
    }
    private fun bindAnswer(bean: DetailItemModelBean?){
        bean ?: return
        // Unlike the other sections, the answer view is also given the fragment itself.
        answerView?.answerBindData(this,bean)
        answerView?.visibility = View.VISIBLE
    }
    private fun bindVideo(bean: DetailItemModelBean?){
        bean ?: return
        videoView?.bindData(bean)
        videoView?.visibility = View.VISIBLE
    }
    private fun bindThink(bean: DetailItemModelBean?){
        bean ?: return
        thinkView?.bindData(bean)
        thinkView?.visibility = View.VISIBLE
    }
    private fun bindPoint(bean: DetailItemModelBean?){
        bean ?: return
        pointView?.bindData(bean)
        pointView?.visibility = View.VISIBLE
    }


    
    
    /**
     * The status view takes both true and false, but only true also shows a toast.
     */
    private fun handleNetworkError(showError: Boolean) {
        statusView.setNetworkError(showError)
        if (showError) {
            ToastHelper.show(this, "\u7f51\u7edc\u52a0\u8f7d\u9519\u8bef")
        }
    }
    
    /**
     * False switches the status view back to the content layout.
     */
    private fun handleEmptyState(showEmpty: Boolean) {
        if (showEmpty) {
            statusView.showEmpty(getString(R.string.app_answer_empt_data))
        } else {
            statusView.showContent()
        }
    }
    
    /**
     * Reloads with the same two arguments that onCreate used.
     */
    private fun onRetryClick(view: View) {
        viewModel.loadDetail(args.childId, args.tId)
    }
    
    
    private fun onIdentityChanged(identityState: GlobalIdentityViewModel.IdentityState?) {
        identityState ?: return
        
        // Any other combination of type and state is ignored, as is a null state.
        if (identityState.type == 1
            && identityState.state == 1
        ) {
            viewModel.loadDetail(args.childId, args.tId)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested once per fragment instance rather than per view, so returning from the back
        // stack reuses the view model's results instead of loading again.
        viewModel.loadDetail(args.childId, args.tId)
        Analytics.trackPage("F8C_002")

    }
    
}
