/*
 * Fetches synthesized speech for a text and publishes the result in speechTTSResource. retrieveTts
 * allows one request at a time: it runs on the IO dispatcher and posts the ApiResult when the
 * request finishes. clearResult resets the published value to null, and the Luna and Annie helpers
 * only fix the voice name.
 */
package com.syronix.iot.union.ui.vocabulary.english

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.AppSpeechRemote
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnglishResultViewModel(private val speechRepo: AppSpeechRemote) : ViewModel() {

    val speechTTSResource by lazy { MutableLiveData<ApiResult<ZYBSpeechTTSResponseData?>?>() }
    /**
     * Set before the request is launched and cleared after its result is posted, so a call made
     * while a request is in flight is dropped, not queued.
     */
    var isRequesting = false

    /**
     * 清空结果
     */
    fun clearResult() {
        speechTTSResource.postValue(null)
    }

    /**
     * 请求tts文本合成
     */
    fun retrieveTts(text: String?, voice: String) {
        // Null or empty text is ignored; two quick calls with text start only one synthesis.
        if (!isRequesting && !text.isNullOrEmpty()) {
            isRequesting = true
            viewModelScope.launch(Dispatchers.IO) {
                val apiResponse = speechRepo.synthesizeSpeech(text, voice)
                if (apiResponse is ApiResult.Failure) {
                    Logger2.error("tts文本合成 $apiResponse")
                }
                // postValue is needed because this runs off the main thread; failures are posted
                // as well, after being logged, so observers see errors too.
                speechTTSResource.postValue(apiResponse)
                isRequesting = false
            }
        }
    }

    fun retrieveTtsLuna(text: String?) {
        retrieveTts(text, "Luna")
    }

    fun retrieveTtsAnnie(text: String?) {
        retrieveTts(text, "Annie")
    }
}
