package com.syronix.iot.union.sdk

import android.app.Application
import android.content.Context
import app.common.network.CommonParams2
import com.syronix.iot.union.base.BaseApp
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps which SDKs have been started (by name, e.g. "sdk_key_name_baidu_map") and hands out the
 * application. The vendor SDKs that the app starts after the user agreement are not served here, so
 * initSdk only keeps the context; an SDK counts as started once its starter marks it.
 */
class SdkInitWorker private constructor() {

    fun getApplication(): Application = application()

    fun getAppContext(): Context = appContext()

    fun isInitialized(sdkName: String): Boolean = isSdkInitialized(sdkName)

    fun markInitialized(sdkName: String) = Companion.markInitialized(sdkName)

    companion object {
        val instance = SdkInitWorker()

        private val initialized = ConcurrentHashMap.newKeySet<String>()

        @Volatile
        private var context: Context? = null

        fun getApplication(): Application = application()

        fun getAppContext(): Context = appContext()

        private fun application(): Application = (context as? Application) ?: BaseApp.instance!!

        private fun appContext(): Context = context ?: BaseApp.instance!!

        fun initSdk(context: Context) {
            this.context = context.applicationContext
        }

        fun markInitialized(sdkName: String) {
            initialized.add(sdkName)
        }

        fun onSdkInitialized(sdkName: String) = markInitialized(sdkName)

        fun isSdkInitialized(sdkName: String): Boolean = sdkName in initialized

        fun clearLoginState() = initialized.clear()

        @Volatile
        private var netCommonParams: Map<String, String> = emptyMap()

        fun getNetCommonParams(): Map<String, String> = netCommonParams

        // After a login: the request common params with the signed-in token
        fun setNetCommonParams() {
            netCommonParams = CommonParams2().buildCommonParams(HashMap())
        }

        // The agreement screens call this once the privacy policy is settled
        fun tryInitWithPrivacyRights() {
            BaseApp.instance?.let { initSdk(it) }
        }
    }
}
