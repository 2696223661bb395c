/*
 * Kinds of rows a list can show: an error, a day header with a timestamp and count, an item tagged
 * with its day index, and end-of-data and empty markers.
 */
package app.ui.state2

import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem

sealed class ListState {
    data class NetErrorState(val msg: String = "NetError") : ListState()
    data class ItemHeaderState(var stamp: Long, var count: Int) : ListState()
    data class ItemContentState(var dayIndex: Int, var item: BatchSearchItem) : ListState()
    data class NoMoreDataState(var msg: String = "NoMoreData") : ListState()
    data class EmptyListState(val msg: String = "EmptyList") : ListState()
}
