/*
 * Reads details of the current Wi-Fi connection from WifiManager and returns them as plain values,
 * turning a missing manager or a null field into an empty string. getBssidWithoutColons builds on
 * getBssid, and logFrequency builds on getFrequency. The enabled check is delegated to
 * NetworkHelper.
 */
package app.permission2

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.log.init.Logger
import app.iot.union.tools.tcp.network.NetworkHelper

class WifiInfoHelper(private val context: Context) {
    fun getBssid(): String {
        // A missing system service gives an empty string here, and a null BSSID from the
        // connection is turned into an empty string by the elvis below.
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val bssid = if (wifiManager != null) wifiManager.connectionInfo.bssid else ""
        return bssid ?: ""
    }

    fun getBssidWithoutColons(): String {
        val bssid = getBssid()
        // For example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; an empty BSSID stays empty.
        val replacedString = bssid.replace(":", "")
        return replacedString
    }

    fun getSsid(): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val str: String? = if (wifiManager != null) {
            // The length check above 2 makes sure at least one character is left once both quotes
            // are removed. An SSID that is not wrapped in quotes is returned as it is.
            val connectionInfo = wifiManager.connectionInfo
            // Strip the surrounding quotes from the SSID
            if (connectionInfo.ssid.length > 2 && connectionInfo.ssid[0] == '"' &&
                connectionInfo.ssid[connectionInfo.ssid.length - 1] == '"'
            ) {
                val ssid: String = connectionInfo.ssid
                ssid.substring(1, connectionInfo.ssid.length - 1)
            } else {
                connectionInfo.ssid
            }
        } else {
            ""
        }
        return str ?: ""
    }

    fun getFrequency(): Int {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        val frequency: Int
        // From Lollipop on, the connection reports the frequency directly. Earlier versions search
        // the scan results instead, and fall back to 0 when the SSID is null, too short or not
        // found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequency = connectionInfo.frequency
        } else {
            // Look the frequency up in the scan results by the unquoted SSID
            val ssid = connectionInfo.ssid
            if (ssid != null) {
                if (ssid.length > 2) {
                    val unquotedSsid = ssid.substring(1, ssid.length - 1)
                    for (scanResult in wifiManager.scanResults) {
                        if (scanResult.SSID.equals(unquotedSsid)) {
                            return scanResult.frequency
                        }
                    }
                }
            }
            frequency = 0
        }
        return frequency
    }

    fun logFrequency(): Boolean {
        val prefix = "freq::"
        val frequency = getFrequency()
        val str = prefix + frequency
        Logger.log(str)
        // Logs a line such as "freq::0" and always returns false.
        return false
    }

    fun isWifiEnabled(): Boolean {
        val netType = NetworkHelper.getNetType(context)
        // Returns true only when NetworkHelper reports a net type equal to 1.
        return netType == 1
    }
}
