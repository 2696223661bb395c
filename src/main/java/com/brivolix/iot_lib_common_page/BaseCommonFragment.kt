/*
 * Hosts one common page screen and builds it in fixed steps. onAttach makes a default PageConfig,
 * and onCreateView inflates the root layout once and appends the subclass content. On its first
 * pass, onViewCreated applies the config, inflates the status-bar and title-bar stubs and takes
 * the last child as the content view. It then registers the load service and calls initView,
 * setListener, onRefreshData and initData in that order. The load service switches between empty,
 * loading, fail, no-network and success states, and a reload re-enters onRefreshData. The LiveData
 * helpers bind ApiResult observers to this fragment and its load service.
 */
package com.brivolix.iot_lib_common_page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.LoadingCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.mod.page.loadsir.core.LoadSir
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.mod.page.view.CustomLoadingDialog
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeResult
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import app.statusbar.StatusBarUtils
import app.page.common.dsl.result.DataResult
import app.page.state.observer.ObserverCallbacks
import com.syronix.iot.union.ui.machine.InitObserverResultObserver
import e.a0.a.ui.ToastUtils

/**
 * 公共Page页面
 *
 */
abstract class BaseCommonFragment : BaseVisibilityFragment(), IBaseCommonPage {

    /**
     * Set by the first onViewCreated and cleared only in onDestroy, so a recreated view of the
     * same instance skips the full setup.
     */
    private var viewInitialized = false
    /**
     * Assigned in onViewCreated from applyContentBackground; reading it earlier throws, as
     * initDefaultCallbackView does when given a null view.
     */
    lateinit var mContentView: View
    var mTitleBar: CustomTitleBar? = null
    var mRootView: View? = null
    var mLoadService: LoadService<Any>? = null

    /**
     * Replaced with a fresh default in every onAttach, and filled in by the configPage override on
     * the first onViewCreated.
     */
    lateinit var configPage: IBaseCommonPage.PageConfig
    val loadService: LoadService<Any>? get() = mLoadService
    val rootView: View? get() = mRootView
    /**
     * On the JVM this getter is renamed to titleBar, so it does not clash with the getTitleBar
     * function below.
     */
    @get:JvmName("titleBar") val titleBar: CustomTitleBar? get() = mTitleBar
    fun getTitleBar() = mTitleBar
    val pageConfig: IBaseCommonPage.PageConfig get() = configPage
    lateinit var mContext: Context
    /**
     * Created on first use, so pages that never show or hide the dialog never build one.
     */
    private val loadingDialog: CustomLoadingDialog by lazy { CustomLoadingDialog() }
    /**
     * Guards onFragmentExposure so it fires on the first visible change only, for the life of this
     * instance.
     */
    private var isFirst: Boolean = false

