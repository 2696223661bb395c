package com.syronix.iot.union.ui.home.asr

/**
 * Events from an IAsrEngine, registered through setCallBack; partial and final results both arrive
 * here.
 */
interface AsrCallBack {

    /**
     * 开始录音
     */
    fun onRecordStart()

    /**
     * 结束录音
     */
    fun onRecordEnd()

    /**
     * 录音音量
     */
    fun onRecordVolume(volume: Int)

    /**
     * asr 回调
     *
     * @param asrContent 识别文字
     * @param isFinal    是否最后结果：false:中间结果 true:最后结果
     */
    fun onAsrResult(asrContent: String, isFinal: Boolean)

    /**
     * error
     */
    fun onError(errorCode: Int, errorMsg: String)
}
