/*
 * Requests the cloud ability list for one account over HTTPS and parses the JSON reply into a
 * CloudConfigResponse. The access token in the query comes from the account passed in, not from
 * global login state. Nothing here catches network, TLS or parsing failures, so they propagate to
 * the caller.
 */
package com.baidu.netdisk.config

import android.net.Uri

import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.base.network.NetworkTaskWrapper
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.BaseApi
import com.baidu.netdisk.network.CommonParser
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.network.request.HttpParams

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

import org.json.JSONException

/**
 * 获取网盘云配置
 *
 */
class CloudConfigApi : BaseApi("", "", FallbackManager()) {

    /**
     * 获取网盘云配置
     *
     * @param account 用户账号
     *
     * @return 解析后的回复对象，其数据块[CloudConfigResponse.rawConfig]可能为null
     */
    @Throws(RemoteException::class, IOException::class, KeyManagementException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, UnrecoverableKeyException::class, JSONException::class)
    fun fetchAbilityList(account: ThirdAccount): CloudConfigResponse {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("multimedia")
            .appendQueryParameter("method", "getabilitylist")
            .appendQueryParameter("access_token", account.tokenInfo.spaceToken)
            .toString()
        val request = buildGetRequest(url, HttpParams())
        // CommonParser is given the response class so the body maps onto CloudConfigResponse,
        // whose data field may be null.
        return NetworkTaskWrapper<CloudConfigResponse>().send(request, CommonParser(CloudConfigResponse::class.java))
    }
}
