/*
 * Classifies the active network as an integer code: 0 means none or another transport, 1 is Wi-Fi,
 * and 2 to 5 stand for 2G to 5G mobile. getNetworkType derives the code from ConnectivityManager's
 * active network info and, for mobile networks, from the TelephonyManager subtype and roaming
 * flag. getNetworkTypeName maps the code to a label, and isConnected tests it for nonzero. Each of
 * these calls queries the system services again.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkHelper {
    /**
     * Returns the object itself, so callers can write NetworkHelper.instance.
     */
    val instance: NetworkHelper get() = this

    fun getNetworkType(context: Context): Int {
        var netType = 0
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the result is 0, which isConnected treats as disconnected.
        val networkInfo = manager.activeNetworkInfo ?: return netType
        val nType = networkInfo.type
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            val nSubType = networkInfo.subtype
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // NR and LTE count as 5 and 4 only when not roaming. When roaming they fall through to
            // the branches below; roaming LTE, for example, yields 2.
            netType = if (nSubType == TelephonyManager.NETWORK_TYPE_NR && !telephonyManager.isNetworkRoaming) {
                5
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming) {
                4
            } else {
                // UMTS, HSDPA and non-roaming EVDO_0 give 3, and every other mobile subtype,
                // including roaming EVDO_0, gives 2.
                if (nSubType != TelephonyManager.NETWORK_TYPE_UMTS
                    && nSubType != TelephonyManager.NETWORK_TYPE_HSDPA
                    && (nSubType != TelephonyManager.NETWORK_TYPE_EVDO_0 || telephonyManager.isNetworkRoaming)
                ) {
                    if (nSubType != TelephonyManager.NETWORK_TYPE_GPRS
                        && nSubType != TelephonyManager.NETWORK_TYPE_EDGE
                        && nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    ) {
                        telephonyManager.isNetworkRoaming
                    }
                    2
                } else {
                    3
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            // Wi-Fi gives 1; other transports, such as Ethernet, keep the initial 0.
            netType = 1
        }
        return netType
    }

    fun getNetworkTypeName(context: Context): String {
        // Any code outside 1 to 5, including 0, is labeled unknown.
        return when (getNetworkType(context)) {
            1 -> "wifi"
            2 -> "2G"
            3 -> "3G"
            4 -> "4G"
            5 -> "5G"
            else -> "unknown"
        }
    }

    /**
     * Transports that are neither Wi-Fi nor mobile map to 0, so they also report false here.
     */
    fun isConnected(context: Context): Boolean = getNetworkType(context) != 0
}
