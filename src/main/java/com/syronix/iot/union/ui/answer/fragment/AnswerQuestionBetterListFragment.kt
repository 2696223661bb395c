/*
 * Shows a child's answer records in a WebView inside a NestedScrollView, with paging driven by
 * scroll position and pull-to-refresh. loadRecords asks the view model for a page. The observers
 * in observeViewModel push the list to the page as JSON through setuplist, set the footer status
 * and switch between the web and no-data layouts. The page calls back through the RecordBridge
 * JavaScript interface, and a record click opens the detail fragment. The flags isRefresh,
 * canLoadMore and isFirstLoad are set by the request side and cleared by the observers, so a
 * request must go through loadRecords for them to stay consistent.
 */
package com.syronix.iot.union.ui.answer.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.WebOnclickData
import com.syronix.iot.union.ui.answer.customview.LocalWebView
import com.syronix.iot.union.ui.answer.customview.TYLoadView
import com.syronix.iot.union.ui.home.customview.HomeTabDataListener
import com.syronix.iot.union.ui.home.fragment.HomeBaseFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.home.viewmodel.HomeAnswerQuestionViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.EventTracker
import app.base.DeviceInfo2
import app.common.log.Logger2
import iot.config.AppConfig2
import dialog.IotPageUrls
import app.ui.util2.DensityUtils

class AnswerQuestionBetterListFragment : HomeBaseFragment(), HomeFragment.IRefreshPage {

    /**
     * Read from the arguments in onViewCreated. A value of 0 means no child was given, and no load
     * starts there.
     */
    private var childId = 0L

    private var webView: LocalWebView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var scrollView: NestedScrollView? = null
    private var loadView: TYLoadView? = null
    private var noDataLayout: ConstraintLayout? = null
    private var noDataText: TextView? = null
    private var webLayout: LinearLayout? = null

    /**
     * Set only by a parsed bridge click and cleared after navigating, so the click observer opens
     * the detail page only after a real tap.
     */
    private var recordClicked:Boolean = false

    //tab是否有数据
    private var tabDataListener: HomeTabDataListener? = null

    private val viewModel by viewModel<HomeAnswerQuestionViewModel>()

    /**
     * True means the next result replaces the list (setuplist gets "0") and may swap in the
     * no-data layout. Each result or error sets it back to false.
     */
    private var isRefresh: Boolean = true

    /**
     * Lowered by loadRecords and raised again by the list or error observer, so scroll events
     * cannot stack requests.
     */
    private var canLoadMore: Boolean = true

    /**
     * Makes tabDataListener hear about data once per child; switchChild sets it back to true.
     */
    private var isFirstLoad: Boolean = true


    /**
     * In dp. The scroll threshold is content height minus dp2px(619 + 150), i.e. 769 dp. At
     * density 2 and a 3000 px content height, loading starts once scrollY passes 3000 − 1538 =
     * 1462 px.
     */
    private var dataOffset = 619

    /**
     * String form of the current child id. switchChild compares against it to skip repeats, and it
     * goes to the request and the detail page.
     */
    var childKey: String = ""

    private var url:String = IotPageUrls.instance.questionRecordUrl()


    companion object {
        fun newInstance(id: Long): AnswerQuestionBetterListFragment {
            val bundle = Bundle()
            bundle.putLong("childId", id)
            val fragment =
                AnswerQuestionBetterListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_answer_better
    }

    private val visibilityListener = object : OnFragmentVisibilityListener {
        // Visibility changes need no handling here
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
        }
    }

    /**
     * Called by the page once it has loaded; it then has the WebView load the records.
     */
    @JavascriptInterface
    fun onWebviewLoaded() {
        Logger2.logInfo("onWebviewLoaded: ")
        webView?.loadRecord()
    }

    /**
     * Malformed JSON is swallowed and leaves param null, so nothing happens. postValue is used
     * because bridge calls arrive off the main thread.
     */
    @JavascriptInterface
    fun recordItemClicked(msg: String) {
        var param: WebOnclickData? = null
        try {
            param = Gson().fromJson(msg, WebOnclickData::class.java)
        } catch (e: JsonSyntaxException) { }
        if (param != null) {
            recordClicked = true
            viewModel.webOnclickLiveData.postValue(param)
        }
    }

