/*
 * Classifies the active connection into codes 0–4 using ConnectivityManager's activeNetworkInfo.
 * For mobile connections it also uses the TelephonyManager subtype and roaming state. isConnected
 * is just getNetType != 0. Connection types other than Wi-Fi and mobile match no branch and return
 * 0, so isConnected reports false for them.
 */
package app.iot.union.tools.tcp.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkHelper {

    fun isConnected(context: Context): Boolean {
        return getNetType(context) != 0
    }
    /**
     * 获取当前的网络类型
     *
     * @return 0：没有网络 1：WIFI网络 2：其他移动网络 3：3G网络 4：非漫游的LTE网络
     */

    fun getNetType(context: Context): Int {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        var netType = 0
        // No active network gives 0.
        if (networkInfo == null) {
            return netType
        }

        when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> {
                netType = 1
                return netType
            }
            ConnectivityManager.TYPE_MOBILE -> {
                val nType = networkInfo.subtype

                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // LTE gives 4 only when not roaming; roaming LTE falls through to 2.
                if (nType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming) {
                    netType = 4
                } else if (nType == TelephonyManager.NETWORK_TYPE_UMTS || nType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming) {
                    // && binds tighter than ||, so the roaming check applies only to EVDO_0. UMTS
                    // and HSDPA give 3 even while roaming, while roaming EVDO_0 ends at 2.
                    netType = 3
                } else if (nType == TelephonyManager.NETWORK_TYPE_GPRS || nType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    // Every remaining mobile subtype, including GPRS, EDGE and CDMA whether
                    // roaming or not, ends at 2.
                    netType = 2
                } else if (nType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming) {
                    netType = 2
                } else {
                    netType = 2
                }
            }
        }
        return netType
    }
}
