/*
 * Binds one row of the add-user list. A row shows either a child with a rounded avatar and a
 * stroke that marks selection, or the add-child entry. AddUserAdapter picks which method to call
 * for each row.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.dp2px
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R

class AddChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView: RoundImageView = itemView.findViewById(R.id.iv_profile)

    val nameView: TextView = itemView.findViewById(R.id.tv_child_name)

    fun bind(child: Child, isSelected: Boolean) {
        // The corner radius is 6 dp converted to pixels for the avatar's screen density. The
        // default profile drawable is passed as the fallback image.
        ImageLoaderUtils.loadRoundedImage(
            avatarView.context,
            child.photo,
            R.drawable.ic_default_profile,
            avatarView.context.dp2px(6f),
            avatarView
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
        avatarView.setImageResource(R.drawable.ic_add_binddevice_child)
        nameView.text = nameView.context.getString(R.string.app_add_child)
        // The stroke is cleared because a recycled holder may last have shown a selected child.
        avatarView.setStrokeWidth(0f)
    }
}
