/*
 * Watches location-provider broadcasts and reports the GPS on/off state to the monitor only when
 * it differs from the last value. On API 19 and later MODE_CHANGED_ACTION is accepted as well.
 * lastGpsState starts false, so an initial broadcast with GPS off sends nothing.
 */
package com.syronix.iot.union.appstatuslib.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.status.AppStatusMonitor
import com.dradenor.privacy.PrivateApisAdapter

class GpsBroadcastReceiver(
    private val manager: AppStatusMonitor?,
) : BroadcastReceiver() {

    private var lastGpsState = false

    private fun notifyGpsState(gpsState: Boolean) {
        manager?.dispatchGpsStatus(gpsState)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (Build.VERSION.SDK_INT >= 19) {
            if (action == LocationManager.PROVIDERS_CHANGED_ACTION || action == LocationManager.MODE_CHANGED_ACTION) {
                // isGpsEnabled is read separately for the check, the dispatch and the store, so
                // each one queries the setting again.
                if (isGpsEnabled(context) != lastGpsState) {
                    notifyGpsState(isGpsEnabled(context))
                }
                lastGpsState = isGpsEnabled(context)
            }
        } else {
            if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                if (isGpsEnabled(context) != lastGpsState) {
                    notifyGpsState(isGpsEnabled(context))
                }
                lastGpsState = isGpsEnabled(context)
            }
        }
    }

    companion object {

        /**
         * True only when the string for LOCATION_PROVIDERS_ALLOWED returned by
         * PrivateApisAdapter.systemId contains the gps provider name; null or empty gives false.
         */
        fun isGpsEnabled(context: Context): Boolean {
            val locationProviders = PrivateApisAdapter.systemId(
                context.contentResolver,
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED
            )

            return if (!TextUtils.isEmpty(locationProviders)) {
                locationProviders.contains(LocationManager.GPS_PROVIDER)
            } else {
                false
            }
        }
    }

}
