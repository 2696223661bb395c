/*
 * Binds one app row of a RecyclerView. Glide loads the icon, center-cropped with rounded corners,
 * cross-faded, with all disk caching, and uses the same drawable as placeholder, error and
 * fallback image. The row's title text comes from the item, and the switch is checked when enabled
 * is 1. The switch is disabled when isSingleControl is true. Only toggles made by the user reach
 * handleClickApp, along with the item and the new checked state.
 */
package com.syronix.iot.union.ui.pad.viewholder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class PadControlManagementAppViewHolder(
    itemView: View, private val handleClickApp: (appPadControlManagementRespData: AppPadControlManagementRespData.ControlManagement, open: Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val ivApp: ImageView = itemView.findViewById(R.id.iv_app)
    private val tvApp: TextView = itemView.findViewById(R.id.tv_app)
    private val swApp: SwitchCompat = itemView.findViewById(R.id.sw_app)

    fun bind(controlManagement: AppPadControlManagementRespData.ControlManagement, isSingleControl: Boolean) {
        Glide.with(ivApp)
            .load(controlManagement.iconUrl)
            .placeholder(R.drawable.ic_pad_app)
            .error(R.drawable.ic_pad_app)
            .fallback(R.drawable.ic_pad_app)
            .transform(CenterCrop(), RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.pad_app_radius)))
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivApp)
        tvApp.text = controlManagement.title
        swApp.isEnabled = !isSingleControl
        // Any value other than 1 shows the switch unchecked. A recycled holder still carries the
        // listener from its previous bind at this point, so this assignment can fire that old
        // listener. The isPressed check in onSwitchChanged keeps such calls from reaching
        // handleClickApp.
        swApp.isChecked = controlManagement.enabled == 1
        // The listener is replaced on every bind, so the lambda always captures this row's current
        // item.
        swApp.setOnCheckedChangeListener { compoundButton, isChecked ->
            onSwitchChanged(compoundButton, controlManagement, isChecked)
        }
    }

    private fun onSwitchChanged(
        compoundButton: CompoundButton,
        controlManagement: AppPadControlManagementRespData.ControlManagement,
        isChecked: Boolean
    ) {
        // only react to user toggles, not to programmatic setChecked
        if (compoundButton.isPressed) {
            // Passes the item captured at bind time with the new checked state.
            handleClickApp.invoke(controlManagement, isChecked)
        }
    }

}
