/*
 * Binds one child row or the add-child row in a round avatar view. The selected child gets a
 * 1-unit stroke in the theme colour; other rows get no stroke.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import image.glide.loadImage
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R

class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView: RoundImageView = itemView.findViewById(R.id.iv_profile)

    val nameView: TextView = itemView.findViewById(R.id.tv_child_name)

    fun bind(child: Child, isSelected: Boolean) {
        // A null photo becomes an empty string, and the default profile drawable is passed for all
        // three drawable arguments.
        avatarView.loadImage(
            child.photo ?: "", R.drawable.ic_default_profile,
            R.drawable.ic_default_profile, R.drawable.ic_default_profile
        )
        nameView.text = child.name

        if (isSelected) {
            avatarView.setStrokeWidth(1f)
            avatarView.setStrokeWidth(1f)
            avatarView.setStrokeColor(
                ContextCompat.getColor(avatarView.context, R.color.border_color_theme_ff5528))
        } else {
            avatarView.setStrokeWidth(0f)
        }
    }

    fun bindAddButton() {
        avatarView.setImageResource(R.drawable.ic_round_plus)
        nameView.text = nameView.context.getString(R.string.app_add_child)
        // The stroke is cleared so that a recycled holder that last showed a selected child does
        // not outline the plus icon.
        avatarView.setStrokeWidth(0f)
    }
}
