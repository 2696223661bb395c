/*
 * Fetches text-to-speech data through AppSpeechRemote for one of three named voices and publishes
 * the result. Separately, it holds the ChExplain currently selected on screen. Only one speech
 * request runs at a time: isRequesting is set before the IO coroutine starts and cleared after the
 * result is posted.
 */
package com.syronix.iot.union.ui.vocabulary.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.AppSpeechRemote
import com.syronix.iot.union.mid.app_api.bean.ChExplain
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VocabularyResultViewModel constructor(private var speechRepo: AppSpeechRemote) :
    ViewModel() {
    private val ttsResource: Lazy<MutableLiveData<ApiResult<ZYBSpeechTTSResponseData?>>> =
        lazy { MutableLiveData() }
    var isRequesting: Boolean = false

    val speechTTSResource: MutableLiveData<ApiResult<ZYBSpeechTTSResponseData?>>
        get() = ttsResource.value

    fun clearTtsResource() {
        speechTTSResource.postValue(null)
    }

    fun retrieveTTS(text: String?, voice: String?) {
        // A call made while a request is in flight, or with null or empty text, is dropped without
        // posting anything.
        if (!isRequesting && !text.isNullOrEmpty()) {
            isRequesting = true
            viewModelScope.launch(Dispatchers.IO) {
                val response = speechRepo.synthesizeSpeech(text, voice)
                // Failures are logged but still posted, so observers receive both outcomes.
                if (response is ApiResult.Failure) {
                    Logger2.error("tts文本合成 $response")
                }
                speechTTSResource.postValue(response)
                isRequesting = false
            }
        }
    }

    /**
     * Each of these three only fixes the voice name passed to retrieveTTS.
     */
    fun requestTtsAijia(text: String?) {
        retrieveTTS(text, "Aijia")
    }

    fun requestTtsLuna(text: String?) {
        retrieveTTS(text, "Luna")
    }

    fun requestTtsAnnie(text: String?) {
        retrieveTTS(text, "Annie")
    }

    private val selectedExplainResource: Lazy<MutableLiveData<ChExplain>> =
        lazy { MutableLiveData<ChExplain>() }


    /**
     * Exposes the selection read-only. setSelectedExplain is its only writer and it posts, so a
     * new value, null included, reaches observers asynchronously.
     */
    val selectedExplain: LiveData<ChExplain>
        get() = selectedChExplainLiveData

    private val selectedChExplainLiveData: MutableLiveData<ChExplain>
        get() = selectedExplainResource.value

    fun setSelectedExplain(explain: ChExplain?) {
        selectedChExplainLiveData.postValue(explain)
    }
}
