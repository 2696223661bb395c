/*
 * Fills one Wi-Fi list row from a WifiScanInfo: the SSID text, a lock icon for secured networks
 * and a signal-strength image. The views are looked up once in the constructor and reused on every
 * bind.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ble.gaia.DeviceMessage.WifiScanInfo
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.zoomimagelib2.R

class WifiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val ssidView: TextView = itemView.findViewById(R.id.tv_wifi_ssid)
    private val lockView: ImageView = itemView.findViewById(R.id.iv_lock)
    private val signalView: ImageView = itemView.findViewById(R.id.iv_wifi_signal)
    fun bind(wifiItem: WifiScanInfo) {
        ssidView.text = wifiItem.ssid
        // Only the value 1 shows the lock; any other value hides it, which also clears a lock left
        // on a recycled row.
        if (wifiItem.isNeedPassword == 1) {
            lockView.show()
        } else {
            lockView.hide()
        }
        // Levels 0, 1 and 2 pick the first, second and third signal drawable. Any other level sets
        // nothing, so the row keeps whatever image it last had.
        when (wifiItem.signalLevel) {
            0 -> {
                signalView.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_wifi_signal_level_1
                    )
                )
            }

            1 -> {
                signalView.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_wifi_singal_level_2
                    )
                )
            }

            2 -> {
                signalView.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_wifi_singal_level_3
                    )
                )
            }
        }
    }
}
