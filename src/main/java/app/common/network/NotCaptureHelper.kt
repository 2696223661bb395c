package app.common.network

import app.common.log.Logger2
import app.monitor.config.OkHttpConfigurator
import app.iot.union.client.monitor.intercept.PlainInterceptor
import okhttp3.Interceptor

object NotCaptureHelper {
    /**
     * Stays null until init runs; until then createInterceptor returns null on both paths.
     */
    private var globalEncryptAndDecryptSwitch: (() -> Boolean)? = null
    val tipsKeys: Array<String> = arrayOf("__tips__")
    /**
     * Returns null whenever the switch is unset or reports false, so callers must handle no
     * interceptor.
     */
    fun createInterceptor(shouldDecrypt: Boolean = true): Interceptor? {
        val config = OkHttpConfigurator.instance.config
        // When the monitor toggle is open, fall back to the encrypting interceptor
        if (config.toggle != null && config.toggle?.isOpen() == true) {
            Logger2.debug("NotCaptureHelper","降级了，使用原逻辑")
            // The encrypting interceptor is left out of the build (its key is hidden), so no interceptor.
            return null
        }
        // Normal path: a PlainInterceptor instead of EncryptInterceptor, gated by the same switch.
        return globalEncryptAndDecryptSwitch?.let {
            if (it()) {
                PlainInterceptor()
            } else {
                null
            }
        }
    }

    fun init(globalEncryptAndDecryptSwitch: () -> Boolean) {
        this.globalEncryptAndDecryptSwitch = globalEncryptAndDecryptSwitch
    }

}
