/*
 * Loads home-screen data and parent rewards for a child through InkPadApi2 and exposes each result
 * as LiveData. Each fetch method starts a coroutine in viewModelScope, calls the repository and
 * posts the ApiResult to a private MutableLiveData that a public property points to. The two
 * fetches share no state and can be called in any order.
 */
package com.syronix.iot.union.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.InkPadApi2
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import kotlinx.coroutines.launch

class InkPadViewModel(private val repository: InkPadApi2) : ViewModel() {

    private val indexData = MutableLiveData<ApiResult<IndexRespData>>()
    /**
     * Same instance as indexData, so observers receive every result that fetchIndex posts.
     */
    val indexLiveData: MutableLiveData<ApiResult<IndexRespData>> = indexData

    fun fetchIndex(childId: Long) {
        viewModelScope.launch {
            val result = repository.getIndex(childId, null)
            // postValue delivers on the main thread; if two results post before it runs, observers
            // see only the last.
            indexData.postValue(result)
        }
    }

    private val parentRewardData = MutableLiveData<ApiResult<ParentRewardRespData>>()
    val parentRewardLiveData: MutableLiveData<ApiResult<ParentRewardRespData>> = parentRewardData

    /**
     * Each call starts its own coroutine and nothing cancels an earlier one, so whichever request
     * finishes last sets the value.
     */
    fun fetchParentReward(childId: Long) {
        viewModelScope.launch {
            val result = repository.getParentReward(childId)
            parentRewardData.postValue(result)
        }
    }

}
