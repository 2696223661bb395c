/*
 * Builds the common request parameters from four app-supplied callbacks held in the companion
 * object. init must run before any buildParams call, because reading an unset lateinit callback
 * throws UninitializedPropertyAccessException. Each buildParams call invokes all four callbacks
 * once. It then adds ROM, model, brand and version, and the "__tips__" flag when it is enabled.
 * When both token and secret are non-empty it also adds a token, a timestamp and a signature
 * computed by SignGenerator. It mutates the map it is given and returns that same instance.
 */
package app.iot.union.common.base.params

import app.log.init.Logger
import app.media.storage.RomDetector

class CommonParams2 {

    companion object {

        /**
         * 获取当前APP的版本号
         */
        lateinit var mVersionCallBack: () -> String

        /**
         * 用于接口请求获取token的回调
         */
        lateinit var mTokenCallback: () -> String

        /**
         * 用于接口密钥的回调
         */
        lateinit var mSecretCallBack: () -> String

        /**
         * 是否显示当前服务器用于问题排查
         */
        lateinit var mOnlineServerTipsCallBack: () -> Boolean


        /**
         * A second call replaces all four callbacks, and nothing prevents re-initialization.
         */
        fun init(
            version: () -> String,
            token: () -> String,
            secret: () -> String,
            onlineServerTips: () -> Boolean,
        ) {
            mVersionCallBack = version
            mTokenCallback = token
            mSecretCallBack = secret
            mOnlineServerTipsCallBack = onlineServerTips
            Logger.log("application init common params")
        }
    }

    /**
     * Created per instance; SignGenerator keeps no state between calls.
     */
    private val signer: SignGenerator =
        SignGenerator()

    /**
     * 构建接口公共参数
     */
    fun buildParams(params: HashMap<String, String>): HashMap<String, String> {
        // The callbacks are read on every build, so the values reflect the moment of the request,
        // not the moment of init.
        val version = mVersionCallBack.invoke()
        val token = mTokenCallback.invoke()
        val secret = mSecretCallBack.invoke()
        val isOnlineTips = mOnlineServerTipsCallBack.invoke()

        //基本内容
        params[""] =
            RomDetector.rom
        params["phone_model"] = RomDetector.model
        params["brand"] = RomDetector.brand
        params["app_version"] = version

        //展示服务器标签
        if (isOnlineTips) {
            // InterceptorProvider passes this same key as ignoredKeys to EncryptInterceptor.
            params["__tips__"] = "1"
        }

        // If either value is empty, no token, stamp or signature is added and the request goes out
        // unsigned.
        if (token.isNotEmpty() && secret.isNotEmpty()) {
            // The stamp is the current time in milliseconds, as a decimal string. It is put into
            // the map before signing, so it and the token are part of the signed input.
            val stamp = System.currentTimeMillis().toString()
            params["token"] = token
            params["stamp"] = stamp
            // The signature covers every entry present at this point. It is stored only after it
            // is computed, so it is not part of its own input.
            params[""] = signer.sign(params,
                secret) //请求参数将作为计算签名的参数
        }
        return params
    }


}
