/*
 * Converts ACTION_BATTERY_CHANGED broadcasts into BatteryStatus values and forwards one to the
 * monitor only when a charging-related field differs from the last seen value. The previous status
 * is kept in batteryInfo, which starts as a default BatteryStatus, so the first broadcast is
 * compared against that default.
 */
package com.syronix.iot.union.appstatuslib.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.status.AppStatusMonitor
import app.platform.lib.common.status.model.BatteryStatus

class BatteryBroadcastReceiver(
    private val manager: AppStatusMonitor?,
) : BroadcastReceiver() {

    var batteryInfo: BatteryStatus? = BatteryStatus()

    /**
     * Compares only charging state, charger type and battery presence; a change in level, voltage,
     * temperature or health alone is not dispatched.
     */
    private fun isBatteryChanged(newStatus: BatteryStatus?): Boolean =
        batteryInfo?.isCharging != newStatus?.isCharging ||
                batteryInfo?.charging != newStatus?.charging ||
                batteryInfo?.chargingUsb != newStatus?.chargingUsb ||
                batteryInfo?.chargingAc != newStatus?.chargingAc ||
                batteryInfo?.isBatteryPresent != newStatus?.isBatteryPresent

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
            val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            // A missing technology extra becomes an empty string rather than null.
            val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: ""
            val tempStatus: BatteryStatus = BatteryStatus.create(
                status,
                health,
                rawLevel,
                scale,
                plugged,
                voltage,
                temperature,
                technology
            )

            if (isBatteryChanged(tempStatus)) {
                manager?.run {
                    batteryInfo = tempStatus
                    dispatchBatteryStatus(tempStatus)
                }
            }

            // Updated even when no monitor is attached, so a change seen without a manager is
            // absorbed and not dispatched later.
            batteryInfo = tempStatus
        }
    }

}
