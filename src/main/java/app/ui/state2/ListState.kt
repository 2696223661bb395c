package app.ui.state2

import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem

/**
 * Rows of one list; ItemHeader and ItemContent have var fields, so their equality follows
 * mutation.
 */
sealed class ListState {
    data class NetError(val msg: String = "NetError") : ListState()
    data class ItemHeader(var stamp: Long, var count: Int) : ListState()
    data class ItemContent(var dayIndex: Int, var item: BatchSearchItem) : ListState()
    data class ItemNoMoreData(var msg: String = "NoMoreData") : ListState()
    data class EmptyList(val msg: String = "EmptyList") : ListState()
}
