package com.syronix.iot.union.ui.study.popupWindow

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.load
import app.ui.extensions.hide
import app.ui.extensions.show
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iotunion.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val profileImage: ImageView = itemView.findViewById(R.id.iv_profile)
    val nameText: TextView = itemView.findViewById(R.id.tv_child_name)
    val redPointView: ImageView = itemView.findViewById(R.id.iv_red_point)

    fun setRedPointVisible(visible: Boolean) {
        if (visible) {
            redPointView.show()
        } else {
            redPointView.hide()
        }
    }

    fun bindProfile(isCurrentChild: Boolean, imageSizeDb: Float, child: Child) {
        val meteorColor = if (isCurrentChild) {
            ContextCompat.getColor(itemView.context, R.color.border_color_ec7759)
        } else {
            ContextCompat.getColor(itemView.context, R.color.border_color_e3dedc)
        }

        profileImage?.load(child.photo,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            R.drawable.ic_default_profile,
            arrayOf(CenterCrop(), RoundedCorners(20)))
    }

    fun bindName(isCurrentChild: Boolean, child: Child) {
        val textColor = if (isCurrentChild) {
            ContextCompat.getColor(itemView.context, R.color.text_color_333333)
        } else {
            ContextCompat.getColor(itemView.context, R.color.text_color_999999)
        }
        nameText.setTextColor(textColor)
        nameText.text = child.name
    }

}
