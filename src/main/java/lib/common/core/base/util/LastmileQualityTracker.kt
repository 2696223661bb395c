package lib.common.core.base.util

import io.agora.rtc2.IRtcEngineEventHandler.LastmileProbeResult

/** The last lastmile network probe result and quality the RTC engine reported. */
class LastmileQualityTracker {
    private var result: LastmileProbeResult? = null
    private var quality: Int? = null

    fun updateProbeResult(result: LastmileProbeResult?) {
        this.result = result
    }

    fun updateQuality(quality: Int) {
        this.quality = quality
    }

    fun getResult(): LastmileProbeResult? = result

    fun getQuality(): Int? = quality
}
