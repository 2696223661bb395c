/*
 * Builds requests to three HTTPS endpoints on one host, each carrying the account's space token as
 * access_token, and sends them through NetworkTaskWrapper with a CommonParser for the expected
 * response type. reportActive sends a GET and drops the parsed result. checkQuota posts and turns
 * the parsed QuotaResult into a QuotaResponse. getUserInfo posts and returns the parsed
 * UserInfoResponse unchanged.
 */
package com.baidu.netdisk.userinfo

import android.net.Uri
import androidx.annotation.Keep
import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.base.network.NetworkTaskWrapper
import com.baidu.netdisk.cloudfile.QuotaResponse
import com.baidu.netdisk.model.QuotaInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.BaseApi
import com.baidu.netdisk.network.CommonParser
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.network.request.HttpParams
import com.baidu.netdisk.network.response.BaseResponse
import org.json.JSONException
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

@Keep
class UserInfoApi : BaseApi("", "", FallbackManager()) {

    /**
     * 报活上报
     * @param thirdAccount [ThirdAccount]
     */
    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    fun reportActive(thirdAccount: ThirdAccount) {
        // appendPath encodes each segment and joins the segments with slashes after the authority.
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("api")
            .appendPath("report")
            .appendPath("user")
            .toString()
        val httpParams = HttpParams()
        httpParams.add("access_token", thirdAccount.tokenInfo.spaceToken)
        httpParams.add("action", "android_apaas_active")
        httpParams.add("appid", thirdAccount.account.appId)
        val request = buildGetRequest(url, httpParams)
        // The value returned by send is discarded, so the caller gets no response fields back.
        NetworkTaskWrapper<BaseResponse>().send(request, CommonParser(BaseResponse::class.java))
    }

    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    fun checkQuota(thirdAccount: ThirdAccount): QuotaResponse {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("api")
            .appendPath("quota")
            .toString()
        val httpParams = HttpParams()
        httpParams.add("access_token", thirdAccount.tokenInfo.spaceToken)
        httpParams.add("checkfree", "0")
        httpParams.add("checkexpire", "0")
        val request = buildPostRequest(url, httpParams)
        val response = NetworkTaskWrapper<QuotaResult>().send(
            request,
            CommonParser(QuotaResult::class.java)
        )
        // The quota numbers go into a QuotaInfo. errno and alertmsg are copied from the parsed
        // result onto the wrapper, so callers can still see the server's error status alongside
        // the figures.
        return QuotaResponse(QuotaInfo(response.total, response.used)).apply {
            errno = response.errno
            alertmsg = response.alertmsg
        }
    }

    /**
     * Unlike the other two methods, this one declares no checked exceptions for Java callers,
     * though it uses the same request and send path. Its nullable result goes to UserInfoJob,
     * which maps null to error code -1.
     */
    fun getUserInfo(thirdAccount: ThirdAccount): UserInfoResponse? {
        val url = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("nas")
            .toString()
        val httpParams = HttpParams()
        httpParams.add("method", "uinfo")
        httpParams.add("access_token", thirdAccount.tokenInfo.spaceToken)
        val request = buildPostRequest(url, httpParams)
        return NetworkTaskWrapper<UserInfoResponse>().send(request, CommonParser(UserInfoResponse::class.java))
    }
}
