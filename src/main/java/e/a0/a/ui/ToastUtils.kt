/*
 * Network, status-bar and toast helpers. showToast keeps a soft reference to the last toast so
 * that a new toast cancels it. It patches the toast's handler through ToastHack on API 25 and
 * shows the text in a custom, centred layout.
 */
package e.a0.a.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.brivolix.iot_lib_common_page.R
import java.lang.ref.SoftReference

object ToastUtils {

    /**
     * help to cancel repeatedly Toast
     */
    private var lastToast: SoftReference<Toast>? = null

    /**
     * 0=nether  1=wifi  2=流量 3=3 4=4
     */
    fun getNetworkType(context: Context): Int {
        // Stays 0 when there is no active network, or when its type is neither Wi-Fi nor mobile.
        // isNetworkConnected then reports false.
        var netType = 0
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            return netType
        }
        val nType = networkInfo.type
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            val nSubType = networkInfo.subtype
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Mobile sub-types map to 4 for LTE when not roaming. They map to 3 for UMTS or HSDPA
            // whether roaming or not, and for EVDO_0 only when not roaming, because && binds
            // tighter than ||. Everything else maps to 2. For example, roaming LTE fails each
            // earlier test and returns 2.
            netType = if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                && !telephonyManager.isNetworkRoaming
            ) {
                4
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming
            ) {
                3
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
            ) {
                2
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                && !telephonyManager.isNetworkRoaming
            ) {
                2
            } else {
                2
            }
        }
        return netType
    }

    /**
     * get status bar height
     */
    fun getStatusBarHeight(context: Context) = context.resources.run {
        val resourceId = getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is not found, so the height is then 0.
        if (resourceId > 0) getDimensionPixelSize(resourceId) else 0
    }

    /**
     * If there is no network, return false otherwise, return true
     */
    fun isNetworkConnected(context: Context) = getNetworkType(context) != 0

    /**
     * Display Toast
     */
    fun showToast(sequence: CharSequence?, context: Context) {
        if (sequence.isNullOrEmpty()) return
        // Cancels the previous toast only while the soft reference still holds it, so a quick
        // second call replaces the first toast instead of queuing behind it.
        if (!ToastHack.isReferenceCleared(lastToast)) lastToast?.get()?.cancel()
        val toast = Toast.makeText(context, sequence, Toast.LENGTH_SHORT)
        if (Build.VERSION.SDK_INT == 25) ToastHack.replaceToastHandler(toast)
        lastToast = SoftReference(toast)

        // The custom layout replaces the default view, so the text has to be set on its tv_toast
        // TextView. If that view is absent, the layout is shown without the text.
        toast.setView(LayoutInflater.from(context).inflate(R.layout.common_toast_custom, null))
        toast.setGravity(Gravity.CENTER, 0, 0)
        (toast.view?.findViewById<TextView>(R.id.tv_toast))?.let {
            it.text = sequence
        }
        toast.show()
    }
}
