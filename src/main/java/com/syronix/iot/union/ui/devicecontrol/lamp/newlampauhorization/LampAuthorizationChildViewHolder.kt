/*
 * Binds one child row. It loads the child's photo with 4dp rounded corners and a default profile
 * image, and shows the child's name. The bind and unbind buttons appear according to the child's
 * flags. Taps go through ThrottledClickListener to the callbacks passed in by the adapter.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.lamp.authorization.LampAuthorizationChildInfo

class LampAuthorizationChildViewHolder(
    itemView: View,
    private val onUnbindClick: (Long) -> Unit,
    private val onBindClick: (Long) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are looked up once for each holder and reused every time the row is bound again.
     */
    private val childPhoto: ImageView = itemView.findViewById(R.id.iv_child_photo)
    private val childName: TextView = itemView.findViewById(R.id.tv_child_name)
    private val unbindButton: TextView = itemView.findViewById(R.id.tv_unbind_child)
    private val bindButton: TextView = itemView.findViewById(R.id.tv_bind_child)

    @SuppressLint("SetTextI18n")
    fun updateView(item: LampAuthorizationChildInfo) {
        // The 4dp corner radius is turned into pixels for the current screen density.
        ImageLoaderUtils.loadRoundedImage(
            childPhoto.context,
            item.photo,
            R.drawable.ic_default_profile,
            DensityUtils.dp2px(childPhoto.context, 4f),
            childPhoto
        )
        childName.text = item.name

        // GONE also removes the button from the layout, so a hidden button takes up no space.
        unbindButton.visibility = if (item.enableUnbind) View.VISIBLE else View.GONE
        bindButton.visibility = if (item.enableBind) View.VISIBLE else View.GONE

        // The child id is passed on only when it is not null
        unbindButton.setOnClickListener(ThrottledClickListener {
            item.id?.let { onUnbindClick(it) }
        })
        // Listeners are set again on every bind, so a recycled holder sends the id of the child it
        // now shows.
        bindButton.setOnClickListener(ThrottledClickListener {
            item.id?.let { onBindClick(it) }
        })
    }
}