    /**
     *@description 页面配置信息
     **/
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
    }

    /**
     *@description 修改状态栏颜色
     **/
    open fun setLightStatusBar(isLightStatusBar: Boolean) {
        StatusBarUtils.setStatusBarDarkMode(activity, isLightStatusBar)
    }

    override fun onAttach(context: Context) {
        // Set before super.onAttach, so the lateinit config exists before any later lifecycle step
        // reads it.
        configPage = IBaseCommonPage.PageConfig() //默认页面配置
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is kept across view recreation until onDestroy, so it is inflated and filled
        // only once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_root_page_view, container, false)
            val viewLayoutId = getViewLayoutId()
            val viewLayout = getViewLayout(inflater, container)
            // A view from getViewLayout takes priority and is added full size; only when it is
            // null does the layout id have to be non-zero.
            if (viewLayout != null) {
                (mRootView as LinearLayout).addView(
                    viewLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } else {
                // With neither a view nor a layout id there would be no content, so this fails
                // fast.
                if (viewLayoutId == 0) {
                    throw IllegalStateException("布局不能为空")
                }
                inflater.inflate(viewLayoutId, mRootView as ViewGroup?, true)
            }
        }
        // Returns the cached root on later calls, together with the children added the first time.
        return mRootView
    }

    /**
     * Dropping these three lets a later onCreateView and onViewCreated rebuild the whole page from
     * scratch.
     */
    override fun onDestroy() {
        mLoadService = null
        mRootView = null //清楚viewGroup中的view的引用
        viewInitialized = false
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the observer only when the page is configured for visibility, matching the add
        // in onViewCreated.
        if (configPage.pageIsVisibility) {
            removeVisibilityObserver(this)
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun setListener() {}

    override fun onFragmentExposure() {
        // nothing to expose by default
    }

    /**
     * Hidden changes are ignored, and only the first visible change reaches onFragmentExposure.
     */
    override fun onFragmentVisibilityChanged(visibility: Boolean) {
        if (visibility) {
            if (!isFirst) {
                onFragmentExposure()
                isFirst = true
            }
        }
    }

    /**
     * 返回顶部底部fragment布局，占满屏幕
     */
    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        return super.getViewLayout(inflater, container)
    }

    /**
     *@description 是否有网络
     **/
    override fun isHasNetWork(): Boolean {
        return ToastUtils.isNetworkConnected(requireContext())
    }

    override fun hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissLoading()
        }
    }

    /**
     *@description 注册带顶部偏移的自定义状态布局，view为空时使用内容布局
     **/
    override fun initCustomCallbackView(view: View?, yBias: Float, vararg customClass: Callback) {
        // The yBias value sets the offset of the state layouts; a reload from any state view goes
        // back through onRefreshData.
        mLoadService = LoadSirUtil.register2(
            view ?: mContentView,
            yBias,
            object : Callback.OnReloadListener {
                override fun onReload(v: View?) {
                    onRefreshData()
                }
            },
            true,
            *customClass
        )
    }

    //设置会调方法
    override fun onPageBackPressed(isFromUser: Boolean) {
        super.onPageBackPressed(isFromUser)
    }

    //刷新数据
    override fun onRefreshData() {
        /**~~~~~~~~ 更具网络返回各自的布局信息，如果没有网络就显示无网布局~~~~~~~~~**/
        if (configPage.pageIsRefreshCheckNet && !isHasNetWork()) {
            // When the config asks for a network check and none is found, a toast is shown with
            // the no-network state and no request is made.
            showToast("网络不给力，请稍后重试")
            mLoadService?.showCallback(NoNetWorkCallback::class.java)
        } else {
            // Loading is shown before onRequestData, so the subclass request switches the state
            // away from loading when it finishes.
            mLoadService?.showCallback(LoadingCallback::class.java)
            onRequestData()
        }
    }

    // 请求数据
    override fun onRequestData() {
    }

    /**
     * Example: flags 2 and 3 give true, and any other value such as 1 gives false; subclasses may
     * widen this.
     */
    open fun shouldHandleFlag(flag: Int): Boolean =
        flag == 3 || flag == 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a recreated view only the back callback is added again, because it was bound to the
        // old view lifecycle owner.
        if (viewInitialized) {
            if (configPage.pageIsBackPressedCallback) {
                addBackPressCallback()
            }
            return
        }
        viewInitialized = true

        //配置修改
        configPage(configPage)

        javaClass.simpleName.let { "$this onViewCreated()" }
        //状态栏初始化
        initStatusBar(view)
        //公共标题栏布局
        initTitleBar(view)

        // Everything below works on the last child of the root, not on the root itself.
        mContentView = applyContentBackground(view)

        // Must run after mContentView is set, since a null view here falls back to it.
        if (configPage.pageInitDefaultCallbackView) {
            initDefaultCallbackView(null)
        }

        initView(mContentView)
        setListener()

        // Runs before initData, so the first request starts before subclass data setup.
        if (configPage.pageInitOnRefreshData) {
            onRefreshData()
        }

        if (configPage.pageIsBackPressedCallback) {
            addBackPressCallback()
        }

        // Pairs with the removal in onDetach under the same flag.
        if (configPage.pageIsVisibility) {
            addVisibilityObserver(this)
        }

        initData()
    }

    private fun applyContentBackground(view: View): View {
        var contentBody = view
        var contentView = view

        if (contentView is ViewGroup) {
            val contentGroup = contentView as ViewGroup
            if (contentGroup.childCount >= 0) {
                // 取最后一个子控件作为内容布局
                contentView = contentGroup.getChildAt(contentGroup.childCount - 1)
                // A configured colour wins, and the page resource colour is used otherwise.
                val pageContentViewBgColor = configPage.pageContentViewBgColor
                if (pageContentViewBgColor != null) {
                    contentView.setBackgroundColor(pageContentViewBgColor)
                } else {
                    contentView.setBackgroundColor(
                        resources.getColor(com.syronix.iot.union.mod.page.R.color.page_content_color_f8f7f7)
                    )
                }
            }
            // Becomes the content view for the load service and initView; a non-ViewGroup view is
            // returned unchanged.
            contentBody = contentView
        }

        return contentBody
    }

    /**
     * 系统的返回按钮返回事件
     */
    private fun addBackPressCallback() {
        //系统返回
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // System back is routed through onPageBackPressed with false, while the title bar
                // arrow passes true.
                override fun handleOnBackPressed() {
                    onPageBackPressed(false)
                }
            })
    }

    //加载无网数据
    override fun initDefaultCallbackView(view: View?) {
        val view = view ?: mContentView
        // Any positive top margin uses the offset registration, and zero or less uses the default
        // LoadSir registration.
        if (configPage.pageLoadingMarginTop > 0) {
            initCallbackViewWithConfig(view)
        } else {
            mLoadService = LoadSir.getDefault().register(
                view,
                object : Callback.OnReloadListener {
                    override fun onReload(v: View?) {
                        onRefreshData()
                    }
                },
                true
            )
        }
    }

    open fun initCallbackViewWithConfig(view: View?, vararg customClass: Callback) {
        initCustomCallbackView(view, configPage.pageLoadingMarginTop, *customClass)
    }

    /**
     * 设置状态栏动态高度和颜色
     */
    private fun initStatusBar(view: View) {
        if (configPage.pageIsOpenPaddingStatusHeight) {
            // The status bar stub is inflated only when the config asks for status-height padding.
            val statusBarView = view.findViewById<View>(R.id.status_bar_view) as ViewStub
            statusBarView.inflate()
            val view: View? = view.findViewById(com.syronix.iot.union.mod.page.R.id.view_statusBar)
            view?.layoutParams?.let {
                // The inflated bar is sized to the device status bar height.
                it.height = ToastUtils.getStatusBarHeight(mContext)
            }
            //如果配置布局颜色也替换
            if ((configPage.pageStatusBgColor != 0) && view != null) {
                // A colour of 0 means not set, so the layout's own background stays.
                view.setBackgroundColor(configPage.pageStatusBgColor)
            }
        }

        //状态栏模式
        configPage.pageStatusBarLight?.let {
            // A null pageStatusBarLight leaves the status bar mode untouched.
            setLightStatusBar(it)
        }
    }

    override fun removeLoadPage() {
        // After this, the show methods do nothing, except showLoading, which throws.
        mLoadService = null
    }

    private fun initTitleBar(view: View) {
        // With no title and no custom title bar, the stub stays uninflated and mTitleBar stays
        // null.
        if (configPage.pageTitle.isNullOrEmpty() && !configPage.pageIsCustomTitleBar) {
            return
        }
        val titleBarStub = view.findViewById<View>(R.id.stub_base_fragment_title) as ViewStub
        titleBarStub.inflate()
        mTitleBar = view.findViewById(com.syronix.iot.union.mod.page.R.id.custom_titlebar)
        if (configPage.pageTitleBgColor != 0) {
            mTitleBar?.setTitleBarBackgroundColor(configPage.pageTitleBgColor)
        }
        //中间文字
        mTitleBar?.setMiddleTitle(configPage.pageTitle)
        mTitleBar?.getLeftView()?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    //系统返回
                    if (configPage.pageIsBackPressedCallback) {
                        // When a back callback is configured, both the arrow and system back go to
                        // onPageBackPressed; otherwise the arrow only navigates up.
                        onPageBackPressed(true)
                    } else {
                        onLeftBackPressed()
                    }
                }
            }
        )
    }

    // 左侧按钮点击事件
    override fun onLeftBackPressed() {
        // Default left action: pops this destination off the navigation back stack.
        findNavController().navigateUp()
    }

    /*start-----------------无数据状态切换----------------start*/
    override fun showEmpty() {
        mLoadService?.showCallback(EmptyCallback::class.java)
    }

    override fun showLoading() {
        mLoadService?.let {
            // Marks the loading state to keep the success content visible behind it before
            // switching to loading.
            it.loadLayout?.getYourCallback(LoadingCallback::class.java)?.setSuccessVisible(true)
            it.showCallback(LoadingCallback::class.java)
        } ?: throw IllegalStateException("mLoadService不能为空")
    }

    override fun showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            // Shown only if not already showing, so repeated calls do not stack dialogs.
            loadingDialog.showInFragment(this, -1L)
        }
    }

    override fun showLoadingFail() {
        mLoadService?.showCallback(LoadFailCallback::class.java)
    }

    override fun showNoNetWork() {
        mLoadService?.showCallback(NoNetWorkCallback::class.java)
    }

    override fun showSuccess() {
        mLoadService?.showCallback(SuccessCallback::class.java)
    }

    override fun showToast(hintStr: String?) {
        ToastUtils.showToast(hintStr, mContext)
    }

    fun <T> MutableLiveData<ApiResult<T>>.observeDataNoStateResult(callback : DataResult<T>.(DataResult<T>) -> Unit) {
        // The same DataResult is passed as receiver and argument; no load-service state is touched
        // here.
        this.observeResult(this@BaseCommonFragment , { callback(it, it) } , mContext)
    }

    @JvmName("observeDataNoStateResultOf")
    fun <T> observeDataNoStateResult(data: MutableLiveData<ApiResult<T>>, callback : DataResult<T>.(DataResult<T>) -> Unit) =
        data.observeDataNoStateResult(callback)

    /** State-page observer of a result: its state drives the load service, the block's callbacks get the data and states. */
    fun <T> observeDataResult(pageConfig: IBaseCommonPage.ConfigBasePage?, block: ObserverCallbacks<T>.() -> Unit): Observer<ApiResult<T>> =
        InitObserverResultObserver(ObserverCallbacks<T>().apply(block), ArrayMap(), pageConfig, mLoadService, mLoadService)

    /**
     * Defaults to this fragment as lifecycle owner and to configPage, so observers end with the
     * fragment's lifecycle.
     */
    fun <T> LiveData<ApiResult<T>>.observeDataResult(
        owner: LifecycleOwner = this@BaseCommonFragment,
        pageConfig: IBaseCommonPage.ConfigBasePage? = configPage,
        block: ObserverCallbacks<T>.() -> Unit
    ) = observe(owner, this@BaseCommonFragment.observeDataResult(pageConfig, block))

    /**
     * Uses both defaults of the extension: this fragment as owner and the current configPage.
     */
    fun <T> observeDataResult(data: LiveData<ApiResult<T>>, block: ObserverCallbacks<T>.() -> Unit) = data.observeDataResult(block = block)
}
