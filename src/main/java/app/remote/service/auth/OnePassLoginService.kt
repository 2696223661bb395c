/*
 * Bridges the callback-based LFSuyanManager SDK to suspend functions that return ApiResult. Each
 * public method suspends with suspendCoroutine and hands the continuation to a listener, whose
 * onResult resumes it. Error code 0 becomes Success, with the message parsed from JSON by the
 * shared Gson. Any other code becomes Failure carrying that code and message. A JSON parse error
 * still yields Success but with a null payload, after it is logged and reported. initSdk sets the
 * SDK's endpoint URLs before initialising it; nothing here checks that it ran before preLogin or
 * login.
 */
package app.remote.service.auth

import cn.welvarex.suyansdk.core.LFResultListener
import cn.welvarex.suyansdk.core.LFSuyanManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger
import app.net.model.ApiResult
import iot.config.ServerConfig
import iot.toast.AppContextHolder
import onepass.model.OnePassLoginInitSDKResult
import onepass.model.OnePassLoginResult
import onepass.model.OnePassPreLoginResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class OnePassLoginService {
    /**
     * Shared by all three listeners, which reach it through their thizz reference to parse SDK
     * messages.
     */
    private val gson = Gson()

    suspend fun initSdk(): ApiResult<OnePassLoginInitSDKResult?> {
        return suspendCoroutine {
            try {
                val lfSuyanManager = LFSuyanManager.getInstance()
                val serverConfig = ServerConfig
                // All three URLs come from ServerConfig and are set before initSDK is called.
                lfSuyanManager.setAccountUrl(serverConfig.getQuickVerifyAccountInfoUrl())
                lfSuyanManager.setGetPhoneNumberUrl(serverConfig.getQuickVerifyPhoneTokenUrl())
                lfSuyanManager.setAsyncUrl(serverConfig.getQuickVerifyAsyncSaveUrl())
                lfSuyanManager.initSDK(
                    AppContextHolder.getContext(),
                    InitSdkListener(it, this)
                )
            } catch (e: Exception) {
                // Only exceptions thrown synchronously while configuring or starting init land
                // here. The coroutine resumes with a Failure carrying the exception, so the
                // exception is returned to the caller, not thrown.
                Logger.logTag(
                    "OnePassLoginService", "initSDK: e = ${e.localizedMessage}"
                )
                ApmClientHolder.getClient()?.report("init LFSuyan sdk ", "catch", e)
                it.resumeWith(Result.success(ApiResult.Failure(cause = e)))
            }
        }
    }

    suspend fun login(): ApiResult<OnePassLoginResult?> {
        return suspendCoroutine {
            // Unlike initSdk, there is no try/catch here, so an exception from the SDK call
            // propagates out of suspendCoroutine to the caller.
            LFSuyanManager.getInstance().login(LoginListener(it, this))
        }
    }

    suspend fun preLogin(): ApiResult<OnePassPreLoginResult?> {
        return suspendCoroutine {
            LFSuyanManager.getInstance().preLogin(PreLoginListener(it, this))
        }
    }

    /**
     * Resumes the preLogin continuation, and logs every result with its raw message before
     * branching.
     */
    private class PreLoginListener(
        private val continuation: Continuation<ApiResult<OnePassPreLoginResult?>>,
        private val thizz: OnePassLoginService
    ) : LFResultListener {
        override fun onResult(errorCode: Int, message: String?) {
            Logger.logTag(
                "OnePassLoginService", "preLogin: errorCode = $errorCode, message = $message"
            )
            if (errorCode == 0) {
                val onePassPreLoginResult = try {
                    thizz.gson.fromJson(message, OnePassPreLoginResult::class.java)
                } catch (e: JsonSyntaxException) {
                    Logger.logTag(
                        "OnePassLoginService", "preLogin: e = ${e.localizedMessage}"
                    )
                    ApmClientHolder.getClient()?.report("preLogin", "catch", e)
                    null
                }
                // The message is parsed only on code 0; a malformed or null message gives
                // Success(null) rather than Failure.
                this.continuation.resumeWith(Result.success(ApiResult.Success(onePassPreLoginResult)))
            } else {
                this.continuation.resumeWith(Result.success(ApiResult.Failure(code = errorCode, message = message)))
            }
        }
    }

    private class LoginListener(
        private val continuation: Continuation<ApiResult<OnePassLoginResult?>>,
        private val thizz: OnePassLoginService
    ) : LFResultListener {
        /**
         * Unlike the pre-login listener, the success log leaves out the message, which is logged
         * only on failure.
         */
        override fun onResult(errorCode: Int, message: String?) {
            if (errorCode == 0) {
                Logger.logTag(
                    "OnePassLoginService", "login: errorCode = $errorCode"
                )
                val onePassLoginResult = try {
                    thizz.gson.fromJson(message, OnePassLoginResult::class.java)
                } catch (e: JsonSyntaxException) {
                    Logger.logTag(
                        "OnePassLoginService", "login: e = ${e.localizedMessage}"
                    )
                    ApmClientHolder.getClient()?.report("login", "catch", e)
                    null
                }
                this.continuation.resumeWith(Result.success(ApiResult.Success(onePassLoginResult)))
            } else {
                Logger.logTag(
                    "OnePassLoginService", "login: errorCode = $errorCode, message = $message"
                )
                this.continuation.resumeWith(Result.success(ApiResult.Failure(code = errorCode, message = message)))
            }
        }
    }

    /**
     * Public, unlike the other two listeners. Resumes the initSdk continuation with either the
     * parsed init result or a Failure.
     */
    class InitSdkListener(
        private val continuation: Continuation<ApiResult<OnePassLoginInitSDKResult?>>,
        private val thizz: OnePassLoginService
    ) : LFResultListener {
        override fun onResult(errorCode: Int, message: String?) {
            Logger.logTag(
                "OnePassLoginService", "initSDK: errorCode = $errorCode, message = $message"
            )
            if (errorCode == 0) {
                val onePassInitSdkResult = try {
                    thizz.gson.fromJson(message, OnePassLoginInitSDKResult::class.java)
                } catch (e: JsonSyntaxException) {
                    Logger.logTag(
                        "OnePassLoginService", "initSDK: e = ${e.localizedMessage}"
                    )
                    ApmClientHolder.getClient()?.report("init LFSuyan gson", "catch", e)
                    null
                }
                this.continuation.resumeWith(Result.success(ApiResult.Success(onePassInitSdkResult)))
            } else {
                this.continuation.resumeWith(Result.success(ApiResult.Failure(code = errorCode, message = message)))
            }
        }
    }
}
