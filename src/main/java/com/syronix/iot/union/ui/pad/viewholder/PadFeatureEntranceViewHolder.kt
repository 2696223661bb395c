/*
 * Turns four images in a pad feature row into tap targets, each navigating with animation to its
 * own destination built from `deviceId`. `deviceId` is fixed for the holder's life, so the
 * listeners are set once in `init`. There is no `bind` step.
 */
package com.syronix.iot.union.ui.pad.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.nav.directions.NavDirectionsHolder
import app.util2.BlockClickListener
import app.ui.util2.navigateWithAnim
import com.syronix.iotunion.R

class PadFeatureEntranceViewHolder(itemView: View, deviceId: Long) : RecyclerView.ViewHolder(itemView) {
    val lockBg: ImageView = itemView.findViewById(R.id.iv_lock_bg)
    val eyeSightBg: ImageView = itemView.findViewById(R.id.iv_eye_sight_bg)
    val timeManagerBg: ImageView = itemView.findViewById(R.id.iv_time_manager_bg)
    val controlManagementBg: ImageView = itemView.findViewById(R.id.iv_control_management_bg)

    /**
     * Each click builds its directions from the `deviceId` captured at construction, so a holder
     * must not be reused for another device.
     */
    init {
        lockBg.setOnClickListener(BlockClickListener {
            it.navigateWithAnim(NavDirectionsHolder.padLockState(deviceId))
        })
        eyeSightBg.setOnClickListener(BlockClickListener {
            it.navigateWithAnim(NavDirectionsHolder.padEyeSight(deviceId))
        })
        timeManagerBg.setOnClickListener(BlockClickListener {
            it.navigateWithAnim(NavDirectionsHolder.padTimeManager(deviceId))
        })
        controlManagementBg.setOnClickListener(BlockClickListener {
            it.navigateWithAnim(NavDirectionsHolder.padControlManagement(deviceId))
        })
    }
}
