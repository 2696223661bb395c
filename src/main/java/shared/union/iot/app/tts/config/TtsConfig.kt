package shared.union.iot.app.tts.config

/** ttsDeque: a new list waits behind the one playing; otherwise it replaces it. */
class TtsConfig private constructor(val ttsDeque: Boolean, val ttsListener: TtsListener?) {

    interface TtsListener

    class Builder {
        private var ttsDeque = true
        private var ttsListener: TtsListener? = null
        fun setTtsDeque(ttsDeque: Boolean) = apply { this.ttsDeque = ttsDeque }
        fun setTtsListener(listener: TtsListener) = apply { ttsListener = listener }
        fun build() = TtsConfig(ttsDeque, ttsListener)
    }
}
