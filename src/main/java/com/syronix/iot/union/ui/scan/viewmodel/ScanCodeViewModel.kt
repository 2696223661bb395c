/*
 * Fetches the current device's secret keys over the network and posts them, paired with the
 * scanned text, to a LiveData that the scan activity observes.
 */
package com.syronix.iot.union.ui.scan.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import h.p.a.utils.JsonUtils
import app.device.config.DeviceLookup
import app.secretkey.model.GetSecretKeyModel
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ScanCodeCommonApi
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import kotlinx.coroutines.launch

class ScanCodeViewModel(private val scanCodeCommonApi: ScanCodeCommonApi): ViewModel() {

    private val secretKeyLiveData by lazy { MutableLiveData<GetSecretKeyModel>() }

    fun getResultLiveData() = secretKeyLiveData

    /**
     * Returns without posting anything on empty input.
     */
    fun parseQrCodeSecretKey(qrCode: String) {
        if (TextUtils.isEmpty(qrCode)) {
            return
        }
        viewModelScope.launch {
            // If there is no current device, nothing is posted, so the observer never learns of
            // the scan.
            val currentDevice = DeviceLookup.getCurrentDevice() ?: return@launch
            val secretKeyResp: ApiResult<PadCommonResult?> = try {
                val map: MutableMap<String, String?> = HashMap()
                map["sn"] = currentDevice.sn
                val jsonStr = JsonUtils.toJson(map)
                val response = scanCodeCommonApi.getSecretKey(jsonStr)
                // An HTTP success still fails unless the body's code is 200. Success may carry
                // null data.
                if (response.isSuccessful) {
                    val baseResponse = response.body()
                    // 业务码不是 200 时视为失败
                    if (baseResponse == null || baseResponse.code != 200) {
                        ApiResult.Failure(baseResponse?.code, baseResponse?.message)
                    } else {
                        ApiResult.Success(baseResponse.data)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                }
            } catch (e: Throwable) {
                // Any exception, including network errors, becomes a Failure, so a value is always
                // posted once a device exists.
                ApiResult.Failure(throwable = e)
            }
            // postValue delivers the result asynchronously, and the observer runs later on the
            // main thread.
            secretKeyLiveData.postValue(
                GetSecretKeyModel(qrCode, secretKeyResp)
            )
        }
    }
}
