/*
 * A ViewModel that fetches text from a URL and runs delete and upload calls through AppInkApi,
 * publishing each outcome to LiveData. The delete and upload calls turn the HTTP response into an
 * ApiResult. Success requires both a 2xx status and a body code of 200. Delete sends successes to
 * deleteResult and failures to errorResult, while upload posts every result to uploadResult.
 * Results are published with postValue, so observers receive them on the main thread.
 */
package com.syronix.iot.union.ui.ink.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import com.syronix.iot.union.di.OkHttpUtils
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

class InkWordModel(private val api: AppInkApi) : ViewModel() {
    val uploadResult = MutableLiveData<ApiResult<Any>>()
    val errorResult = MutableLiveData<ApiResult.Failure>()
    val deleteResult = MutableLiveData<ApiResult<Any>>()
    val textResult = MutableLiveData<String>()

    fun requestUrlText(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(400)
            val client = OkHttpUtils.getInstance()?.selectClient(false)
            // An empty string is posted both when no client is available and on an I/O error.
            if (client == null)  {
                textResult.postValue("")
                return@launch;
            }
            val request = Request.Builder().url(url).build()
            try {
                val response = client.newCall(request).execute()
                // The whole body is read as UTF-8. The chain yields null when there is no body,
                // and use closes the response afterwards.
                response.use { textResult.postValue(response.body?.byteStream()?.readBytes()?.let { String(it, Charsets.UTF_8) }) }
            } catch (e: IOException) {
                textResult.postValue("")
                Logger2.i("InkWordModel", "requestUrlText error:", e);
            }
        }
    }

    fun watchFileDelete(
        deviceId: Long?,
        id: String?,
        childId: Long?
    ) {
        viewModelScope.launch {
            // The try expression itself produces the result, so each branch below must evaluate to
            // an ApiResult.
            val result: ApiResult<Any> = try {
                val response = api.watchFileDelete(
                    deviceId,
                    id,
                    childId
                )
                // The HTTP status and the body code are checked separately. For example, HTTP 200
                // with body code 500 becomes Failure(500, message).
                if (response.isSuccessful) {
                    val body = response.body()
                    // The server reports success with code 200 inside the body
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Any thrown error becomes a Failure that carries the throwable instead of an HTTP
                // or body code.
                ApiResult.Failure(throwable = e)
            }

            if (result is ApiResult.Success) {
                deleteResult.postValue(result)
            }

            // Failures go to errorResult, not deleteResult, so delete errors need their own
            // observer.
            if (result is ApiResult.Failure) {
                errorResult.postValue(result)
            }
        }
    }

    fun watchFileUpload(
        deviceId: Long?,
        image: File,
        fileType: String?,
        childId: Long?
    ) {
        val imagePart =
            MultipartBody.Part.createFormData("file", image.name, image.asRequestBody("image/*".toMediaType()))

        viewModelScope.launch {
            val result: ApiResult<Any> = try {
                val response = api.watchFileUpload(
                    deviceId,
                    imagePart,
                    fileType,
                    childId
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    // The server reports success with code 200 inside the body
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

            // Unlike delete, both successes and failures are posted here.
            uploadResult.postValue(result)
        }
    }


}
