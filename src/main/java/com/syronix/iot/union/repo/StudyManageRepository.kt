/*
 * Serves the study home screen by wrapping HomeWorkService calls, writing useful results to UCache
 * and keeping an in-memory homework history list for each child. History reaches the UI as
 * ListState rows built by groupByDay and buildHistoryList. refreshHomeWorkHistoryFlow replaces a
 * child's list, loadGroupedHistory replaces it from cache, and fetchHistoryByAppend extends it by
 * paging backward from the last held timestamp. If no refresh has filled the list first, appending
 * starts its cursor at the current time. Read events are passed through a shared flow.
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import app.net.model.ApiResult.Failure
import app.net.model.ApiResult.Success
import app.time.TimeFormatter
import app.ui.state2.ListState
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem
import com.syronix.iot.union.mid.app_api.bean.HomeDefaultChild
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.repo.service.HomeWorkService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Takes its network source by constructor. Cached data goes through the UCache singletons.
 */
class StudyManageRepository(private val homeWorkService: HomeWorkService) {

    /**
     * Holds the accumulated history for each child, in the order the service returned it. The
     * refresh and cache paths overwrite a list, while appending extends it. Builders get a
     * toList() snapshot, never the live list.
     */
    private val batchListByChild: HashMap<Long, MutableList<BatchSearchItem>> = HashMap()
    /**
     * Has no replay, so an id emitted while nothing collects is dropped.
     */
    private val readEvents = MutableSharedFlow<Long>()
    private fun getOrCreateBatchList(childId: Long): MutableList<BatchSearchItem> {
        return batchListByChild.getOrPut(childId) { mutableListOf() }
    }
    //--------------------------------------数据处理----------------------------------------------
    private fun compareByPriority(b1: OperationItem?, b2: OperationItem?) =
        b1!!.priority.compareTo(b2!!.priority)

    /**
     * Walks items in order and closes a group whenever the formatted date differs from the current
     * group's. Each group becomes a header (first item's timestamp, item count) followed by
     * contents numbered 1..n. Example: days A, A, B gives Header(2), Content1, Content2,
     * Header(1), Content1. The same day appearing again after another day starts a new group.
     * Empty input returns an empty list.
     */
    private fun groupByDay(datas: List<BatchSearchItem>): MutableList<ListState> {
        val stateList = mutableListOf<ListState>()
        var batchSearchItemCache: BatchSearchItem
        if (datas.isNotEmpty()) {
            val map = mutableListOf<ListState>()
            batchSearchItemCache = datas[0]
            var day = TimeFormatter.formatDate(batchSearchItemCache.timestamp)
            var sum = 1
            map.add(ListState.ItemContentState(sum, datas[0]))
            datas.forEachIndexed { i, bean ->
                //避开对第一个数据的处理
                if (i != 0) {
                    if (TimeFormatter.formatDate(bean.timestamp) == day) {
                        sum++
                        map.add(ListState.ItemContentState(sum, bean))
                    } else {
                        // The header goes in at index 0 only when the group closes, because only
                        // then is its count known.
                        map.add(
                            0,
                            ListState.ItemHeaderState(
                                batchSearchItemCache.timestamp,
                                sum
                            )
                        )
                        stateList.addAll(map)
                        map.clear()
                        day = TimeFormatter.formatDate(bean.timestamp)
                        batchSearchItemCache = bean
                        sum = 1
                        map.add(ListState.ItemContentState(sum, bean))
                    }
                }
            }
            // Flushes the final group, which always holds at least one content row here.
            if (map.isNotEmpty()) {
                map.add(
                    0,
                    ListState.ItemHeaderState(
                        batchSearchItemCache.timestamp,
                        sum
                    )
                )
                stateList.addAll(map)
                map.clear()
            }
        }

        return stateList
    }

