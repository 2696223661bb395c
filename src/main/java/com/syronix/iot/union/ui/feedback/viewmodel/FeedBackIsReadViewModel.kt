/*
 * Fetches the feedback read status from FeedbackApi inside viewModelScope and publishes it through
 * feedBackLiveData, so the request is cancelled together with the view model.
 */
package com.syronix.iot.union.ui.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.FeedbackApi
import kotlinx.coroutines.launch

class FeedBackIsReadViewModel(private val feedbackRepository: FeedbackApi) :ViewModel() {

    val feedBackLiveData : MutableLiveData<Boolean> by lazy(FeedBackIsReadLiveDataInit)

    fun requestIsRead() {
        viewModelScope.launch {
            val response = feedbackRepository.getFeedbackReadStatus()
            // Only a successful result is posted; a failure leaves the LiveData unchanged, and a
            // null body posts null.
            if (response is ApiResult.Success) {
                val isReadData = response.value
                feedBackLiveData.postValue(isReadData?.readStatus)
            }
        }
    }

    private object FeedBackIsReadLiveDataInit: Function0<MutableLiveData<Boolean>> {
        override fun invoke(): MutableLiveData<Boolean> {
            return MutableLiveData()
        }

    }
}
