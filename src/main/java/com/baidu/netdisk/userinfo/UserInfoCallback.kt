/*
 * Saves the user info from a successful result onto ApaasBase.instance and ignores other results.
 */
package com.baidu.netdisk.userinfo

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.model.UserInfo

class UserInfoCallback : ITransmitterCallBack<UserInfo> {
    override fun onResult(transmitterResult: TransmitterResult<UserInfo>) {
        // A null errorInfo yields null, which is not 0, so it counts as a failure.
        if (transmitterResult.errorInfo?.errorCode != 0) {
            return
        }

        transmitterResult.data?.let { ApaasBase.instance.userInfo = it }
    }
}
