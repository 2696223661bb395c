/*
 * Checks that an incoming account matches the current token, then configures the BND SDK in a
 * fixed order: data path, user agent, app id, then SDK init. Each companion helper calls the SDK,
 * treats a null return as BNDSDK_ERROR, and returns ERROR_DEFAULT's ErrorInfo when the code equals
 * ERROR_DEFAULT.mErrno, or an ErrorInfo with the raw code otherwise. The job stops at the first
 * step whose code differs and hands that ErrorInfo to request, paired with null.
 */
package com.baidu.netdisk.download

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.library.BND
import com.baidu.library.ErrorCode
import com.baidu.library.Key
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.base.NetDiskRequestParamsCreator
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode as ExternalErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.ThirdAccount

/**
 * Also serves as the job name and as the command passed to CommonResponseHandle.
 */
private const val TAG = "InitDownloadJob"

class InitDownloadJob(private val bundle: Bundle, private val receiver: ResultReceiver) : BaseJob(TAG) {

    override fun performExecute() {
        NetDiskLog.d(TAG, "InitDownloadJob performExecute")
        val cmd = TAG
        CommonResponseHandle(cmd, receiver).run {

            // The nullable cast still throws ClassCastException if onInput returns a non-null
            // value of another type.
            val commandData = onInput(bundle) as ThirdAccount?

            if (commandData == null) {
                NetDiskLog.d(TAG, "input null")
                // This return leaves performExecute itself because run is inline, so request is
                // never called.
                return
            }
            // If ApaasBase holds no token, the right side is null, so this fails for any account
            // with a non-null spaceToken.
            if (commandData.tokenInfo.spaceToken != ApaasBase.instance.token?.spaceToken) {
                NetDiskLog.d(TAG, "token error")
                return
            }
            NetDiskLog.d(TAG, "InitDownloadJob request")
            request(commandData) {
                var result: ErrorInfo
                ExternalErrorCode.ERROR_DEFAULT.let { errorCode ->
                    result = initDataPath()
                    if (result.errorCode != errorCode.mErrno) {
                        NetDiskLog.d(TAG, "dataPathError")
                        // Returns the failed step's ErrorInfo from the request lambda and skips
                        // the later steps.
                        return@request result to null
                    }
                    result = setUserAgent()
                    if (result.errorCode != errorCode.mErrno) {
                        NetDiskLog.d(TAG, "userAgentError")
                        return@request result to null
                    }
                    result = setAppId(commandData)
                    if (result.errorCode == errorCode.mErrno) {
                        // the SDK is initialised only after data path, user agent and app id are set
                        NetDiskLog.d(TAG, "【NetDisk sdkinit】")
                        result = initSdk()
                    } else {
                        NetDiskLog.d(TAG, "appIDError")
                        return@request result to null
                    }
                }
                // Reached only when the app id step passed, so result is initSdk's outcome.
                result to null
            }
        }
    }

    companion object {
        /**
         * filesDir.parent is the directory that holds filesDir; for ".../app/files" the SDK
         * receives ".../app".
         */
        fun initDataPath(): ErrorInfo {
            //初始化地址
            val key = Key.APP_DATA_PATH
            val code = BND.getInstance()
                .bndSetParameter(key, BaseApplication.mContext.filesDir.parent) ?: ErrorCode.BNDSDK_ERROR
            // Debug mode is set whatever the data path result was, and its own return code is
            // ignored.
            if (NetDiskLog.isDebug()) {
                BND.getInstance().bndSetParameter(Key.DEBUG_MODE, "1")
            }
            return if (code.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            } else {
                // The message is built from the key's name so the caller can tell which parameter
                // failed.
                ErrorInfo(code.value, "parameter ${key.name} set")
            }
        }

        fun setAppId(commandData: ThirdAccount): ErrorInfo {
            //设置appId
            val appIdKey = Key.APP_ID
            val code = BND.getInstance().bndSetParameter(appIdKey, commandData.account.appId)
                ?: ErrorCode.BNDSDK_ERROR
            return if (code.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            } else {
                ErrorInfo(code.value, "parameter ${appIdKey.name} set")
            }
        }

        fun setUserAgent(): ErrorInfo {
            val userAgent = NetDiskRequestParamsCreator().createUserAgent()
            // A null user agent skips the SDK call and is reported as BNDSDK_ERROR.
            val code =
                (if (userAgent == null) null else BND.getInstance().bndSetParameter(Key.USER_AGENT, userAgent))
                    ?: ErrorCode.BNDSDK_ERROR
            return if (code.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            } else {
                ErrorInfo(code.value, "parameter ${Key.USER_AGENT.name} set")
            }
        }

        fun initSdk(): ErrorInfo {
            val code = BND.getInstance().bndSdkInit(BaseApplication.mContext) ?: ErrorCode.BNDSDK_ERROR
            return if (code.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                NetDiskLog.d(TAG, "【NetDisk】ERROR_DEFAULT")
                ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            } else {
                NetDiskLog.d(TAG, "【NetDisk】sdk init")
                ErrorInfo(code.value, "sdk init")
            }
        }
    }
}
