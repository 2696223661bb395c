/*
 * Takes an account from the bundle, fetches its cloud configuration and stores the data block as
 * JSON in personal config, where CloudConfigLoader reads it back. Request exceptions escape
 * uncaught and leave the stored value unchanged.
 */
package com.baidu.netdisk.config

import android.os.Bundle
import android.os.ResultReceiver

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.exception.RemoteException
import com.google.gson.Gson

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

import org.json.JSONException

/**
 * [CloudConfigApi]的任务
 *
 * 拉取云配置并保存到个人配置中
 *
 */
class CloudConfigJob(private val bundle: Bundle, private val resultReceiver: ResultReceiver) : BaseJob("CloudConfigJob") {

    @Throws(RemoteException::class, IOException::class, KeyManagementException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, UnrecoverableKeyException::class, JSONException::class)
    override fun performExecute() {
        // When onInput yields no account, the job stops without fetching.
        val account = CommonResponseHandle("CloudConfigJob", resultReceiver).onInput<ThirdAccount>(bundle) ?: return

        // 账号与当前登录的token不一致时不保存
        val token = ApaasBase.instance.token
        // This also returns when no token is present, unless the account's space token is null
        // too.
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            return
        }

        val response = CloudConfigApi().fetchAbilityList(account)
        // Gson serializes a null data block as the text null, which the loader reads back as no
        // data and so treats as media rate 1.
        PersonalConfig.getInstance().putString("key_personal_cloud_config", Gson().toJson(response.rawConfig))
    }
}
