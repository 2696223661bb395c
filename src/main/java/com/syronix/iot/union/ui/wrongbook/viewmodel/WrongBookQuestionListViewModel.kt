/*
 * Keeps a paged list of wrong-book questions for one child and course, loaded from
 * WrongBookRemote. The first page is fetched synchronously on first read of the refresh LiveData.
 * Refresh and load-more both go through retrieveWrongBookQuestionList, whose callback passes
 * successful question lists to the inherited list data, posts the raw result to its own LiveData
 * and clears the matching refreshing or loading flag. Load-more pages from the createdAt of the
 * last held item.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.WrongBookRemote
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.WrongBookQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WrongBookQuestionListViewModel(
    private val childId: Long,
    val courseId: Int,
    private val wrongBookRepo: WrongBookRemote,
) : DataListViewModel<WrongBookQuestion>(
    20
) {

    // Starts with the synchronously loaded first page, then triggers a refresh.
    val refreshWrongBookQuestionListResource: MutableLiveData<ApiResult<AppWrongBookQuestionListRespData>> by lazy {
        // The first read of this property runs loadFirstPage on the calling thread and blocks it
        // until the synchronous fetch returns. refresh() is then called right away, so a second
        // request follows the first page.
        MutableLiveData(loadFirstPage()).also {
            refresh()
        }
    }

    val loadMoreWrongBookQuestionListResource: MutableLiveData<ApiResult<AppWrongBookQuestionListRespData>?> by lazy {
        MutableLiveData<ApiResult<AppWrongBookQuestionListRespData>?>(null)
    }

    override fun onLoadMore() {
       loadMoreWrongBookQuestionList(childId,courseId)
    }

    override fun onRefresh() {
        refreshWrongBookQuestionList(childId,courseId)
    }

    fun refreshWrongBookQuestionList(childId: Long, courseId: Int) {
        retrieveWrongBookQuestionList(childId,courseId, null, 20) {
            if (it is ApiResult.Success) {
                updateListData(it.value?.questionList)
            }
            // postValue is needed because the callback runs on a Dispatchers.IO thread. A failed
            // result is still posted, but it leaves the list data unchanged.
            refreshWrongBookQuestionListResource.postValue(it)
            setRefreshing(false)
        }
    }

    fun loadMoreWrongBookQuestionList(childId: Long?,courseId: Int?) {
        if (childId != null && courseId != null) {
            // The cursor is the createdAt of the last held item. It is null when the list is empty
            // or missing, which asks the server for the start of the list, as refresh does.
            val lastPageId = dataListLiveData.value?.lastOrNull()?.createdAt
            retrieveWrongBookQuestionList(childId,courseId, lastPageId, 20) {
                if (it is ApiResult.Success) {
                    updateListData(it.value?.questionList)
                }
                loadMoreWrongBookQuestionListResource.postValue(it)
                setLoading(false)
            }
        }else{
            // Clears the loading flag even though no request is made, so a load-more on a missing
            // id cannot stay stuck in the loading state.
            setLoading(false)
        }
    }

    fun resetRefresh() {
        refreshWrongBookQuestionListResource.postValue(null)
    }

    fun resetLoadMore() {
        loadMoreWrongBookQuestionListResource.postValue(null)
    }

    fun loadFirstPage(): ApiResult<AppWrongBookQuestionListRespData> {
        val firstPageResult = wrongBookRepo.fetchWrongBookQuestionListSync(childId,courseId, null, 20)
        if (firstPageResult is ApiResult.Success) {
            // Only a successful result replaces the list; a failure leaves it unchanged but is
            // still returned.
            replaceListData(firstPageResult.value?.questionList)
        }

        return firstPageResult
    }

    fun retrieveWrongBookQuestionList(childId:Long,courseId: Int, start: Long?, limit: Int,callback:(ApiResult<AppWrongBookQuestionListRespData>)->Unit){
        viewModelScope.launch(Dispatchers.IO){
            var result=wrongBookRepo.fetchWrongBookQuestionList(childId,courseId, start, limit)
            // The callback is invoked on the IO dispatcher, not the main thread.
            callback.invoke(result)
        }
    }

    fun clearList() {
        dataListLiveData.value?.clear()
        // The list is cleared in place, then the same instance is posted so observers are
        // notified.
        dataListLiveData.postValue(dataListLiveData.value)
    }

    fun deleteWrongBook(questionIdList: List<Int?>): Boolean {
        dataListLiveData.value?.removeAll {
            val id = it?.id
            id != null && questionIdList.contains(id)
        }
        dataListLiveData.postValue(dataListLiveData.value)
        // The removal mutates the held list in place, so value already shows it before the post is
        // delivered. For example, ids [1, 2] with questionIdList [1, 2, null] leave an empty list
        // and return true.
        return dataListLiveData.value.isNullOrEmpty()
    }
}
