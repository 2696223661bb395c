/*
 * Fetches poem details for a stored correction and publishes them through two lazily created
 * LiveData objects: one holds the filtered poem list and one holds the raw ApiResult. The first
 * read of the result LiveData starts a refresh, so setCorrection must come before it or the
 * request is sent with null values. The refreshing flag drops any call made while a refresh is
 * running.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchPoemsDetailRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.PoemDetail

import app.net.model.ApiResult
import app.remote.CorrectSearchApi

import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers

/**
 * 赏析风格的viewmodel
 */
class PoemDetailStyleViewModel(
    private val correctSearchRepo: CorrectSearchApi
) : ViewModel() {

    private var correction: Correction? = null

    private val poemDetailListLiveData: Lazy<MutableLiveData<List<PoemDetail>>> =
        lazy { MutableLiveData<List<PoemDetail>>() }


    private val refreshPoemDetailListResource: Lazy<MutableLiveData<ApiResult<AppCorrectSearchPoemsDetailRespData?>>> =
        lazy {
            // The first access starts a fetch that takes at least 400 ms.
            MutableLiveData<ApiResult<AppCorrectSearchPoemsDetailRespData?>>().apply { refresh(400) }
        }

    @Volatile
    var refreshing = false

    fun getPoemDetailListLiveData() = poemDetailListLiveData.value

    fun getRefreshPoemDetailListResource() = refreshPoemDetailListResource.value

    fun isPoemDetailListEmpty(): Boolean {
        // This is true both before any list is posted and after an empty list is posted.
        return getPoemDetailListLiveData().value.isNullOrEmpty()
    }

    fun refresh(delayTimeMillis: Long = 0L) {
        if (refreshing) return
        refreshing = true
        // These values are read before the launch, so a later setCorrection only affects the next
        // refresh.
        val answerList = correction?.answerList?.toString()
        val childId = correction?.childId
        val deviceId = correction?.deviceId
        viewModelScope.launch(Dispatchers.IO) {
            val start = System.nanoTime() / 1_000_000L
            val result = correctSearchRepo.getSearchPoemsDetail(answerList, childId, deviceId)
            // This is the elapsed time in ms. For example, with delayTimeMillis 400 and a 150 ms
            // call, the delay waits 250 ms, and a negative wait returns at once.
            val end = System.nanoTime() / 1_000_000L
            // keep the refresh visible for at least delayTimeMillis
            delay(start + delayTimeMillis - end)
            // A failure keeps the previous list but still reaches the result LiveData.
            if (result is ApiResult.Success) {
                getPoemDetailListLiveData().postValue(result.value?.poemDetailList?.filterNotNull() ?: emptyList())
            }
            getRefreshPoemDetailListResource().postValue(result)
            refreshing = false
        }
    }


    fun clearRefreshResource() {
        // The result is cleared asynchronously, because postValue applies it later on the main
        // thread.
        refreshPoemDetailListResource.value.postValue(null)
    }

    fun setCorrection(correction: Correction?) {
        this.correction = correction
    }

}
