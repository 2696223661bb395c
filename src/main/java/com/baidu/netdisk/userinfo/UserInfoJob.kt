/*
 * Runs as a background job that reads a ThirdAccount from the argument Bundle and fetches that
 * account's user info through UserInfoApi. It then hands an ErrorInfo and UserInfo pair to a
 * CommonResponseHandle built with the ResultReceiver.
 */
package com.baidu.netdisk.userinfo

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.model.UserInfo

class UserInfoJob(private val arguments: Bundle?, private val resultReceiver: ResultReceiver?) :
    BaseJob("GetUserInfoJob") {

    @Throws(Exception::class)
    override fun performExecute() {
        // Without a receiver nothing could be reported, so the job does no work.
        val receiver = resultReceiver ?: return
        val responseHandle = CommonResponseHandle("GetUserInfoJob", receiver)
        val thirdAccount = responseHandle.onInput<ThirdAccount>(arguments) ?: return
        val result = ApaasBase.instance.token
        // Only request when the account still matches the current token
        if (thirdAccount.tokenInfo.spaceToken != result?.spaceToken) {
            return
        }
        responseHandle.request(thirdAccount) {
            val response = UserInfoApi().getUserInfo(thirdAccount)
            // A null response becomes error code -1 with an empty message, paired with a UserInfo
            // whose fields are all null.
            ErrorInfo(
                response?.errno ?: -1,
                response?.alertmsg ?: ""
            ) to UserInfo(
                response?.baiduName,
                response?.netdiskName,
                response?.avatarUrl,
                response?.vipType,
                response?.uk
            )
        }
    }
}
