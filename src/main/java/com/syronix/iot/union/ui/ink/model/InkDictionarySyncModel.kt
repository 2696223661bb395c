/*
 * Fetches ink dictionary data (category lists, book lists and pages of book words) and sends
 * download notifications through AppInkApi, publishing each outcome on its own live-data field.
 * Every public method launches a coroutine in viewModelScope on the IO dispatcher, so it returns
 * at once. Each request ends in one ApiResult: Success with body.data when HTTP succeeds and the
 * body code is 200, or else a Failure holding the body's code and message, the HTTP status and
 * message, or the thrown exception. The methods share no state beyond the fields they post to.
 */
package com.syronix.iot.union.ui.ink.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.mid.app_api.bean.InkBookItem

import app.net.model.ApiResult
import app.common.log.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InkDictionarySyncModel(private val appInkApi: AppInkApi) : ViewModel() {

    /**
     * Each field is fed by one method: books by requestDataList, categories by
     * requestCategoryList, notify by reqNotifyDownload, and words by getDictionaryDetailWord.
     */
    val bookLiveData = StatePageLiveData<List<InkBookItem>>()
    val categoryLiveData = StatePageLiveData<ArrayList<CategoryItem>>()
    val notifyLiveData = StatePageLiveData<Any>()
    val wordLiveData = StatePageLiveData<List<BookWordsItem>>()

    fun getDictionaryDetailWord(bookId: Int, sortNum: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // getOrElse turns any exception thrown here, such as a network error, into
            // Failure(cause), so a failed call still posts a result.
            val result = runCatching {
                // Loads the next page of 10 words after sortNum
                val resp = appInkApi.getDictionaryDetailWord(bookId, "next", sortNum, 10)
                if (resp.isSuccessful) {
                    val body = resp.body()
                    val code = body?.code
                    // Both checks matter: an HTTP 200 with a null body, or with code 500 inside
                    // the body, still becomes Failure, and its code and message are null when the
                    // body is missing.
                    if (body != null && code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(errorCode = code, errorMessage = body?.message)
                } else ApiResult.Failure(statusCode = resp.code(), detail = resp.message())
            }.getOrElse { ApiResult.Failure(cause = it) }
            // postValue is used because this runs on an IO thread, not the main thread.
            wordLiveData.postValue(result)
        }
    }

    fun reqNotifyDownload(deviceId: Long?, id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                // deviceId is passed on unchanged even when null, as in the category and book
                // requests.
                val resp = appInkApi.notifyDownload(deviceId, id)
                if (resp.isSuccessful) {
                    val body = resp.body()
                    val code = body?.code
                    if (body != null && code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(errorCode = code, errorMessage = body?.message)
                } else ApiResult.Failure(statusCode = resp.code(), detail = resp.message())
            }.getOrElse { ApiResult.Failure(cause = it) }
            notifyLiveData.postValue(result)
        }
    }

    fun requestCategoryList(deviceId: Long?, parentId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val resp = appInkApi.getDictionAryCategoryList(deviceId, parentId)
                if (resp.isSuccessful) {
                    val body = resp.body()
                    val code = body?.code
                    if (body != null && code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(errorCode = code, errorMessage = body?.message)
                } else ApiResult.Failure(statusCode = resp.code(), detail = resp.message())
            }.getOrElse { ApiResult.Failure(cause = it) }
            categoryLiveData.postValue(result)
        }
    }

    fun requestDataList(deviceId: Long?, categoryId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val resp = appInkApi.getDictionAryBookList(deviceId, categoryId)
                if (resp.isSuccessful) {
                    val body = resp.body()
                    val code = body?.code
                    if (body != null && code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(errorCode = code, errorMessage = body?.message)
                } else ApiResult.Failure(statusCode = resp.code(), detail = resp.message())
            }.getOrElse { ApiResult.Failure(cause = it) }
            // Logged after the request completes, whether it succeeded or failed.
            Logger2.log("InkDictionaryListFragment..dictionaryDataList call...mode")
            bookLiveData.postValue(result)
        }
    }
}
