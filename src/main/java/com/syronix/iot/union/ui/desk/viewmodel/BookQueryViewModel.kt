/*
 * Loads one page of book search results for a child on an IO coroutine and hands the outcome,
 * success or failure, to a paged live data that the screen observes. Each call launches its own
 * request, so overlapping calls post their results in whatever order they finish.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.bean.BookQueryEntry
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookQueryViewModel(val api: AppDeskApi) : ViewModel() {

    val bookQueryList by lazy { StatePageLiveData<BookQueryEntry>() }

    /**
     * queryType 0 is sent as 1, and any other value, such as 1 or 2, is sent as 0.
     */
    fun requestQueryList(childId: Long, content: String, queryType: Int, page: Int) {
        // The request uses the inverted query type
        val type = if (queryType == 0) 1 else 0
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val resp = api.bookQuery(childId, type, content, page)
                if (resp.isSuccessful) {
                    if (resp.body()?.code == 200) {
                        ApiResult.Success(resp.body()?.data)
                    } else {
                        ApiResult.Failure(errorCode = resp.body()?.code, errorMessage = resp.body()?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = resp.code(), httpMessage = resp.message())
                }
            }.getOrElse { ApiResult.Failure(cause = it) }

            // postValue is needed because this coroutine runs on Dispatchers.IO, and thrown
            // exceptions reach observers as failures because runCatching catches them.
            bookQueryList.postValue(result)
        }
    }

}
