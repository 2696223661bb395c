/*
 * Keeps a paged list in LiveData for subclasses that fetch the pages themselves. loadMore and
 * refresh set a busy flag and call an overridable hook. A subclass starts its request in that
 * hook, hands the page to updateListData or replaceListData, and then clears the flag with
 * setLoading or setRefreshing. The same mutable list is edited in place and posted again each
 * time.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.log.Logger2

/**
 * 获取列表数据
 */
abstract class DataListViewModel<T>(val pageSize: Int) : ViewModel() {

    /**
     * While either flag is set, both loadMore and refresh return without doing anything.
     */
    private var isRefreshing = false

    private var isLoading = false

    val dataListLiveData: MutableLiveData<MutableList<T>> by lazy { MutableLiveData<MutableList<T>>(mutableListOf()) }

    val isNoMoreDataLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun loadMore() {
        if (isRefreshing || isLoading) {
            return
        }
        isLoading = true
        onLoadMore()
    }

    /**
     * The base version only clears the flag. An override that skips super must call
     * setLoading(false) itself, or every later load and refresh is ignored.
     */
    open fun onLoadMore() {
        isLoading = false
    }

    fun refresh() {
        if (isRefreshing || isLoading) {
            return
        }
        isRefreshing = true
        onRefresh()
    }

    open fun onRefresh() {
        isRefreshing = false
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing = isRefreshing
    }

    /**
     * Call this before setRefreshing(false), because both the clearing of the list and the no-more
     * check read isRefreshing.
     */
    fun updateListData(list: List<T>?) {
        // The current list is changed in place and posted again, even when it is null
        val value = dataListLiveData.value?.apply {
            if (isRefreshing) {
                this.clear()
            }
            if (list != null) {
                this.addAll(list)
            }
        }
        dataListLiveData.postValue(value)

        var checkNoMoreData = false
        // Only a load-more that brings back nothing marks the end: 0 items or null gives true, and
        // 5 items gives false. A refresh always posts false.
        if (!isRefreshing) {
            Logger2.log("DataListViewModel check no more $pageSize ${list?.size}")
            checkNoMoreData = (list?.size ?: 0) == 0
        }
        isNoMoreDataLiveData.postValue(checkNoMoreData)
    }

    fun replaceListData(list: List<T>?) {
        val value = dataListLiveData.value?.apply {
            this.clear()
            if (list != null) {
                this.addAll(list)
            }
        }
        dataListLiveData.postValue(value)

        isNoMoreDataLiveData.postValue(false)
    }
}
