/*
 * Refreshes the cloud access token from the stored refresh token whenever the transmitter callback
 * fires. It stores the new token pair in the "device" preferences. The shared token state lives on
 * BaiduYunViewModel: refreshToken is read to build the request URL, and accessToken and
 * refreshToken are overwritten from the response.
 */
package com.syronix.iot.union.ui.cloudfile.util

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.model.AccountTokenInfo
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import org.json.JSONObject
import app.log.LogUtils
import app.util.PrefsStore
import e.z.l.g.u.appcontext.ApplicationHolder

class InvalidTokenCallback : ITransmitterCallBack<AccountTokenInfo> {

    /**
     * The result's contents are ignored, so every callback, successful or not, starts a refresh.
     */
    override fun onResult(result: TransmitterResult<AccountTokenInfo>) {
        refreshToken()
    }

    companion object {

        private const val TAG = "InvalidTokenCallback"

        fun refreshToken() {
            val cloud = BaiduYunViewModel
            val refreshAccessTokenUrl = "https://openapi.baidu.com/oauth/2.0/token?grant_type=refresh_token&refresh_token=${cloud.refreshToken}&client_id=YOUR_BAIDU_CLIENT_ID&client_secret=YOUR_BAIDU_CLIENT_SECRET"
            cloud.requestAccessCode(refreshAccessTokenUrl) { jsonObject: JSONObject? ->
                LogUtils.info(TAG, "refreshing access token")
                // accessToken is replaced before the check, so a response without access_token
                // leaves it empty or null in memory while the saved preferences keep the older
                // pair.
                cloud.accessToken = jsonObject?.optString("access_token")
                if (cloud.accessToken.isNullOrEmpty().not()) {
                    LogUtils.info(TAG, "access_token refreshed")
                    val localConfig = PrefsStore.getInstance(ApplicationHolder.instance.application!!, "device")
                    cloud.refreshToken = jsonObject?.getString("refresh_token")
                    // Persist only when both tokens are present
                    if (cloud.accessToken.isNullOrEmpty().not() && cloud.refreshToken.isNullOrEmpty().not()) {
                        localConfig.putString("access_token", cloud.accessToken)
                        localConfig.putString("refresh_token", cloud.refreshToken)
                    }
                }
                true
            }
        }
    }
}
