/*
 * Holds state for the wrong-book index screen. Each method launches a coroutine in viewModelScope,
 * calls WrongBookRemote and publishes the result to its own LiveData: index data, the MiaoMiao
 * sync, the not-remind request and the cancel request.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.WrongBookRemote
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mid.app_api.bean.WrongBookIndexData
import kotlinx.coroutines.launch

class WrongBookViewIndexModel(private val wrongBookRepo: WrongBookRemote) : ViewModel() {
    var indexData = MutableLiveData<WrongBookIndexData?>()
    val mSyncMiaoMiao by lazy { StatePageLiveData<MiaoMiao>() }
     val mNotRemind by lazy { StatePageLiveData<Any>() }
     val mCancel by lazy { StatePageLiveData<Any>() }

    fun fetchIndexData(childId: Long) {
        viewModelScope.launch {
            when(val result = wrongBookRepo.fetchWrongBookIndex(childId)){
                is ApiResult.Success->{
                    // Direct value assignment works here because viewModelScope runs on the main
                    // dispatcher by default.
                    indexData.value = result.value
                }
                is ApiResult.Failure->{
                    // A failure clears any earlier index data, so observers get null and not stale
                    // content.
                    indexData.value = null
                }
            }
        }
    }

    fun syncMiaoMiao(childId: Long, type: Int) {
        viewModelScope.launch {
            mSyncMiaoMiao.postValue(wrongBookRepo.fetchMiaoMiao(childId, type))
        }
    }

    fun notRemind(type: Int) {
        viewModelScope.launch {
            val result = wrongBookRepo.queryWrongBookStatus(type)
            mNotRemind.postValue(result)
            if (result is ApiResult.Success) {
                // The user cache flag is written only after a successful request, and after the
                // result has been posted.
                UCache.cacheForUser.isMiaoMiaoVocNoShow = true
            }
        }
    }

    fun cancel(type: Int) {
        viewModelScope.launch {
            // Whatever result the query returns, success or failure, is posted unchanged for the
            // observer to handle.
            mCancel.postValue(wrongBookRepo.queryWrongBookCount(type))
        }
    }
}
