/*
 * Sends push-setting reads and writes to two remote APIs and publishes each outcome as an
 * ApiResult on one of four StatePageLiveData holders, which the screen observes through the get
 * accessors. Every public action launches a coroutine in viewModelScope. Each response is folded
 * the same way: an HTTP failure, a body whose code is not 200, or a thrown error becomes Failure,
 * and only a 200 body becomes Success carrying its data. The two device-scoped calls first read
 * the current device and child from DeviceLookup and post nothing when no device is bound.
 */
package com.syronix.iot.union.ui.other.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mid.app_api.api.PushSettingApi
import com.syronix.iot.union.mid.app_api.bean.GetPushSettingBean
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import kotlinx.coroutines.launch

class PushSettingViewModel(
  private val pushSettingsApi: PushSettingApi,
  private val appParentTaskApi: AppParentTaskApi
) : ViewModel() {

  /**
   * Each holder is built on first access and then reused, so observers and the posting coroutines
   * share one instance for the ViewModel's lifetime.
   */
  private val setPushSettingStatusLazy = lazy {
    StatePageLiveData<Any>()
  }
  private val pushSettingStatusLazy = lazy {
    StatePageLiveData<GetPushSettingBean>()
  }

  fun getPushSettingStatus() = pushSettingStatusLazy.value

  private val setDuxuePushSettingStatusLazy = lazy {
    StatePageLiveData<Any>()
  }
  private val focusPushSettingStatusLazy = lazy {
    StatePageLiveData<PadDuxueConfigData>()
  }

  /**
   * Carries the results of setDuxuePushSettingStatus writes; reads of the same config arrive on
   * getFocusPushSettingStatus instead.
   */
  fun getDuxuePushSettingStatus() = setDuxuePushSettingStatusLazy.value

  fun getFocusPushSettingStatus() = focusPushSettingStatusLazy.value


  fun getSetPushSettingStatus() = setPushSettingStatusLazy.value

  /**
   * Updates the one config field named by updateKey for the current device and child; isOpen
   * becomes 1 or 0, so ("openSectionReport", true) sends openSectionReport = 1 and passes no other
   * field in that call.
   */
  fun setDuxuePushSettingStatus(updateKey: String, isOpen: Boolean) {
    viewModelScope.launch {
      // With no current device the coroutine returns early and no result is posted, so observers
      // see no change for this call.
      val bindDevice = DeviceLookup.instance.getCurrentDevice() ?: return@launch
      val childId = DeviceLookup.instance.getCurrentChildId()

      val status = try {
        val openValue = if (isOpen) 1 else 0
        val response = when (updateKey) {

          "openMiXunRemind" -> {
            appParentTaskApi.updatePadDuxueConfigWithResponse(bindDevice.id, childId.toString(),
              openMiXunRemind = openValue)
          }

          "openSectionReport" -> {
            appParentTaskApi.updatePadDuxueConfigWithResponse(bindDevice.id, childId.toString(),
              openSectionReport = openValue)
          }
          //预约闹钟推送
          "openAppointmentNotify" -> {
            appParentTaskApi.updatePadDuxueConfigWithResponse(bindDevice.id, childId.toString(),
              openAppointmentNotify = openValue)
          }

          "openFocusPush" -> {
            appParentTaskApi.updatePadDuxueConfigWithResponse(bindDevice.id, childId.toString(),
              openFocusPush = openValue)
          }
          else -> {
            // Any unrecognised key is logged and then applied to openFocusPush with the same 1 or
            // 0 value.
            Logger2.log("PushSettingViewModel", "invalid param " + updateKey)
            appParentTaskApi.updatePadDuxueConfigWithResponse(bindDevice.id, childId.toString(),
              openFocusPush = openValue)
          }
        }
        // A successful HTTP response with code 200 gives Success; one with another code or no body
        // gives Failure carrying the body's code and message, both null when the body is absent; a
        // non-successful status gives Failure with the HTTP code and message.
        if (response.isSuccessful) {
          val body = response.body()
          // the server marks a successful call with errNo 200
          if (body != null && body.code == 200) {
            ApiResult.Success(body.data)
          } else {
            ApiResult.Failure(body?.code, body?.message)
          }
        } else {
          ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
      } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
      }

      // Exactly one result is posted per call that got past the device check, after the request
      // finishes.
      getDuxuePushSettingStatus().postValue(status)
    }
  }

  /**
   * Sends the push switch as 1 or 0 and posts the outcome to getSetPushSettingStatus; a Success
   * carries whatever the body's data holds.
   */
  fun setPushSetting(isOpen: Boolean) {
    viewModelScope.launch {
      val status = try {
        val response = pushSettingsApi.setPushSetting(if (isOpen) 1 else 0)
        if (response.isSuccessful) {
          val body = response.body()
          if (body != null && body.code == 200) {
            ApiResult.Success(body.data)
          } else {
            ApiResult.Failure(body?.code, body?.message)
          }
        } else {
          ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
      } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
      }
      getSetPushSettingStatus().postValue(status)
    }
  }

  /**
   * Reads the current push setting; a Success carries the GetPushSettingBean taken from the body's
   * data.
   */
  fun fetchPushSetting() {
    viewModelScope.launch {
      val result = try {
        val response = pushSettingsApi.getPushSetting()
        if (response.isSuccessful) {
          val body = response.body()
          if (body != null && body.code == 200) {
            ApiResult.Success(body.data)
          } else {
            ApiResult.Failure(body?.code, body?.message)
          }
        } else {
          ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
      } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
      }
      getPushSettingStatus().postValue(result)
    }
  }

  /**
   * Reads the config for the same device and child id that setDuxuePushSettingStatus writes, and
   * posts it as PadDuxueConfigData.
   */
  fun fetchFocusPushSetting() {
    viewModelScope.launch {
      val bindDevice = DeviceLookup.instance.getCurrentDevice() ?: return@launch
      val childId = DeviceLookup.instance.getCurrentChildId()
      val result = try {
        val response =
          appParentTaskApi.getPadDuxueConfigWithResponse(bindDevice.id, childId.toString())
        if (response.isSuccessful) {
          val body = response.body()
          if (body != null && body.code == 200) {
            ApiResult.Success(body.data)
          } else {
            ApiResult.Failure(body?.code, body?.message)
          }
        } else {
          ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
      } catch (e: Throwable) {
        ApiResult.Failure(throwable = e)
      }
      getFocusPushSettingStatus().postValue(result)
    }
  }
}
