/*
 * Exposes the signed-in user's identity to observers through two LiveData streams: one with the
 * identity switch and identity values, one with the outcome of an identity request tagged by its
 * request code. refreshIdentityInfo fills the info stream from the server, while onIdentityUpdated
 * and postActionSuccess post fixed values. The reset methods post null, so observers must accept
 * null. The week-hint time is stored in UserRepository.
 */
package com.syronix.iot.union.ui.identitymode.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import app.net.model.ApiResult
import app.remote.IdentityModeApi
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GlobalIdentityViewModel(
    private val identityRepo: IdentityModeApi,
    private val userRepo: UserRepository
) : ViewModel() {

    data class IdentityAction(val requestCode: Int?, val success: Boolean)
    data class IdentityInfo(val identityOpen: Int?, val identity: Int?)

    // 监听登陆用户身份更改变化
    val identityInfoLiveData: MutableLiveData<IdentityInfo> by lazy { MutableLiveData<IdentityInfo>() }
    /**
     * The property already compiles to a getIdentityInfoLiveData getter, so this function needs
     * another JVM name to avoid a clash.
     */
    @JvmName("identityInfoLiveDataOf")
    fun getIdentityInfoLiveData(): MutableLiveData<IdentityInfo> {
        return identityInfoLiveData
    }

    fun resetIdentityInfoLiveData() {
        // postValue lets this run from any thread, and observers get the null on the main thread.
        identityInfoLiveData.postValue(null)
    }

    fun clearIdentityInfo() {
        resetIdentityInfoLiveData()
    }

    // 监听是否更改身份要求
    val identityActionLiveData: MutableLiveData<IdentityAction> by lazy { MutableLiveData<IdentityAction>() }
    @JvmName("identityActionLiveDataOf")
    fun getIdentityActionLiveData(): MutableLiveData<IdentityAction> {
        return identityActionLiveData
    }

    fun resetIdentityActionLiveData() {
        identityActionLiveData.postValue(null)
    }

    var lastIdentityWeekHintTime: Long
        get() {
            return userRepo.getLastIdentityWeekHintTime()
        }
        set(value) {
            userRepo.setLastIdentityWeekHintTime(value)
        }

    fun postIdentityInfo(identityModeStatsBean: IdentityModeStatsBean) {
        identityInfoLiveData.postValue(
            IdentityInfo(
                identityModeStatsBean.identity_open,
                identityModeStatsBean.identity
            )
        )
    }

    fun refreshIdentityInfo() {
        // A failed result or a null value posts nothing, so observers keep the previous info.
        viewModelScope.launch(Dispatchers.IO) {
            val result = identityRepo.getIdentityModeStats()
            if (result is ApiResult.Success) {
                result.value?.let {
                    postIdentityInfo(it)
                }
            }
        }
    }

    fun onIdentityUpdated(identityModeStatsBean: IdentityUpdateBean) {
        // The bean is not read, and the stream always gets (1, 0).
        identityInfoLiveData.postValue(IdentityInfo(1, 0))
    }

    fun postActionSuccess(requestCode: Int?) {
        // Both streams are updated, so observers of either one see the success with identity 1.
        identityActionLiveData.postValue(IdentityAction(requestCode, true))
        identityInfoLiveData.postValue(IdentityInfo(1, 1))
    }

    fun postActionFailure(requestCode: Int?) {
        identityActionLiveData.postValue(IdentityAction(requestCode, false))
    }

}
