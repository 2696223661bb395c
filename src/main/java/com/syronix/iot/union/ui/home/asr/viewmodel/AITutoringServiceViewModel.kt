/*
 * Runs one speech recognition session for the tutoring screen and turns TCP remind messages and
 * recognized text into LiveData events. startRecord initializes the engine if needed, then starts
 * it together with a 120-second CountDownTimer. endRecord, the timer finishing and an engine error
 * all go through resetAsr, which cancels the timer and stops a started engine on the main
 * dispatcher. The TCP and ASR callbacks are registered in init; onCleared releases the engine and
 * removes the TCP callback.
 */
package com.syronix.iot.union.ui.home.asr.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import union.tcp.TcpFacade
import app.base.DeviceInfo2
import home.asr.ZybAsrEngine
import app.common.log.Logger2
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.TutoringServiceRemind
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.ui.home.asr.AsrCallBack
import com.syronix.iot.union.ui.home.asr.IAsrEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AITutoringServiceViewModel : ViewModel() {
    private val gson = Gson()

    /**
     * Set from each result's isFinal flag and reset to false by startRecord; here it is only read
     * for logging in endRecord.
     */
    var asrFinal = false

    var asrContent = ""

    private val remindData = OnceMutableLiveData<TutoringServiceRemind>()
    val remindLiveData: LiveData<TutoringServiceRemind> = remindData

    private val resultData = OnceMutableLiveData<String>()
    val resultLiveData: LiveData<String> = resultData

    private val asrEngine: IAsrEngine = ZybAsrEngine()

    /**
     * Caps a recording at 120_000 ms, ticking every 1_000 ms with no work per tick; when it runs
     * out, the recording ends the same way as endRecord.
     */
    private val timer = object : CountDownTimer(120_000, 1_000) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            endRecord()
        }
    }

    fun startAsr() {
        if (!asrEngine.isStarted()) {
            asrEngine.start()
        }
        // The timer restarts on every call, even when the engine was already running.
        timer.start()
    }

    init {
        // 监听tcp消息
        TcpFacade.addMessageCallback(this) { tcpMessage ->
            if (tcpMessage is TutoringServiceRemind) {
                // Only TutoringServiceRemind messages are forwarded; every other TCP message is
                // dropped.
                Logger2.i("AITutoringServiceViewModel", "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}")
                viewModelScope.launch {
                    remindData.postValue(tcpMessage)
                }
            }
        }

        asrEngine.init(DeviceInfo2.getContext())
        val callBack = object : AsrCallBack {
            override fun onRecordStart() {
                // Clears the previous text when a new recording begins, so an empty result later
                // publishes nothing.
                asrContent = ""
                Logger2.i("AITSViewModel", "asr onRecordStart")
            }

            override fun onRecordEnd() {
                Logger2.i("AITSViewModel", "asr onRecordEnd")
            }

            override fun onRecordVolume(volume: Int) {
                Logger2.i("AITSViewModel", "asr onRecordVolume:$volume")
            }

            override fun onAsrResult(asrContent: String, isFinal: Boolean) {
                Logger2.i("AITSViewModel", "asr onAsrResult: asrContent=$asrContent, isFinal=$isFinal")
                this@AITutoringServiceViewModel.asrFinal = isFinal
                if (isFinal) {
                    this@AITutoringServiceViewModel.asrContent = asrContent
                } else {
                    this@AITutoringServiceViewModel.asrContent = asrContent
                }

                // Partial and final results are both published whenever the text is not empty, so
                // observers receive each intermediate update as well.
                if (this@AITutoringServiceViewModel.asrContent.isNotEmpty()) {
                    viewModelScope.launch(Dispatchers.IO) {
                        resultData.postValue(asrContent)
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                Logger2.i("AITSViewModel", "asr onError: errorCode=$errorCode, errorMsg=$errorMsg")
                // An engine error ends the session the same way as endRecord, cancelling the timer
                // too.
                resetAsr()
            }
        }
        asrEngine.setCallBack(callBack)
    }

    fun startRecord() {
        Logger2.d("AITSViewModel", "startRecord")
        // While the engine is running, a second call starts neither the engine nor the timer
        // again.
        if (asrEngine.isStarted()) {
            Logger2.d("AITSViewModel", "asr isStarted")
            return
        }
        // Init is tried again here whenever the engine reports that the earlier init did not
        // succeed.
        if (!asrEngine.isInitSuccess()) {
            Logger2.d("AITSViewModel", "===after set permission, init asr engine===")
            asrEngine.init(DeviceInfo2.getContext())
        }
        asrFinal = false
        startAsr()
    }

    fun endRecord() {
        Logger2.d("AITSViewModel", "endRecord, asrIsFinal:$asrFinal")
        resetAsr()
    }

    private fun resetAsr() {
        timer.cancel()
        if (asrEngine.isStarted()) {
            // isStarted is checked on the calling thread, while stop itself runs later on the main
            // dispatcher.
            viewModelScope.launch(Dispatchers.Main) {
                asrEngine.stop()
            }
        }
    }

    override fun onCleared() {
        Logger2.d("AITSViewModel", "onCleared invoke")
        // Releases the engine, stops the timer and removes the TCP callback that init registered
        // under this instance.
        asrEngine.release()
        timer.cancel()
        TcpFacade.removeMessageCallback(this)
        super.onCleared()
    }
}
