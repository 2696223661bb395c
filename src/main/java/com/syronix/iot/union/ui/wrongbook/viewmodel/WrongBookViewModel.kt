/*
 * Holds the state of a wrong-book screen for one child: it loads the course list, tracks which
 * question ids are selected, and deletes selected questions or clears a whole course through the
 * remote. Each operation posts its raw ApiResult to a resource LiveData and, on success, also
 * posts to a separate success LiveData; callers reset both to null through the clear methods. The
 * course list loads when wrongBookCourseListResource is first read: a synchronous fetch supplies
 * its initial value, then a delayed asynchronous refresh follows. In-flight flags keep a second
 * clean, delete or list request from starting while one is still running.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.WrongBookRemote
import com.syronix.iot.union.mid.app_api.bean.AppCleanWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.WrongBookCourse
import com.syronix.iot.union.mid.app_api.bean.WrongBookQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WrongBookViewModel(private val childId: Long, private val wrongBookRepo: WrongBookRemote) : ViewModel() {
    /**
     * Set to true only when the last successful fetch returned at least one non-null course, and
     * written by both the synchronous and the asynchronous fetch.
     */
    val enableEditModeLiveData by lazy { MutableLiveData<Boolean>() }
    val isEditModeLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Stays null until a list is set from outside, and setQuestionSelected and
     * clearSelectedQuestionIds change that same list in place.
     */
    val selectedWrongBookQuestionIdListLiveData by lazy { MutableLiveData<MutableList<Int>>() }

    val deleteWrongBookResource by lazy {
        MutableLiveData<ApiResult<AppDeleteWrongBookQuestionListRespData>>(null)
    }

    /**
     * Set before the delete coroutine starts and reset after it finishes, whether the call
     * succeeded or failed.
     */
    private var isDeleting = false

    val deleteWrongBookSuccessfullyLiveData by lazy { MutableLiveData<DeleteWrongBookResult>() }
    data class DeleteWrongBookResult(val childId: Long, val courseId: Int, val questionIdList: List<Int>)

    val cleanWrongBookResource by lazy {
        MutableLiveData<ApiResult<AppCleanWrongBookRespData>>(null)
    }

    private var isCleaning = false

    val cleanWrongBookSuccessfullyLiveData by lazy { MutableLiveData<CleanWrongBookResult>() }
    data class CleanWrongBookResult(val childId: Long, val courseId: Int)

    val isRetrievingWrongBookCourseListLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * The first read runs a blocking fetch for the initial value, then schedules a refresh that
     * takes at least 400 ms.
     */
    val wrongBookCourseListResource by lazy {
        MutableLiveData(fetchWrongBookQuestionList()).also {
            requestWrongBookCourseList(delayTimeMillis = 400)
        }
    }

    val courseListLiveData by lazy { MutableLiveData<List<WrongBookCourse>>() }

    /**
     * The null branch only resets the in-progress flag, so no request is sent.
     */
    private fun retrieveWrongBookCourseList(delayTimeMillis: Long, childId: Long?) {
        if (childId == null) {
            isRetrievingWrongBookCourseListLiveData.value = false
            return
        }

        viewModelScope.launch(Dispatchers.Main) {
            // System.nanoTime is converted to milliseconds to give a monotonic clock for measuring
            // the minimum duration.
            val timeStamp = System.nanoTime() / 1000000L
            val apiResult = wrongBookRepo.fetchWrongBookQuestionList(childId, null, null, 20)
            // The whole retrieval takes at least delayTimeMillis, request time included
            val remainDelay = timeStamp + delayTimeMillis - System.nanoTime() / 1000000L
            delay(remainDelay)

            if (apiResult is ApiResult.Success) {
                val questionList = apiResult.value
                val courseList: List<WrongBookCourse> = questionList?.courseList?.filterNotNull() ?: emptyList()
                enableEditModeLiveData.postValue(courseList.isNotEmpty())
                courseListLiveData.postValue(courseList)
            }

            wrongBookCourseListResource.postValue(apiResult)

            // Uses setValue rather than postValue, so the flag clears at once on the main
            // dispatcher and the next request is accepted.
            isRetrievingWrongBookCourseListLiveData.value = false
        }
    }

    private fun fetchWrongBookQuestionList(): ApiResult<AppWrongBookQuestionListRespData> {
        val apiFetchQuestionListResult = wrongBookRepo.fetchWrongBookQuestionListSync(childId, null, null, 20)
        if (apiFetchQuestionListResult is ApiResult.Success) {
            val questionList = apiFetchQuestionListResult.value
            val courseList: List<WrongBookCourse> = questionList?.courseList?.filterNotNull() ?: emptyList()
            enableEditModeLiveData.postValue(courseList.isNotEmpty())
            courseListLiveData.postValue(courseList)
        }
        return apiFetchQuestionListResult
    }

    fun setQuestionSelected(wrongBookQuestion: WrongBookQuestion, isSelected: Boolean) {
        // A question with no id can't be selected and is ignored.
        val questionId = wrongBookQuestion.id?.toInt() ?: return
        val selectedWrongBookQuestionIdList = selectedWrongBookQuestionIdListLiveData.value
        if (selectedWrongBookQuestionIdList != null) {
            if (isSelected) {
                // Checking first keeps each id in the list at most once.
                if (!selectedWrongBookQuestionIdList.contains(questionId)) {
                    selectedWrongBookQuestionIdList.add(questionId)
                }
            } else {
                selectedWrongBookQuestionIdList.remove(questionId)
            }
        }
        // Posting the same list instance notifies observers; if no list was set, null is posted
        // and nothing is recorded.
        selectedWrongBookQuestionIdListLiveData.postValue(selectedWrongBookQuestionIdList)
    }

    fun isQuestionSelected(wrongBookQuestion: WrongBookQuestion): Boolean {
        val questionId = wrongBookQuestion.id?.toInt() ?: return false
        // Returns false when the question has no id or no selection list exists yet.
        return selectedWrongBookQuestionIdListLiveData.value?.contains(questionId) ?: return false
    }

    fun cleanWrongBook(courseId: Int) {
        cleanWrongBook(childId, courseId)
    }

    private fun cleanWrongBook(childId: Long?, courseId: Int) {
        if (isCleaning || childId == null) {
            return
        }
        isCleaning = true

        viewModelScope.launch(Dispatchers.Main) {
            val apiResult = wrongBookRepo.cleanWrongBook(childId, courseId)
            if (apiResult is ApiResult.Success) {
                isEditModeLiveData.postValue(false)
                clearSelectedQuestionIds()
                cleanWrongBookSuccessfullyLiveData.postValue(CleanWrongBookResult(childId, courseId))
                // After a successful clean, the course list is refreshed with the same 400 ms
                // minimum. A delete doesn't trigger this refresh.
                requestWrongBookCourseList(delayTimeMillis = 400)
            }

            cleanWrongBookResource.postValue(apiResult)

            isCleaning = false
        }
    }

    fun deleteWrongBook(courseId: Int) {
        // Takes a copy of the selection, because clearSelectedQuestionIds later empties the shared
        // list in place and would otherwise empty the ids carried in DeleteWrongBookResult.
        val questionIdList = arrayListOf<Int>().also { it.addAll(selectedWrongBookQuestionIdListLiveData.value ?: emptyList()) }
        deleteWrongBook(childId, courseId, questionIdList)
    }

    private fun deleteWrongBook(childId: Long?, courseId: Int, questionIdList: List<Int>) {
        // An empty selection, a missing child or a delete already running makes the call a no-op.
        if (isDeleting || childId == null || questionIdList.isEmpty()) {
            return
        }
        isDeleting = true

        viewModelScope.launch(Dispatchers.Main) {
            // The ids are sent comma-joined, so [3, 7] becomes "3,7".
            val questionIds = questionIdList.joinToString(",")
            val apiResult = wrongBookRepo.deleteWrongBookQuestions(childId, questionIds)
            if (apiResult is ApiResult.Success) {
                isEditModeLiveData.postValue(false)
                clearSelectedQuestionIds()
                deleteWrongBookSuccessfullyLiveData.postValue(DeleteWrongBookResult(childId, courseId, questionIdList))
            }

            deleteWrongBookResource.postValue(apiResult)

            isDeleting = false
        }
    }

    fun clearWrongBookCourseListResource() {
        wrongBookCourseListResource.postValue(null)
    }

    fun clearCleanWrongBookResource() {
        cleanWrongBookResource.postValue(null)
    }

    fun clearCleanWrongBookSuccessfullyLiveData() {
        cleanWrongBookSuccessfullyLiveData.postValue(null)
    }

    fun clearDeleteWrongBookResource() {
        deleteWrongBookResource.postValue(null)
    }

    fun clearDeleteWrongBookSuccessfullyLiveData() {
        deleteWrongBookSuccessfullyLiveData.postValue(null)
    }

    fun clearSelectedQuestionIds() {
        // Empties the existing list without replacing it, then reposts it; if there is no list,
        // null is posted.
        selectedWrongBookQuestionIdListLiveData.postValue(selectedWrongBookQuestionIdListLiveData.value?.also { it.clear() })
    }

    fun requestWrongBookCourseList(delayTimeMillis: Long = 0) {
        // The flag is read and written with value and setValue, so this method must be called on
        // the main thread.
        if (isRetrievingWrongBookCourseListLiveData.value == true) {
            return
        }
        isRetrievingWrongBookCourseListLiveData.value = true

        retrieveWrongBookCourseList(delayTimeMillis, childId)
    }
}