    /**
     * Fallback for a failed refresh. It replaces the in-memory list with the cached copy, or with
     * an empty list. Because it builds as a refresh with a network error, an empty cache yields a
     * NetErrorState.
     */
    private fun loadGroupedHistory(childId: Long): List<ListState> {
        val cachedList =
            UCache.userFlyingCache.readBatchSearchList4child(childId) ?: emptyList()
        val batchList = getOrCreateBatchList(childId)
        batchList.clear()
        batchList.addAll(cachedList)
        return buildHistoryList(batchList.toList(), true, true, false)
    }

    suspend fun getHomeDefaultChild(
        defaultChildId: Long
    ): ApiResult<HomeDefaultChild> = homeWorkService.fetchDefaultChild(defaultChildId)

    /**
     * Returns the first popup, in ascending priority order, that its per-id cache record allows. A
     * popup never shown is shown. Once refreshPeriod has passed since cahceTime, the window
     * restarts with count 1. Within the window, it is shown while currRefreshCount < refreshRate.
     * Example: rate 3, shown twice so far, so the count goes to 3 and the popup is returned; the
     * next call skips it. Returns null on failure, on an empty list or when nothing qualifies.
     */
    suspend fun getHomeOperationPop(): OperationItem? {
        val result = homeWorkService.fetchHomeOperationPop()
        if (result is Success) {
            result.value?.popupsList?.let { popupsList ->
                if (popupsList.isNotEmpty()) {
                    //按照优先级数值升序sort
                    popupsList.sortWith(::compareByPriority)
                    val now = System.currentTimeMillis()
                    popupsList.forEach {
                        when (val cacheInfo =
                            UCache.cacheForUser.readHomeOperationInfoList(it!!.id)) {
                            null -> {//没弹过，展示一次并写入缓存
                                it.cahceTime = now
                                it.currRefreshCount = 1
                                UCache.cacheForUser.saveHomeOperationInfoList(
                                    it
                                )
                                return it
                            }
                            else -> {
                                // Within a window only the count grows, so cahceTime keeps marking
                                // the window start.
                                if (cacheInfo.cahceTime + it.refreshPeriod <= now) {//如果当前时间和弹过的最近时间差>= 有效期，重新弹
                                    cacheInfo.cahceTime = now
                                    cacheInfo.currRefreshCount = 1
                                    UCache.cacheForUser.saveHomeOperationInfoList(
                                        cacheInfo
                                    )
                                    return it
                                } else {
                                    if (cacheInfo.currRefreshCount < it.refreshRate) {
                                        cacheInfo.currRefreshCount = cacheInfo.currRefreshCount + 1
                                        UCache.cacheForUser.saveHomeOperationInfoList(
                                            cacheInfo
                                        )
                                        return it
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Pages backward 20 at a time using the last held item's timestamp as the cursor. A page
     * shorter than 20 means the end was reached. On Failure the result is returned unchanged and
     * the list is left as it was.
     */
    suspend fun fetchHistoryByAppend(childId: Long): ApiResult<List<ListState>> {
        val pageSize = 20L
        val batchList = getOrCreateBatchList(childId)
        var lastTime: Long = System.currentTimeMillis()
        if (batchList.size > 0) {
            lastTime = batchList[batchList.size - 1].timestamp
        }
        return when (val result = homeWorkService.fetchBatchSearchHistory(
            childId,
            lastTime,
            pageSize,
            1
        )) {
            is Success -> {
                val newDatas = result.value ?: emptyList()
                val isNoMoreData = newDatas.size < pageSize
                val bs = getOrCreateBatchList(childId)
                bs.addAll(newDatas)
                // Regroups the whole accumulated list, so a day split across two pages still forms
                // one group.
                Success(buildHistoryList(bs.toList(), false, false, isNoMoreData))
            }
            is Failure -> {
                result
            }
        }
    }

    /**
     * Appends a status row after the grouped rows. On refresh, an empty list gets either a
     * NetErrorState or an EmptyListState, depending on isNetError.
     */
    private fun buildHistoryList(
        batchSearchList: List<BatchSearchItem>,
        isRefresh: Boolean,
        isNetError: Boolean,
        isNoMoreData: Boolean
    ): MutableList<ListState> {
        val col = mutableListOf<ListState>()
        //异常状态-网络异常，列表空-无数据状态
        val groupByDayList =
            groupByDay(batchSearchList)
        col.addAll(groupByDayList)
        if (isNetError) {
            if (isRefresh) {
                if (groupByDayList.isEmpty()) {//有缓存不展示网络异常视图，没缓存以网络异常代替
                    col.add(ListState.NetErrorState())
                }
            }
        } else {
            if (isRefresh) {
                if (groupByDayList.isEmpty()) {//列表空展示无数据视图
                    col.add(ListState.EmptyListState())
                }
            }
        }

        if (isRefresh || isNoMoreData) {
            //刷新时分组后列表不少于2条且少于20条展示没有了
            if (isRefresh) {
                // Counts grouped rows, headers included. For example, one item gives 2 rows, so
                // "no more" is shown; 20 or more rows get no such row.
                if (2L <= groupByDayList.size && groupByDayList.size < 20L) {
                    col.add(ListState.NoMoreDataState())
                }
            } else {
                // On append, an end-of-data page always gets the footer.
                col.add(ListState.NoMoreDataState())
            }
        }
        return col
    }
    /**
     * Caches only a non-empty success, so an empty reply never overwrites the cached list.
     */
    suspend fun fetchKingKong(
        studentId: Long,
        groupId: Long
    ): ApiResult<ArrayList<AdvertItem>> {
        val result =  homeWorkService.fetchKingKong(studentId, groupId)
        if (result is Success&& !result.value.isNullOrEmpty()) {
            UCache.userFlyingCache.saveHomeKkList(groupId, result.value)
        }
        return result
    }

    suspend fun fetchTabs(
        studentId: Long,
        groupId: Long
    ): ApiResult<List<HomeTabItem>> {
        val result = homeWorkService.fetchTabs(studentId, groupId)
        // Same rule as fetchKingKong: the cache is written only for a non-empty success.
        if (result is Success&& !result.value.isNullOrEmpty()) {
            UCache.userFlyingCache.saveHomeTabList(groupId, result.value)
        }
        return result
    }

    fun getReadEventFlow(): SharedFlow<Long> = readEvents

    suspend fun getLatestMessage(): ApiResult<List<BatchSearchAPI.LatestMessage>> =
        homeWorkService.fetchLatestMessages()

    /**
     * Loads the first page with a null cursor. A success with data writes the cache, replaces the
     * list and emits once. A success with a null value emits nothing. On Failure the flow first
     * emits the cached history as a Success, then emits the failure 500 ms later.
     */
    fun refreshHomeWorkHistoryFlow(childId: Long): Flow<ApiResult<List<ListState>>> {
        return flow {
            val pageSize = 20L
            when (val result =
                homeWorkService.fetchBatchSearchHistory(childId, null, pageSize, 1)) {
                is Success -> {
                    val newDatas = result.value
                    if (newDatas != null) {
                        UCache.userFlyingCache.saveBatchSearchList4Child(childId, newDatas)
                        val batchList = getOrCreateBatchList(childId)
                        batchList.clear()
                        batchList.addAll(newDatas)
                        val lst = buildHistoryList(batchList.toList(), true, false, false)
                        emit(Success(lst))
                    }
                }

                is Failure -> {
                    emit(Success(loadGroupedHistory(childId)))
                    delay(500)
                    emit(result)
                }

                else -> {}
            }
        }
    }


    /**
     * Launches on GlobalScope so the caller does not suspend. The emit is not tied to any
     * lifecycle.
     */
    fun setBatchSearchItemRead(historyId: Long) {
        GlobalScope.launch {
            readEvents.emit(historyId)
        }
    }
}
