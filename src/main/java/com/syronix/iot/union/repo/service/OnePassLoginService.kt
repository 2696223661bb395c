/*
 * Turns the callback-based one-pass login helper into suspend functions that return ApiResult. The
 * intended order is initSDK, then preLogin to get secureNum and operator, then loginAuth to show
 * the authorization page and obtain zybuss; the code itself does not enforce this order. Each
 * method suspends with suspendCoroutine and resumes from the helper's callback. A code of 0 or a
 * non-empty zybuss maps to Success, and anything else maps to Failure. All calls share the lazily
 * created loginHelper and use the application from BaseApp.
 */
package com.syronix.iot.union.repo.service

import android.text.TextUtils
import app.common.log.Logger2
import app.net.model.ApiResult
import iot.config.AppConfig2
import app.share.prelogin.OnePassPreLoginResult
import com.syronix.iot.union.base.BaseApp
import com.dradenor.approve.JiguangCallback
import com.dradenor.approve.JiguangLoginHelper_Impl
import com.dradenor.approve.JiguangRequestCallback
import com.dradenor.approve.VerifyResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 一键登录相关接口
 */
class OnePassLoginService {

    /**
     * 一键登录 loginHelper
     */
    private val loginHelper by lazy { JiguangLoginHelper_Impl() }

    /**
     * SDK 初始化
     * @return 初始化结果
     */
    suspend fun initSDK(): ApiResult<Unit> {
        // In debug builds initialisation is refused up front, so the SDK is never set up and the
        // caller gets a Failure that carries only a message.
        if (AppConfig2.isDebug()) {
            Logger2.w("非正式环境，不支持一键登录")
            return ApiResult.Failure(errorMessage = "非正式环境，不支持一键登录")
        }
        val application = BaseApp.instance
        // The caller stays suspended until the helper calls onResult; no timeout is applied here.
        return suspendCoroutine { continuation ->
            try {
                loginHelper.jiGuangInit(application, "YOUR_JIGUANG_APP_KEY",
                    object : JiguangRequestCallback {
                        // Only code 0 counts as success; any other code is passed through as
                        // errorCode, with content as the message.
                        override fun onResult(code: Int, content: String?) {
                            //0 表示初始化成功
                            if (code == 0) {
                                Logger2.d(TAG, "一键登录 jiGuangInit 初始化成功")
                                continuation.resume(ApiResult.Success(Unit))
                            } else {
                                Logger2.d(TAG, "一键登录 jiGuangInit 初始化失败，code = $code")
                                continuation.resume(ApiResult.Failure(errorCode = code, errorMessage = content))
                            }
                        }
                    })
            } catch (e: Exception) {
                // If jiGuangInit or the lazy creation of loginHelper throws synchronously, the
                // callback never runs, so resuming here keeps the caller from waiting forever.
                Logger2.e(TAG, "initSDK: e = ${e.localizedMessage}", e)
                continuation.resume(ApiResult.Failure(cause = e))
            }
        }
    }

    /**
     * 预取号，返回 secureNum 与运营商
     */
    suspend fun preLogin() = suspendCoroutine<ApiResult<OnePassPreLoginResult>> { continuation ->
        try {
            val application = BaseApp.instance
            // Only a result code of 0 yields secureNum and operator, which are wrapped into
            // OnePassPreLoginResult.
            loginHelper.preLogin(application) { result ->
                if (result.code == 0) {
                    Logger2.d(TAG, "一键登录 preLogin 成功，secureNum = ${result.secureNum}, operator = ${result.operator}")
                    continuation.resume(ApiResult.Success(OnePassPreLoginResult(result.secureNum, result.operator)))
                } else {
                    Logger2.d(TAG, "一键登录 preLogin 失败，code = ${result.code}, content = ${result.content}")
                    continuation.resume(ApiResult.Failure(errorCode = result.code, errorMessage = result.content))
                }

            }
        } catch (e: Exception) {
            // Synchronous failures, including a failed lazy creation of loginHelper, resume with
            // the exception as cause.
            continuation.resume(ApiResult.Failure(cause = e))
        }
    }

    /**
     * 唤起授权页进行一键登录，成功时返回 zybuss
     */
    suspend fun loginAuth() = suspendCoroutine<ApiResult<String?>> { continuation ->
        loginHelper.loginAuth(
            BaseApp.instance, object : JiguangCallback {
                // A null result and an empty or null zybuss both become a Failure with an
                // IllegalArgumentException as cause, because TextUtils.isEmpty is true for both
                // null and "". A Success therefore always carries a non-empty string.
                override fun loginResult(verifyResult: VerifyResult?) {
                    //判空
                    if (verifyResult == null) {
                        Logger2.d(TAG, "一键登录 loginAuth 失败，verifyResult is empty")
                        continuation.resume(ApiResult.Failure(cause = IllegalArgumentException("verifyResult is empty")))
                    } else {
                        //取出 verifyResult 中的 zybuss
                        val zybuss = verifyResult.zybuss
                        if (!TextUtils.isEmpty(zybuss)) {
                            Logger2.d(TAG, "一键登录 loginAuth 成功")
                            continuation.resume(ApiResult.Success(zybuss))
                        } else {
                            Logger2.d(TAG, "一键登录 loginAuth 失败，zybuss is empty")
                            continuation.resume(ApiResult.Failure(cause = IllegalArgumentException("zybuss is empty")))
                        }
                    }
                }

            }, "iot-union"
        )
    }


    companion object {
        /**
         * Log tag used by every Logger2 call in this class except the debug-environment warning.
         */
        const val TAG = "OnePassLoginService"
    }
}
