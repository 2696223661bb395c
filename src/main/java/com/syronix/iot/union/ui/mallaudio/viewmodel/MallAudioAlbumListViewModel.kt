/*
 * Loads pages of albums filtered by grade and course into the inherited list state and stamps each
 * album with childId. The first page is fetched synchronously when refreshResource is first read.
 * Later refreshes and load-mores go through retrieveAlbumList and post to refreshResource or
 * loadMoreResource. Set grade, course and childId before that first read, because an empty grade
 * or course makes every load return without a request.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbum
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumList
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.ui.wrongbook.viewmodel.DataListViewModel

import app.net.model.ApiResult
import app.ui.paging.Paginator

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MallAudioAlbumListViewModel(private val mallAudioRepo: MallAudioRepository) :
    DataListViewModel<MallAudioAlbum>(20) {
    var grade: String? = null
    var course: String? = null
    var childId: Long? = null
    /**
     * Page size 20 matches the size given to the base class and the fixed size in
     * loadFirstPageSync.
     */
    private val paging = Paginator<MallAudioAlbum>(20)

    /**
     * Lazy: the first read blocks the reading thread on loadFirstPageSync, then seeds the cursor
     * and calls refresh(); the value starts as null when grade or course is empty.
     */
    val refreshResource: MutableLiveData<ApiResult<MallAudioAlbumList?>?> by lazy {
        MutableLiveData(loadFirstPageSync(grade, course)).apply {
            onFirstPageLoaded()
        }
    }
    val loadMoreResource: MutableLiveData<ApiResult<MallAudioAlbumList?>?> by lazy {
        MutableLiveData<ApiResult<MallAudioAlbumList?>?>(null)
    }

    private fun MutableLiveData<ApiResult<MallAudioAlbumList?>?>.onFirstPageLoaded() {
        // The cursor moves only if the synchronous first page succeeded; refresh() runs either
        // way.
        if (value is ApiResult.Success) paging.updateCursor(true, null)
        refresh()
    }

    override fun onLoadMore() {
        loadMorePage(grade, course)
    }

    override fun onRefresh() {
        refreshPage(grade, course)
    }

    fun loadMorePage(grade: String?, course: String?) {
        // The loading flag is still cleared, so it does not stay set when no request is made.
        if (grade.isNullOrEmpty() || course.isNullOrEmpty()) {
            setLoading(false)
            return
        }
        retrieveAlbumList(
            grade,
            course,
            paging.getPageToLoad(false),
            paging.pageSize
        ) { resource ->
            if (resource is ApiResult.Success) {
                paging.updateCursor(false, resource.value?.result)
                updateListData(resource.value?.result)
            }
            // The callback runs on an IO thread, which is why postValue is used; failures are
            // posted too.
            loadMoreResource.postValue(resource)
            setLoading(false)
        }
    }

    fun refreshPage(grade: String?, course: String?) {
        if (grade.isNullOrEmpty() || course.isNullOrEmpty()) {
            setRefreshing(false)
            return
        }
        retrieveAlbumList(
            grade,
            course,
            paging.getPageToLoad(true),
            paging.pageSize
        ) { resource ->
            if (resource is ApiResult.Success) {
                paging.updateCursor(true, resource.value?.result)
                updateListData(resource.value?.result)
            }
            refreshResource.postValue(resource)
            setRefreshing(false)
        }
    }

    fun retrieveAlbumList(
        grade: String?,
        course: String?,
        pageNo: Int,
        pageSize: Int,
        callback: (ApiResult<MallAudioAlbumList?>) -> Unit
    ) {
        // The fetch and the callback both run on Dispatchers.IO inside viewModelScope, so clearing
        // the ViewModel cancels them.
        viewModelScope.launch(Dispatchers.IO) {
            val result = mallAudioRepo.fetchAlbumList(grade, course, pageNo, pageSize)
            if (result is ApiResult.Success) {
                result.value?.result?.let { list ->
                    for (mallAudioAlbum in list) {
                        // childId is read when the response arrives, not when the request starts;
                        // null entries are skipped.
                        mallAudioAlbum?.childId = childId
                    }
                }
            }
            callback(result)
        }
    }

    private fun loadFirstPageSync(grade: String?, course: String?): ApiResult<MallAudioAlbumList?>? {
        if (grade.isNullOrEmpty() || course.isNullOrEmpty()) {
            return null
        }
        // Runs directly on the calling thread, with page 0 and size 20.
        val result =
            mallAudioRepo.requestAlbumList(grade, course, 0, 20)
        if (result is ApiResult.Success) {
            result.value?.result?.let { list ->
                for (mallAudioAlbum in list) {
                    mallAudioAlbum?.childId = childId
                }
            }
            replaceListData(result.value?.result)
        }
        return result
    }

    fun resetLoadMoreResource() {
        loadMoreResource.postValue(null)
    }

    /**
     * Touching refreshResource here triggers the blocking first-page load if it has not run yet.
     */
    fun resetRefreshResource() {
        refreshResource.postValue(null)
    }
}
