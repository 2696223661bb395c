/*
 * Loads a device's managed apps and sends app-status changes through AppManagerRemote on the IO
 * dispatcher. Each outcome goes into LiveData with postValue, because the work runs off the main
 * thread.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.AppManagerRemote
import com.syronix.iot.union.mid.app_api.bean.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppManagerViewModel(private val appManagerRepository: AppManagerRemote) : ViewModel() {
    /**
     * Holds the fetched list; null means the fetch failed or returned no list.
     */
    val mAppManager by lazy { MutableLiveData<List<AppManager>>() }
    /**
     * True once a status change succeeds, false when the remote reports failure.
     */
    val mAppStatus by lazy { MutableLiveData<Boolean>() }

    // The names the app manager screen uses
    val appManagerData get() = mAppManager

    fun loadAppManager(deviceId: Long) = getAppManager(deviceId)

    fun getAppManager(deviceId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Success posts the list with its null entries removed; a Failure or a null result
            // posts null.
            when (val result = appManagerRepository.fetchManagedApps(deviceId)) {
                is ApiResult.Success -> mAppManager.postValue(result.value?.filterNotNull())
                is ApiResult.Failure, null -> mAppManager.postValue(null)
            }
        }
    }

    fun updateStatus(deviceId: Long?, status: Int?, appId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = appManagerRepository.manageApp(deviceId, status, appId)) {
                is ApiResult.Success -> mAppStatus.postValue(true)
                is ApiResult.Failure -> mAppStatus.postValue(false)
            }
        }
    }
}
