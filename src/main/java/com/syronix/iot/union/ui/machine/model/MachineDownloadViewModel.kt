/*
 * Serves the data for a device's download-management screen. Each public method starts one
 * coroutine in viewModelScope, calls one PadDownloadManagerApi endpoint, turns the response into
 * an ApiResult and posts it to that method's own LiveData for the UI to observe. Separately,
 * AppDownloadCtrlChanged messages arrive through a TCP callback registered in init and become a
 * pair of booleans on ctrlState. The callback is detached in onCleared. Nothing here orders or
 * cancels overlapping requests.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.AppDownloadCtrlChanged
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.mid.app_api.bean.GreenAppList
import com.syronix.iot.union.mid.app_api.bean.History
import com.syronix.iot.union.mid.app_api.bean.PadDownloadManager
import com.syronix.iot.union.mid.app_api.bean.RemoteInstallHistory
import app.common.log.Logger2
import app.net.model.ApiResult
import union.tcp.TcpFacade
import kotlinx.coroutines.launch

class MachineDownloadViewModel(private val api: PadDownloadManagerApi) : ViewModel() {
   /**
    * Each result holder is created lazily on first access. An observer attached before any request
    * still sees the same instance that the request later posts to.
    */
   val padDownloadManagerLiveData: StatePageLiveData<PadDownloadManager> by lazy { StatePageLiveData<PadDownloadManager>() }
   val switchLiveData: StatePageLiveData<Any> by lazy { StatePageLiveData<Any>() }
   val downloadDoneLiveData: StatePageLiveData<Any> by lazy { StatePageLiveData<Any>() }
   val cancelDownloadLiveData: StatePageLiveData<Any> by lazy { StatePageLiveData<Any>() }
   val historyLiveData: StatePageLiveData<History> by lazy { StatePageLiveData<History>() }
   val remoteInstallHistoryLiveData: StatePageLiveData<RemoteInstallHistory> by lazy { StatePageLiveData<RemoteInstallHistory>() }
   val greenAppListLiveData: StatePageLiveData<GreenAppList> by lazy { StatePageLiveData<GreenAppList>() }

   /**
    * Private writable holder; callers get only the read-only ctrlState view. The first value in
    * the pair is the app download switch and the second is the green-app switch.
    */
   private val ctrlLiveData = OnceMutableLiveData<Pair<Boolean, Boolean>>()
   val ctrlState: LiveData<Pair<Boolean, Boolean>> = ctrlLiveData
   private val gson = Gson()

   init {
      // Download-control changes pushed over TCP update the two switch states
      TcpFacade.addMessageCallback(this) { tcpMessage ->
         if (tcpMessage is AppDownloadCtrlChanged) {
            Logger2.log("MachineDownloadViewModel", "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}")
            // The value is set from a coroutine in viewModelScope rather than directly in the
            // callback. viewModelScope dispatches on the main thread, which setValue needs.
            viewModelScope.launch {
               // Only a value of exactly 1 counts as on. For example, appDownloadCtl = 1 and
               // greenAppDownloadCtl = 0 give Pair(true, false); 0, 2 or any other number gives
               // false.
               ctrlLiveData.setValue(Pair(tcpMessage.appDownloadCtl == 1, tcpMessage.greenAppDownloadCtl == 1))
            }
         }
      }
   }

   override fun onCleared() {
      super.onCleared()
      // Passes this, the same owner object handed to addMessageCallback in init.
      TcpFacade.unregisterListener(this)
   }

   fun downloadManager(deviceId: Long?, childId: Long?) {
      viewModelScope.launch {
         // Four outcomes become an ApiResult. HTTP 2xx with body code 200 is Success carrying
         // body.data. A 2xx with a null body or any other code is Failure with the body's code and
         // message, both null when the body is missing. A non-2xx status is Failure with the HTTP
         // code and message. Any thrown error, such as a network failure, is Failure wrapping it.
         // The request methods below follow the same pattern.
         val result = try {
            val response = api.downloadManager(deviceId, childId)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         // postValue delivers the result to observers whatever thread resumes here. For example,
         // an HTTP 404 arrives as Failure(httpCode = 404).
         padDownloadManagerLiveData.postValue(result)
      }
   }

   /**
    * switch and greenSwitch are forwarded unchanged. This method does not update ctrlState, which
    * changes only through the TCP message.
    */
   fun switchDevice(deviceId: Long?, childId: Long?, switch: Int, greenSwitch: Int) {
      viewModelScope.launch {
         val result = try {
            val response = api.switch(deviceId, childId, switch, greenSwitch)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         switchLiveData.postValue(result)
      }
   }

   /**
    * Reports a finished download for item id. It shares the downloadDone endpoint with
    * cancelDownload and differs only in the status argument and the LiveData it posts to.
    */
   fun downloadDone(deviceId: Long?, childId: Long?, id: Long?, fromMsg: Int) {
      viewModelScope.launch {
         val result = try {
            // status 3 reports the download as done
            val response = api.downloadDone(deviceId, childId, id, 3, fromMsg)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         downloadDoneLiveData.postValue(result)
      }
   }

   /**
    * Makes the same call as downloadDone but with status 2. Because the results go to separate
    * holders, observers can tell a cancel outcome from a done outcome.
    */
   fun cancelDownload(deviceId: Long?, childId: Long?, id: Long?, fromMsg: Int) {
      viewModelScope.launch {
         val result = try {
            // status 2 reports the download as cancelled
            val response = api.downloadDone(deviceId, childId, id, 2, fromMsg)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         cancelDownloadLiveData.postValue(result)
      }
   }

   /**
    * pageNo is passed through as given. Each call posts one page to historyLiveData, and nothing
    * here appends pages to earlier ones.
    */
   fun downloadManagerHistory(deviceId: Long?, childId: Long?, pageNo: Int) {
      viewModelScope.launch {
         val result = try {
            val response = api.downloadManagerHistory(deviceId, childId, pageNo)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         historyLiveData.postValue(result)
      }
   }

   /**
    * Keyed by sn rather than deviceId, unlike the history call above.
    */
   fun remoteInstallHistory(sn: String, childId: Long?, pageNo: Int) {
      viewModelScope.launch {
         val result = try {
            val response = api.remoteInstallHistory(sn, childId, pageNo)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         remoteInstallHistoryLiveData.postValue(result)
      }
   }

   /**
    * Takes only sn and pageNo; no childId is sent for this list.
    */
   fun greenAppList(sn: String, pageNo: Int) {
      viewModelScope.launch {
         val result = try {
            val response = api.greenAppList(sn, pageNo)
            if (response.isSuccessful) {
               val body = response.body()
               if (body != null && body.code == 200) {
                  ApiResult.Success(body.data)
               } else {
                  ApiResult.Failure(code = body?.code, message = body?.message)
               }
            } else {
               ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
         } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
         }
         // Posts this call's page; a later call posts its own result to the same holder.
         greenAppListLiveData.postValue(result)
      }
   }
}
