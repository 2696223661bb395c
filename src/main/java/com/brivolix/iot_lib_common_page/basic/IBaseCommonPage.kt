package com.brivolix.iot_lib_common_page.basic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syronix.iot.union.mod.page.loadsir.callback.Callback

/**
 * Page contract. ConfigBasePage defaults: paging starts at pageIndex 1 with pageSize 10, so page 2
 * covers items 11 to 20. listIsEmpty starts true. pageContentViewBgColor and pageStatusBarLight
 * default to null rather than a colour or flag value.
 */
interface IBaseCommonPage {

    /**
     * 配置页面配置信息
     * @param config ConfigBasePage
     */
    fun configPage(config: ConfigBasePage) {

    }

    fun configPage(config: PageConfig) {
        configPage(config as ConfigBasePage)
    }

    /**
     * 获取布局资源id
     * @return Int
     */
    fun getViewLayoutId(): Int

    /**
     * 获取布局VIEW
     * @return View?
     */
    fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The default null means no ready-made view is supplied.
        return null
    }

    /**
     * 请求数据
     *
     */
    fun onRequestData()

    /**
     * 左边回退按钮事件
     *
     */
    fun onLeftBackPressed()

    /**
     * 页面回退事件
     * @param isLeftBack Boolean
     */
    fun onPageBackPressed(isLeftBack: Boolean) {

    }

    /**
     * 刷新数据事件
     *
     */
    fun onRefreshData() {

    }

    /**
     * 是否存在网络
     * @return Boolean
     */
    fun isHasNetWork(): Boolean

    /**
     * 显示土司
     */
    fun showToast(hintStr: String?)

    /**
     * 显示网络加载
     *
     */
    fun showLoading()

    /**
     * 显示网络正常页面
     *
     */
    fun showSuccess()

    /**
     * 显示空页面
     *
     */
    fun showEmpty()

    /**
     * 显示加载失败页面
     *
     */
    fun showLoadingFail()

    /**
     * 显示无网络页面
     *
     */
    fun showNoNetWork()


    /**
     * 移除加载页
     *
     */
    fun removeLoadPage()

    /**
     * 页面可见触发
     *
     */
    fun onFragmentExposure()


    /**
     * view defaults to null, so callers may omit it.
     */
    fun initDefaultCallbackView(view: View? = null)

    /**
     * 初始化加载页面配置
     * @param view View?
     */
    fun initCustomCallbackView(
        view: View?,
        marginTop: Float,
        vararg customClass: Callback
    )

    /**
     * Does nothing by default; overriding is optional.
     */
    fun initData() {

    }

    /**
     * Takes the root view, unlike the no-argument IAbsBasicCard.initView, so both can sit on one
     * class as overloads.
     */
    fun initView(view: View) {

    }

    /**
     * Same signature as IAbsBasicCard.setListener; a class implementing both interfaces must
     * override it to resolve the two defaults.
     */
    fun setListener(){

    }


    /**
     * 显示加载窗口
     *
     */
    fun showLoadingDialog()

    /**
     * 隐藏加载窗口
     *
     */
    fun hideLoadingDialog()


    /**
     * 基本页面配置信息
     * @property pageTitle 页面标题
     * @property pageTitleBgColor Int
     * @property pageIsCustomTitleBar Boolean 是否开启自定义TitleBar
     * @property pageIsOpenPaddingStatusHeight Boolean 是否开启状态栏边距
     * @property pageContentViewBgColor Int? 页面背景色
     * @property pageInitDefaultCallbackView Boolean 是否使用默认页面
     * @property pageInitOnRefreshData Boolean 是否开启 下拉刷新
     * @property pageIsBackPressedCallback Boolean 是否开启页面返回监听
     * @property pageIsVisibility Boolean 页面是否可见
     * @property pageLoadingMarginTop Float 加载页面上间距
     * @property pageStatusBarLight Boolean? 状态栏字体颜色
     * @property pageIndex Int 页数
     * @property pageSize Int 加载条数
     * @property pageHasLoadMore Boolean 是否支持加载更多
     * @property pageIsAutoLoadMore Boolean 加载更多 首次请求自动加载更多
     * @property pageLoadMoreShowContent String? 加载更多显示文本内容
     * @property pageIsPullRefresh Boolean 是否可以下拉刷新
     * @property lineHeight Float 分割线高度
     * @property listHasHeadShowContentState Boolean  第一条数据向下偏移
     * @property listIsEmpty Boolean  列表是否为空
     */
    open class ConfigBasePage(
        @JvmField var pageTitle: String? = "",  //页面标题

        @JvmField var pageTitleBgColor: Int = 0, //标题栏背景颜色


        @JvmField var pageIsCustomTitleBar: Boolean = false, //是否启用自定义TitleBar
        @JvmField var pageIsOpenPaddingStatusHeight: Boolean = true, //是否开启状态栏边距,预防有自定义内容遮住状态栏
        @JvmField var pageStatusBgColor: Int = 0, //状态栏背景颜色

        @JvmField var pageContentViewBgColor: Int? = null, //加载页面背景

        @JvmField var pageInitDefaultCallbackView: Boolean = false, //初始化默认CallbackView

        @JvmField var pageInitOnRefreshData: Boolean = false, //是否开启下拉刷新

        @JvmField var pageIsRefreshCheckNet: Boolean = true, //刷新页面是否检测网络

        @JvmField var pageIsBackPressedCallback: Boolean = false, //是否开启界面回退事件监听

        @JvmField var pageIsVisibility: Boolean = false, //界面是否可见

        @JvmField var pageLoadingMarginTop: Float = 0F, // 加载页面顶部间距

        @JvmField var pageStatusBarLight: Boolean? = null, // 状态栏字体颜色是否深色 false ，true 白色

        @JvmField var pageIndex: Int = 1, //第一页

        @JvmField var pageSize: Int = 10, //加载条数

        @JvmField var pageHasLoadMore: Boolean = false, //是否支持加载更多

        @JvmField var pageIsAutoLoadMore: Boolean = false, //加载更多 首次请求是否开启自动加载更多

        @JvmField var pageLoadMoreShowContent: String? = "没有更多了~", //加载更多提示文字

        @JvmField var pageIsPullRefresh: Boolean = false, //是否开启下拉刷新

        @JvmField var lineHeight: Float = 0F, //分割线高度

        @JvmField var listLineShowBottom: Boolean = false, //分割线是否显示在底部


        @JvmField var listHasHeadShowContentState: Boolean = false, //列表是否存在head

        @JvmField var listIsEmpty: Boolean = true, //列表是否为空


        ) {
        fun setPageTitle(v: String?) { pageTitle = v }
        fun setPageTitleBgColor(v: Int) { pageTitleBgColor = v }
        fun setPageIsCustomTitleBar(v: Boolean) { pageIsCustomTitleBar = v }
        fun setPageIsOpenPaddingStatusHeight(v: Boolean) { pageIsOpenPaddingStatusHeight = v }
        fun setPageStatusBgColor(v: Int) { pageStatusBgColor = v }
        fun setPageContentViewBgColor(v: Int?) { pageContentViewBgColor = v }
        fun setPageInitDefaultCallbackView(v: Boolean) { pageInitDefaultCallbackView = v }
        fun isPageInitDefaultCallbackView() = pageInitDefaultCallbackView
        fun setPageInitOnRefreshData(v: Boolean) { pageInitOnRefreshData = v }
        fun isPageInitOnRefreshData() = pageInitOnRefreshData
        fun setPageIsRefreshCheckNet(v: Boolean) { pageIsRefreshCheckNet = v }
        fun setPageIsBackPressedCallback(v: Boolean) { pageIsBackPressedCallback = v }
        fun setPageLoadingMarginTop(v: Float) { pageLoadingMarginTop = v }
        fun setPageStatusBarLight(v: Boolean?) { pageStatusBarLight = v }
        fun getPageIndex() = pageIndex
        fun getListPageIndex() = pageIndex
        fun setPageSize(v: Int) { pageSize = v }
        fun setPageHasLoadMore(v: Boolean) { pageHasLoadMore = v }
        fun setPageIsAutoLoadMore(v: Boolean) { pageIsAutoLoadMore = v }
        fun setPageLoadMoreShowContent(v: String?) { pageLoadMoreShowContent = v }
        fun setPageIsPullRefresh(v: Boolean) { pageIsPullRefresh = v }
        fun setLineHeight(v: Float) { lineHeight = v }
        fun getListHasHeadShowContentState() = listHasHeadShowContentState
        fun isListHasHeadShowContentState() = listHasHeadShowContentState
        fun hasHeadContentState() = listHasHeadShowContentState
        fun getListIsEmpty() = listIsEmpty
        fun isListEmpty() = listIsEmpty
        fun setListIsEmpty(v: Boolean) { listIsEmpty = v }
    }

    /** The config a common page hands to configPage; callers name it PageConfig or ConfigBasePage. */
    class PageConfig : ConfigBasePage() {





}
}
