/*
 * Declares a page contract where implementers must supply getLayoutId and initDefaultCallbackView,
 * while the other hooks default to no-ops and createView to null. ConfigBasePage carries the
 * settings passed to applyConfig.
 */
package app.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface BasePage {

    fun getLayoutId(): Int

    fun initDefaultCallbackView(view: View? = null)

    fun createView(inflater: LayoutInflater, group: ViewGroup?): View? = null
    fun onViewCreated(view: View) {}
    fun onPageReady() {}
    fun applyConfig(config: ConfigBasePage) {}
    fun onPageDestroy() {}

    /**
     * Paging defaults to index 1 with 10 items per page, and refresh, load-more and lazy loading
     * start off. Fields declared val can only be set at construction or through copy.
     */
    data class ConfigBasePage(
        var pageTitle: String? = "",
        var pageTitleBgColor:Int = 0,
        val pageIsCustomTitleBar: Boolean = false,
        var pageIsOpenPaddingStatusHeight: Boolean = true,
        var pageStatusBgColor: Int = 0,
        val pageContentViewBgColor: Int = 0,
        var pageInitDefaultCallbackView: Boolean = false,
        var pageInitOnRefreshData: Boolean = false,
        var pageIsRefreshCheckNet: Boolean = true,
        var pageIndex: Int = 1,
        var pageSize: Int = 10,
        val pageHasLoadMore: Boolean = false,
        var pageIsAutoLoadMore: Boolean = false,
        var pageIsPullRefresh: Boolean = false,
        val pageIsLazyLoad: Boolean = false,
        var lineHeight:Float = 0f,
    ) {

    }
}
