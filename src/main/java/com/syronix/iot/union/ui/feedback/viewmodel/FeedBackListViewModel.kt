/*
 * Loads the feedback list from FeedbackApi in viewModelScope and posts it to feedBackLiveData for
 * observers. The LiveData is created lazily on first access through a private Function0 object.
 */
package com.syronix.iot.union.ui.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.FeedbackApi
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackListViewModel(private val feedbackRepository: FeedbackApi) :ViewModel() {
    val feedBackLiveData: MutableLiveData<List<AppFeedbackListData>> by lazy(FeedBackListLiveDataInit)
    var refreshEnabled = true
    fun requestFeedbackList() {
        viewModelScope.launch {
            // Each request starts only after a fixed 300 ms pause.
            delay(300L)
            var startTime = System.nanoTime() / 1000000L
            val response = feedbackRepository.getFeedbackList()
            // A failed result posts nothing, so observers keep the last list they received.
            if (response is ApiResult.Success) {
                feedBackLiveData.postValue(response.value)
            }
            // waits out whatever is left of the minimum duration since startTime
            delay(startTime - System.nanoTime() / 1000000L)
        }
    }

    private object FeedBackListLiveDataInit: Function0<MutableLiveData<List<AppFeedbackListData>>> {
        override fun invoke(): MutableLiveData<List<AppFeedbackListData>> {
            return MutableLiveData()
        }

    }

}
