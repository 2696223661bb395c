/*
 * Runs a QR-code binding flow on the IO dispatcher. checkQrCodeValid posts the repository's
 * validation result as it arrives. bindQRCode confirms the binding, then re-fetches the user
 * profile over the network to turn the returned device id into a Device. Both post to
 * OnceMutableLiveData, which callers see only as LiveData through the two getters.
 */
package com.syronix.iot.union.ui.lanletia

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.permission2.BindRepo
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanleTiaViewModel(
  private val bindRepository: BindRepo,
  private var userRepository: UserRepository,
) : ViewModel() {

  private val bindLiveData = OnceMutableLiveData<ApiResult<Device>>()

  private val checkLiveData = OnceMutableLiveData<ApiResult<LanleTiaCheckRespData>>()

  fun bindQRCode(qrcode: String, childIds: List<Long>, series: String?) {
    viewModelScope.launch(Dispatchers.IO) {
      // A null series is sent as an empty string.
      bindRepository.lanleTiaConfirm(qrcode, childIds, series ?: "").also { result ->
        when (result) {
          is ApiResult.Success -> {
            // A null value or device_id becomes a null lookup key.
            val deviceId = result.value?.device_id
            val device = findDevice4Id(deviceId)
            if (device != null) {
              // postValue is used because this code runs on an IO thread, not the main thread.
              bindLiveData.postValue(ApiResult.Success(device))
            } else {
              // The confirm call succeeded, but the id was not found among the refreshed bound
              // devices, so it is reported as a failure.
              bindLiveData.postValue(ApiResult.Failure(message = "绑定失败"))
            }
          }
          is ApiResult.Failure -> bindLiveData.postValue(result)
        }
      }
    }
  }

  suspend fun findDevice4Id(deviceId: Long?): Device? {
    val profileResult = userRepository.retrieveUserProfileByNet()
    return when (profileResult) {
      is ApiResult.Success -> {
        val profile = profileResult.value
        // Returns the first bound device whose id matches. A failed fetch, a null profile or a
        // null list gives null.
        profile?.boundDeviceList?.find { it?.id == deviceId }
      }
      is ApiResult.Failure -> null
    }
  }

  fun checkQrCodeValid(qrcode: String, qrcodeType: String?, series: String?) {
    viewModelScope.launch(Dispatchers.IO) {
      bindRepository.lanleTiaCheck(qrcode, qrcodeType ?: "", series ?: "").also { result ->
        checkLiveData.postValue(result)
      }
    }
  }

  fun getCheckResult(): LiveData<ApiResult<LanleTiaCheckRespData>> {
    return checkLiveData
  }

  fun getBindResult(): LiveData<ApiResult<Device>> = bindLiveData

}
