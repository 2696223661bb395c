/*
 * Reads the current Wi-Fi connection's BSSID, SSID and frequency from the system WifiManager
 * through the privacy adapters, and reports whether the active network type is Wi-Fi. Each
 * property queries the system service again on every read, so no state is held beyond the Context.
 */
package app.remote

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.common.log.Logger2
import app.network.NetworkHelper
import com.syronix.iot.union.privacy.WifiInfoAdapter
import com.syronix.iot.union.privacy.WifiManagerAdapter

/**
 * 获取wifi信息及wifi相关工具类
 */
class WifiHelper(private val context: Context) {

    /**
     * 获取wifi的BSSID
     */
    val bssid: String
        get() {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val bssid = if (wifiManager != null) {
                WifiInfoAdapter.getBSSID(WifiManagerAdapter.getConnectionInfo(wifiManager))
            } else ""
            // A missing WifiManager or a null BSSID both give an empty string.
            return bssid ?: ""
        }

    /**
     * 获取不带冒号的BSSID
     */
    val bssidWithoutColons: String
        get() = bssid.replace(":", "")

    /**
     * 获取wifi的SSID
     */
    val ssid: String
        get() {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            var ssid: String? = ""
            if (wifiManager != null) {
                val wifiInfo = WifiManagerAdapter.getConnectionInfo(wifiManager)
                // Quotes are removed only when the SSID is longer than two characters and both
                // starts and ends with a quote, so Home wrapped in quotes (six characters) becomes
                // Home; an SSID of just two quotes is kept as is.
                ssid = if (WifiInfoAdapter.getSSID(wifiInfo).length > 2 && WifiInfoAdapter.getSSID(wifiInfo)[0] == '"' && WifiInfoAdapter.getSSID(wifiInfo)[WifiInfoAdapter.getSSID(wifiInfo).length - 1] == '"') {
                    WifiInfoAdapter.getSSID(wifiInfo).substring(1, WifiInfoAdapter.getSSID(wifiInfo).length - 1)
                } else {
                    WifiInfoAdapter.getSSID(wifiInfo)
                }
                return ssid ?: ""
            }
            // Without a WifiManager the initial empty string is returned.
            return ssid ?: ""
        }

    val frequency: Int
        get() {
            val wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = WifiManagerAdapter.getConnectionInfo(wifiManager)
            // From Lollipop on the connection info carries the frequency in MHz; older builds search
            // the scan results by SSID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return info.frequency
            } else {
                val ssid = WifiInfoAdapter.getSSID(info)
                //wifi名字前后可能有引号
                if (ssid != null && ssid.length > 2) {
                    // Here the first and last characters are dropped without checking that they
                    // are quotes, before matching against scan results.
                    val ssidTemp = ssid.substring(1, ssid.length - 1)
                    val wifiScanList = wifiManager.scanResults
                    for (scanResult in wifiScanList) {
                        if (scanResult.SSID == ssidTemp) {
                            return scanResult.frequency
                        }
                    }
                }
            }
            // Returns 0 when no scan result matches the stripped SSID.
            return 0
        }

    fun logFrequency(): Boolean {
        val freq = frequency
        Logger2.log("freq::$freq")
        // Logs the current frequency and returns false in every case.
        return false
    }

    // network type 1 is wifi
    val isWifiOn: Boolean
        get() = NetworkHelper.getNetworkType(context) == 1

}
