/*
 * Fills one grid cell of the child picker, either with a child's avatar and name styled as
 * selected or not, or with the fixed add-child tile. The adapter picks one of the two bind methods
 * per position and uses this one holder type for both, so each method sets the stroke and shadow
 * it relies on.
 */
package com.syronix.iot.union.ui.devicebind.headset.tipsdialog

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import image.glide.ImageViewLoader
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iotunion.R

internal class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: RoundImageView = itemView.findViewById(R.id.iv_profile)
    private val nameView: TextView = itemView.findViewById(R.id.tv_child_name)

    fun bind(child: Child, isSelected: Boolean) {
        // A null photo becomes an empty string, and the same default profile drawable is passed
        // for all three drawable arguments.
        ImageViewLoader.load(
            avatarView,
            child.photo ?: "",
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile
        )

        nameView.text = child.name

        // Both branches set stroke width, shadow colour and shadow radius, so a recycled holder
        // does not keep the previous cell's highlight.
        if (isSelected) {
            avatarView.setStrokeWidth(1f)
            // 设置描边，描边颜色，阴影大小，阴影颜色
            avatarView.setStrokeWidth(1f)
            avatarView.setStrokeColor(ContextCompat.getColor(avatarView.context, R.color.border_color_theme_ff5528))
            avatarView.setShadowColor(ContextCompat.getColor(itemView.context,R.color.border_color_theme_33ff7878))
            avatarView.setShadowRadius(10)
        } else {
            avatarView.setStrokeWidth(0f)
            avatarView.setShadowColor(ContextCompat.getColor(itemView.context,R.color.shadow_color_4c717171))
            avatarView.setShadowRadius(13)
        }
    }

    fun bindAddChild() {
        avatarView.setImageResource(R.drawable.ic_round_plus)
        nameView.text = nameView.context.getString(R.string.app_add_child)
        avatarView.setStrokeWidth(0f)

        avatarView.setShadowRadius(0)
    }
}
