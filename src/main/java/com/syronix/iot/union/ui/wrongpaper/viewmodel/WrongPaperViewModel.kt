/*
 * Loads and deletes a child's exam papers through the injected WrongPaperApi, and downloads paper
 * files through a second Retrofit client built here. Each operation reports only through its
 * LiveData. The list and delete calls post an ApiResult built from the HTTP status and the body's
 * code. A download posts either a File or a Uri depending on storage mode, and posts null to the
 * File LiveData on failure. All LiveData objects and the download client are created on first
 * access.
 */
package com.syronix.iot.union.ui.wrongpaper.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.time.MediaSaver
import download.util.DownloadFileWriter
import app.util.StringTypeHelper
import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

class WrongPaperViewModel(private val wrongPaperApi: WrongPaperApi) : ViewModel() {

    /**
     * Each holder is lazy and is created once, when its getter below is first read.
     */
    private val examPaperLazy = lazy {
        StatePageLiveData<List<ExamPaper>>()
    }
    private val deleteExamPaperLazy = lazy {
        StatePageLiveData<Any>()
    }
    private val downloadFileLazy = lazy {
        MutableLiveData<File>()
    }
    private val downloadUriLazy = lazy {
        MutableLiveData<Uri>()
    }

    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder().build()
    }
    /**
     * This client is separate from the injected wrongPaperApi, and only downloadFile2 uses it.
     */
    private val retrofitLazy = lazy {
        Retrofit.Builder()
            .baseUrl("https://iot-static.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private val apiLazy = lazy {
        retrofit.create(WrongPaperApi::class.java)
    }

    val examPaperLiveData: StatePageLiveData<List<ExamPaper>>
        get() = examPaperLazy.value

    val deleteExamPaperLiveData: StatePageLiveData<Any>
        get() = deleteExamPaperLazy.value

    val downloadFileLiveData: MutableLiveData<File>
        get() = downloadFileLazy.value

    val downloadUriLiveData: MutableLiveData<Uri>
        get() = downloadUriLazy.value

    private val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value

    private val retrofit: Retrofit
        get() = retrofitLazy.value

    private val api: WrongPaperApi
        get() = apiLazy.value

    /**
     * Routes the downloaded bytes by storage mode and holds the ViewModel only to post results.
     */
    private class DownloadCallback(
        private val fileName: String,
        private val model: WrongPaperViewModel,
        private val id: Long,
        private val context: Context,
        private val mineType: String
    ) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // Failures post null to downloadFileLiveData even on devices that would receive a Uri,
            // so observers there must treat null as failure.
            model.downloadFileLiveData.postValue(null)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    // Legacy storage writes a plain file; otherwise the stream is saved through
                    // MediaSaver and the resulting uri is remembered for this id
                    val legacyStorage = MediaSaver.isLegacyStorage()
                    if (legacyStorage) {
                        val file = DownloadFileWriter.writeToFile(fileName, body.byteStream())
                        model.downloadFileLiveData.postValue(file)
                    } else {
                        // The Uri previously saved under this paper id, or an empty string if
                        // none, is passed to saveStream along with the new stream.
                        val lastSaveUri = StringTypeHelper.readMmkvValue("", "$id", "") ?: ""
                        val currentSaveUri =
                            MediaSaver.saveStream(
                                context,
                                body.byteStream(),
                                fileName,
                                mineType,
                                lastSaveUri
                            )
                        // The new Uri is stored under the same id for this paper's next download.
                        // A null result stores an empty string, and null is still posted to
                        // downloadUriLiveData.
                        StringTypeHelper.saveValue("", "$id", currentSaveUri?.toString() ?: "")
                        model.downloadUriLiveData.postValue(currentSaveUri)
                    }
                } ?: run {
                    // A successful response without a body counts as a failure.
                    model.downloadFileLiveData.postValue(null)
                }
                return
            }
            model.downloadFileLiveData.postValue(null)
        }
    }

    /**
     * Results arrive later through the LiveData, not as a return value. If api.downloadFile
     * returns null, nothing is enqueued or posted.
     */
    fun downloadFile2(
        context: Context,
        id: Long,
        fileName: String,
        mineType: String,
        fileUrl: String
    ) {
        val call = api.downloadFile(fileUrl)
        call?.enqueue(DownloadCallback(fileName, this, id, context, mineType))
    }

    /**
     * childId may be null. start, courseId and limit default to 0, 0 and 20 and are passed
     * unchanged to getExamPaperList.
     */
    fun loadExamPaperList(
        childId: Long?,
        start: Long? = 0L,
        courseId: Long? = 0L,
        limit: Int? = 20
    ) {
        viewModelScope.launch {
            val result: ApiResult<List<ExamPaper>> =
                try {
                    val response = wrongPaperApi.getExamPaperList(
                        childId,
                        start,
                        courseId,
                        limit
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        // Success needs a 2xx status and a body code of 200. For example, HTTP 200
                        // carrying code 401 yields Failure(code = 401) with the body's message.
                        if (body != null && body.code == 200) {
                            ApiResult.Success(body.data)
                        } else {
                            ApiResult.Failure(code = body?.code, message = body?.message)
                        }
                    } else {
                        ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                    }
                } catch (e: Throwable) {
                    // Any thrown error becomes a Failure holding it, so the coroutine always ends
                    // by posting a result.
                    ApiResult.Failure(throwable = e)
                }
            examPaperLiveData.postValue(result)
        }
    }

    /**
     * ids is passed through as one string. Results follow the same Success and Failure rules as
     * the list call.
     */
    fun deleteExamPaper(
        childId: Long?,
        ids: String
    ) {
        viewModelScope.launch {
            val result: ApiResult<Any> =
                try {
                    val response = wrongPaperApi.deleteExamPaper(
                        childId,
                        ids
                    )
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
            // The list is not reloaded here, so callers must request it again to see the removal.
            deleteExamPaperLiveData.postValue(result)
        }
    }
}
