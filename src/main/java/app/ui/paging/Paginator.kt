/*
 * Tracks the last page loaded, -1 before any; a refresh always asks for and sets page 0.
 */
package app.ui.paging

class Paginator<T>(val pageSize: Int) {

    var currentPage = -1  //当前页

    /**
     * 获取要加载的页，true为刷新获取第一页，false时使用当前页加载下页
     */
    fun getPageToLoad(isRefresh: Boolean): Int {
        return if (isRefresh || currentPage == -1) 0 else currentPage + 1
    }

    /**
     * 根据结果是刷新或加载跟新光标，刷新时置为第一页，加载时根据是否有数据更新到下页 没有数据说明到最后一页
     */
    fun updateCursor(isRefresh: Boolean, list: List<T>?) {
        if (isRefresh) {
            currentPage = 0
        } else if (list?.isNotEmpty() == true) {
            // From -1, a non-empty result sets 0, so the next load asks for 1. An empty result
            // leaves the cursor alone, so the same page is asked for again.
            currentPage = if (currentPage == -1) 0 else currentPage + 1
        }
    }
}
