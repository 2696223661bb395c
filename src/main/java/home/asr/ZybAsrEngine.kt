/*
 * Runs speech recognition on VoiceEvaluateManager behind IAsrEngine. init stores a cloud config
 * keyed by the device cuid, then builds a recognition request whose callback forwards SDK events
 * to the registered AsrCallBack. Recognition text comes as JSON through onResultV2, and
 * handleResultJson splits it into partial and final results. start and stop drive the engine made
 * in init and report error -1000 if there is none. release destroys the engine and drops the
 * callback. The callback field is read when each event fires, so setCallBack works before or after
 * init, and events after release reach no one.
 */
package home.asr

import android.content.Context
import app.base.DeviceInfo2
import app.common.log.Logger2
import com.baidu.homework.voice.api.IVoiceEngine
import com.syronix.iot.union.ui.home.asr.AsrCallBack
import com.syronix.iot.union.ui.home.asr.IAsrEngine
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
import iot.config.ServerConfig
import org.json.JSONObject
import evaluate.engine.VoiceEvaluateManager
import voice.evaluate.zyb.config.AsrCloudConfig
import voice.evaluate.zyb.config.RecognitionRequestConfig

private object AsrConstants {
    const val TAG = "ZybAsrEngine"
    const val FROM = "YOUR_ASR_APP_ID"
    const val OPERATION_TYPE = 1
    const val SCORE_TYPE = 2
    const val REF_TEXT = "audioSearch"
    const val TEST_SERVER = 0
    const val DEBUG_BACK = 0
    const val RECOGNITION_URL = "https://speech.example/asr/cn/audioSearch/v2/dynamic/recognize"
    const val HTTP_READ_TIMEOUT = 10000
    /**
     * Error code passed to the callback when start or stop is called without an engine.
     */
    const val ERROR_CODE_INIT_NULL = -1000
}

class ZybAsrEngine : IAsrEngine {
    /**
     * Non-null only between a successful init and release; isInitSuccess, isStarted, start and
     * stop all depend on it.
     */
    private var voiceEngine: IVoiceEngine? = null
    /**
     * Always holds a ThreadSafeAsrCallBack wrapper, because setCallBack is the only place that
     * assigns a non-null value.
     */
    private var asrCallBack: AsrCallBack? = null

    private fun createEngine(context: Context) {
        Logger2.debug(AsrConstants.TAG, "to createEngine")
        val recognitionRequestConfig = RecognitionRequestConfig(context)
        recognitionRequestConfig.apply {
            setFrom(AsrConstants.FROM)
            operationType = AsrConstants.OPERATION_TYPE
            scoreType = AsrConstants.SCORE_TYPE
            refText = AsrConstants.REF_TEXT
            setLogEnable(true)
            reqContext.testServer = AsrConstants.TEST_SERVER
            recordConfig.setEnable(true)
            zybRequestConfig.apply {
                isSelectV2 = true
                debugV2 = AsrConstants.DEBUG_BACK
                isUseWebSocket = false
                // The URL is looked up through ServerConfig under this key, with RECOGNITION_URL
                // passed as the fallback argument.
                recognitionUrl = ServerConfig.setting("iot.speech.recognition.url", AsrConstants.RECOGNITION_URL)
                setHttpReadTimeout(AsrConstants.HTTP_READ_TIMEOUT)
                extraParams = HashMap<String, Any>().apply { put("domain", "triton_mono") }
            }

            callback = object : RecognitionCallback {
                override fun onReady() {
                    Logger2.debug(AsrConstants.TAG, "onReady sdk ")
                }

                // SDK errors and recording errors (onRecordError) both go to the same onError, so
                // the receiver can tell them apart only by the code.
                override fun onError(errCode: Int, errMsg: String) {
                    asrCallBack?.onError(errCode, errMsg)
                    Logger2.debug(AsrConstants.TAG, "onError,sdk,errCode:$errCode,errMsg:$errMsg")
                }

                // Only logged; recognized text reaches the callback through onResultV2 alone.
                override fun onResult(response: EvaluateResponse) {
                    Logger2.debug(AsrConstants.TAG, "onResult,sdk,$response")
                }

                override fun onResultV2(result: String?) {
                    Logger2.debug(AsrConstants.TAG, "onResultV2,sdk,$result")
                    // Null or blank payloads are dropped, so handleResultJson always gets some
                    // text to parse.
                    if (result.isNullOrBlank()) {
                        return
                    }
                    handleResultJson(result)
                }

                override fun onEnd() {
                    Logger2.debug(AsrConstants.TAG, "onEnd,sdk")
                }

                override fun onReconnect() {
                    Logger2.debug(AsrConstants.TAG, "onReconnect sdk")
                }

                // Forwarded whether or not recording succeeded; recordSuccess is only logged.
                override fun onRecordStart(recordSuccess: Boolean) {
                    asrCallBack?.onRecordStart()
                    Logger2.debug(AsrConstants.TAG, "onRecordStart,$recordSuccess,sdk")
                }

                override fun onRecordVolume(volume: Int) {
                    Logger2.debug(AsrConstants.TAG, "onRecordVolume,$volume")
                    asrCallBack?.onRecordVolume(volume)
                }

                override fun onRecordData(dataSize: Int, data: ByteArray?) {

                }

                // Reported the same way as SDK errors.
                override fun onRecordError(errCode: Int, errMsg: String) {
                    asrCallBack?.onError(errCode, errMsg)
                    Logger2.debug(AsrConstants.TAG, "onRecordError sdk,errCode:$errCode,errMsg:$errMsg")
                }

                override fun onRecordStop() {
                    asrCallBack?.onRecordEnd()
                    Logger2.debug(AsrConstants.TAG, "onRecordStop sdk")
                }
            }
        }
        // The only place the engine is assigned. If startEvaluate gives null, isInitSuccess stays
        // false and start and stop report -1000.
        voiceEngine = VoiceEvaluateManager.getInstance().startEvaluate(recognitionRequestConfig)
        Logger2.debug(AsrConstants.TAG, "to createEngine $voiceEngine")
    }

