/*
 * Adds device, app and network fields to the caller's parameter map in place. It then passes every
 * entry to Crypto.combineSign and writes the pieces of the signing output back into the same map.
 */
package melsanix

import android.os.Build
import app.base.DeviceInfo2
import app.crypto2.Crypto
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetUtils

class RequestSigner {
    fun addSignedParams(params: HashMap<String, String>) {
        val deviceInfo = DeviceInfo2.instance
        params["cuid"] = deviceInfo.getCuid()
        params["appid"] = deviceInfo.getProductId()
        params["channel"] = deviceInfo.getChannelName()
        params["token"] = Net.TOKEN
        params[""] = deviceInfo.getVersionCode().toString()
        // The value is wifi when Wi-Fi is connected, mobile when some other connection is up, and
        // off when offline.
        params[""] = if (NetUtils.isNetworkConnected()) {
            if (NetUtils.isWifiConnected()) "wifi" else "mobile"
        } else {
            "off"
        }
        params[""] = deviceInfo.getVersionName()
        params[""] = "android"
        params["sdk"] = Build.VERSION.SDK_INT.toString()

        Crypto.combineSign(ArrayList<String>().apply {
            // Each entry becomes a key=value string, listed in the map's iteration order.
            addAll(params.entries.map { "${it.key}=${it.value}" })
        }).split(*charArrayOf()).forEach {
            it.split(*charArrayOf()).apply {
                // A piece with two or more parts sets a parameter from its first two parts. A
                // single-part piece is stored under sign.
                if (size >= 2) {
                    params[this[0]] = this[1]
                } else if (size < 2) {
                    params["sign"] = this[0]
                }
            }
        }
    }
}