    override fun initView(view: View?) {
        webView = view?.findViewById(R.id.wv_content)
        webView?.thisHosts = mutableListOf<String>(AppConfig2.getStaticHost())
        scrollView = view?.findViewById(R.id.scroll_view)
        refreshLayout = view?.findViewById(R.id.swipe_layout)
        loadView = view?.findViewById(R.id.loading_view)
        noDataLayout = view?.findViewById(R.id.cl_no_data)
        noDataText = view?.findViewById(R.id.tv_no_data)
        webLayout = view?.findViewById(R.id.ll_web)
        noDataText?.text = getString(R.string.app_answer_empt_data)
        refreshLayout?.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)

        // Runs after every findViewById above, since it uses scrollView, refreshLayout and
        // loadView.
        initWebView()

        val builder = TraceDot.EventBuilder()
        builder.pageIn("tab_answer_record")
        builder.send()
        EventTracker.trackView("F7Q_013")

    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // View.setOnScrollChangeListener needs API 23. Below that only the footer tap loads more
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollView?.getChildAt(0)?.height!! - context?.let {
                        DensityUtils.dp2px(it, dataOffset + 150F)
                    }!! < scrollY
                ) {  //当scrollView滑到最后一个item时，该方法会回调
                    // Scroll events keep firing near the bottom. canLoadMore blocks repeat
                    // requests until the list or error observer sets it back to true.
                    if (canLoadMore) {
                        loadRecords(false)
                        val builder2 = TraceDot.EventBuilder()
                        builder2.itemClick("answer_record_load_more")
                        builder2.send()
                        EventTracker.trackEvent("answer_record_load_more")
                    }
                }
            })
        }
        // The page is loaded only when credentials exist; pull-to-refresh reloads it later if the
        // earlier load failed.
        if (UCache.hasCredentials()) {
            webView?.loadUrl(url)
        }
        // The page calls the @JavascriptInterface methods of this fragment under the name
        // RecordBridge.
        webView?.addJavascriptInterface(this, "RecordBridge")
        // Appends an AppVersion token to the WebView's existing user agent.
        webView?.settings?.userAgentString = webView?.settings?.userAgentString +
                " AppVersion/" + DeviceInfo2.instance.getVersionName()
        // Pull-to-refresh requests the first page again, and also reloads the page itself when its
        // last load reported an error.
        refreshLayout?.setOnRefreshListener {
            isRefresh = true
            loadRecords(true)
            if (webView?.receivedError == true && UCache.hasCredentials()) {
                webView?.loadUrl(url)
            }
        }

        // Tapping the Complete footer loads the next page by hand. loadRecords itself ignores the
        // tap once the footer is at End.
        loadView?.getLoadComplete()?.setOnClickListener {
            loadRecords(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tips query is chosen before super.onViewCreated, so any page load the base class
        // triggers already uses it.
        if (UCache.getCacheForUser().readOnlineServerTips()) {
            url = "${IotPageUrls.instance.questionRecordUrl()}?__tips__=1"
        }
        super.onViewCreated(view, savedInstanceState)

        // getLong returns 0 for a missing key, and that skips switchChild.
        childId = arguments?.getLong("childId") ?: 0L
        if (childId > 0) {
            switchChild(childId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    /**
     * The parameter shadows the field. A load-more call returns early at End. Only load-more sets
     * the footer to Loading, because a refresh shows the swipe spinner instead.
     */
    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh.not() && loadView?.isLoadingEnd() == true){
            return
        }
        canLoadMore = false
        if (isRefresh.not()) {
            loadView?.convert(TYLoadView.TYLoadMoreStatus.Loading)
        }
        viewModel.requestAnswerList(isRefresh, childKey)
    }

    fun scrollToTop() {
        scrollView?.scrollTo(0, 0)
        webView?.scrollTo(0, 0)
    }


    /**
     * A null id or the current childKey is ignored. Otherwise the state goes back to a first load
     * and the first page is requested. The initial empty childKey never matches an id.
     */
    fun switchChild(id: Long?) {
        if (id == null) {
            return
        }
        if(id.toString() == childKey) return
        isRefresh = true
        isFirstLoad = true
        scrollView?.scrollTo(0, 0)
        childKey = id.toString()
        Logger2.logDebug("homeFragment", "child Tab." + "AnswerQuestionBetterListFragment" + "..Refresh:" + "$" + id)
        loadRecords(isRefresh)
    }

    override fun initData() {
        observeViewModel()
    }

    private fun observeViewModel() {

        // Any error sets the footer to Empty and reopens paging. During a refresh the list is
        // swapped for the no-data layout.
        viewModel.errorLiveData.observe(this) {
            loadView?.convert(TYLoadView.TYLoadMoreStatus.Empty)
            canLoadMore = true

            if (isRefresh) {
                webLayout?.visibility = View.GONE
                noDataLayout?.visibility = View.VISIBLE
            }
            refreshLayout?.isRefreshing = false
            isRefresh = false
        }

        viewModel.answerQuestionListLiveData.observe(this) {
            // Goes on for a null or empty list, or when the first item's httpSeviceResult is not
            // false. Setting it to false below makes a second delivery of the same list skip. An
            // empty list only stops the spinner and reopens paging.
            if (it.isNullOrEmpty() || it[0].httpSeviceResult != false) {
                canLoadMore = true
                if (it != null && it.isNotEmpty()) {
                    if (isFirstLoad) {
                        isFirstLoad = false
                        tabDataListener?.isHaveData(true)
                    }
                    if (isRefresh) {
                        noDataLayout?.visibility = View.GONE
                        webLayout?.visibility = View.VISIBLE
                    }
                    it[0].httpSeviceResult = false
                    // The page gets "0" for a refresh and "1" for a following page, along with the
                    // list as JSON.
                    val isRefreshTxt: String = if (isRefresh) {
                        0.toString()
                    } else {
                        1.toString()
                    }
                    webView?.setuplist(isRefreshTxt, Gson().toJson(it))
                    // A page of fewer than 20 items sets End, which stops further load-more calls.
                    // For example, 12 items gives End and 20 gives Complete.
                    if (it.size < 20) {
                        loadView?.convert(TYLoadView.TYLoadMoreStatus.End)
                    } else {
                        loadView?.convert(TYLoadView.TYLoadMoreStatus.Complete)
                    }
                }
                refreshLayout?.isRefreshing = false
                isRefresh = false
            }

        }
        // Navigation needs both a real click and a tid; without a tid the flag stays set.
        viewModel.getWebOnclickData().observe(this) {
            if(recordClicked){
                it.tid?.let { tid ->
                    val builder = TraceDot.EventBuilder()
                    builder.itemClick("answer_record")
                    builder.withId(tid)
                    builder.send()
                    EventTracker.trackEvent("F7Q_014", "tid", tid)

                    AnswerQuestionDetailWebFragment.start(this,childKey,tid,it.timestamp)
                    recordClicked = false
                }
            }
        }
        // True shows the view model's error message, or a network-error string when none is set;
        // false shows the no-history text.
        viewModel.getRequestFailed().observe(this) {
            if (it){
                var string = viewModel.errorMessageLiveData.value
                if (string == null){
                    string = getString(R.string.app_answer_net_error)
                }
                noDataText?.text = string
            }else{
                noDataText?.text = getString(R.string.app_no_homework_history)
            }
        }
    }


    fun setTabDataListener(dataListener: HomeTabDataListener) {
        tabDataListener = dataListener
    }

    /**
     * Called by the host page to switch to another child, with the same repeat check as
     * switchChild.
     */
    override fun refreshChild(currChildId: Long) {
        switchChild(currChildId)
    }

    /**
     * Called by the host page to scroll both the scroll view and the WebView back to the top.
     */
    override fun scrollTopChildExecute() {
        scrollToTop()
    }

}
