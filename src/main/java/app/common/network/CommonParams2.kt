/*
 * Fills a caller's request map with shared device, app and timestamp fields. When credentials are
 * present, it also adds a token and a signature from ParamSigner. All values come from six
 * process-wide callbacks, which CommonParams2.init must store before any buildCommonParams call,
 * because reading an unset lateinit property throws.
 */
package app.common.network

import app.common.log.Logger2
import app.base.DeviceInfo2
import app.signing.ParamSigner

class CommonParams2() {

    private val signer = ParamSigner()
    /**
     * Writes into the map it is given and returns that same map, so any existing rom, stamp, token
     * or sig entries are overwritten.
     */
    fun buildCommonParams(params: HashMap<String, String>, isUnsafe: Boolean = false): HashMap<String, String> {
        val appVersion = mVersionCallBack()
        val token = mTokenCallback()
        val secret = mSecretCallBack()
        val onlineServerTips = mOnlineServerTipsCallBack()
        //获取通用要求参数
        val osVersion = mOsVerCallBack()
        params["rom"] = DeviceInfo2.rom()
        params["os_version"] =  osVersion
        params["adid"] = mADidCallBack()
        params["phone_model"] =  DeviceInfo2.phoneModel()
        params["brand"] =  DeviceInfo2.brand()
        params["app_version"] = appVersion
        if (onlineServerTips) {
            params["__tips__"] = "1"
        }
        // Stamp is set before signing, so each call signs a map holding a fresh millisecond time.
        params["stamp"] =  System.currentTimeMillis().toString()
        // Both credentials must be non-empty unless isUnsafe forces signing. For example, an empty
        // token with isUnsafe true still adds token as "" and a sig. The token is put first, so
        // the map handed to the signer already holds it.
        if ((token.isNotEmpty() && secret.isNotEmpty()) || isUnsafe) {
            params["token"] = token
            params["sig"] =  signer.buildSignature(params, secret)
        }
        return params

    }
    companion object {
        /**
         * None of these has a default; only init assigns them.
         */
        lateinit var mVersionCallBack: () -> String
        lateinit var mTokenCallback: () -> String
        lateinit var mSecretCallBack: () -> String
        lateinit var mOsVerCallBack: () -> String
        lateinit var mADidCallBack: () -> String
        lateinit var mOnlineServerTipsCallBack: () -> Boolean

        //全局只需要注入就好了
        fun init(version: () -> String, token: () -> String, secret: () -> String, verCallBack: () -> String, onlineServerTips: () -> Boolean, a_did: () -> String) {
            mVersionCallBack = version
            mTokenCallback = token
            mSecretCallBack = secret
            mOsVerCallBack = verCallBack
            mADidCallBack = a_did
            mOnlineServerTipsCallBack = onlineServerTips
            Logger2.info("application init common params")
        }
    }
}