    private fun handleResultJson(result: String) {
        try {
            val obj = JSONObject(result)
            // optInt gives 0 when "is_final" is missing or not a number, so such results count as
            // partial.
            val isFinal = obj.optInt("is_final")
            val resultJson = obj.optJSONObject("result")
            // A message without a "result" object reports nothing.
            if (resultJson == null) {
                return
            }
            // Example: {"is_final":1,"result":{"text":"hi"}} calls onAsrResult("hi", true).
            // {"is_final":0,"result":{"partial":"h"}} skips this branch and calls onAsrResult("h",
            // false).
            if (isFinal.compareTo(1) == 0) {
                val text = resultJson.optString("text")
                Logger2.debug(AsrConstants.TAG, "onAsrResult: final,text:$text")
                asrCallBack?.onAsrResult(text, true)
                return
            }
            val text = resultJson.optString("partial")
            Logger2.debug(AsrConstants.TAG, "onAsrResult: partial,text:$text")
            asrCallBack?.onAsrResult(text, false)
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.debug(AsrConstants.TAG, "onAsrResult error:$e")
        }
    }

    /**
     * Sets the cloud config on the shared manager with the device cuid; init runs this before
     * createEngine, so the config is in place when startEvaluate is called.
     */
    private fun initConfig(context: Context) {
        val asrCloudConfig = AsrCloudConfig(context).apply {
            configText = DeviceInfo2.instance.getCuid()
        }
        Logger2.debug(AsrConstants.TAG, "initConfig cuid:${asrCloudConfig.configText}")
        VoiceEvaluateManager.getInstance().setConfig(asrCloudConfig)
    }

    override fun init(context: Context) {
        initConfig(context)
        createEngine(context)
    }


    /**
     * Success means only that an engine object exists, not that recognition has started.
     */
    override fun isInitSuccess(): Boolean {
        return voiceEngine != null
    }

    override fun isStarted(): Boolean {
        return voiceEngine?.isStarted == true
    }

    /**
     * Clearing the callback as well means SDK events that arrive after this are silently dropped.
     */
    override fun release() {
        voiceEngine?.destroy()
        voiceEngine = null
        asrCallBack = null
    }

    /**
     * Replaces any earlier callback. The new one is wrapped so that every event goes through
     * ThreadUtils.runOrPostRunnable.
     */
    override fun setCallBack(callBack: AsrCallBack) {
        asrCallBack = ThreadSafeAsrCallBack(callBack)
    }

    /**
     * Copied to a local so the null check and the call use the same engine; with no engine, the
     * failure goes to the callback instead of throwing.
     */
    override fun start() {
        val engine = voiceEngine
        if (engine == null) {
            asrCallBack?.onError(AsrConstants.ERROR_CODE_INIT_NULL, "ASR初始化失败")
            Logger2.warn(AsrConstants.TAG, "evaluateEngine is null")
            return
        }
        engine.start()
    }

    override fun stop() {
        val engine = voiceEngine
        if (engine == null) {
            asrCallBack?.onError(AsrConstants.ERROR_CODE_INIT_NULL, "ASR初始化失败")
            Logger2.warn(AsrConstants.TAG, "evaluateEngine is null")
            return
        }
        engine.stop()
    }

}
