/*
 * A background job that reports the current user as active. It gets the ThirdAccount from its
 * input bundle through CommonResponseHandle and calls UserInfoApi.reportActive only when that
 * account's space token matches the token ApaasBase holds now.
 */
package com.baidu.netdisk.account

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.userinfo.UserInfoApi
import org.json.JSONException
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

internal class ActiveJob(
    val bundle: Bundle?,
    private val receiver: ResultReceiver?
) : BaseJob("ActiveJob") {

    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    override fun performExecute() {
        val accountInfo = CommonResponseHandle("ActiveJob", receiver)
            .onInput<ThirdAccount>(bundle)
        if (accountInfo != null) {
            val token = ApaasBase.instance.token
            // If the bundled account's space token differs from the current one, including when no
            // current token is held, the job returns without reporting.
            if (accountInfo.tokenInfo.spaceToken != token?.spaceToken) return
            UserInfoApi().reportActive(accountInfo)
        }
    }
}
