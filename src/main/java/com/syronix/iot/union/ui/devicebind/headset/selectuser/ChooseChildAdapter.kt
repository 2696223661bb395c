/*
 * Lists children to choose from, each with a circular avatar, a status line and an oval frame
 * around the selected one. Any item whose type is not 1 becomes a row for adding a child. Children
 * that cannot be bound are drawn dimmed, with a different status text. BaseQuickAdapter inflates
 * item_choose_child and calls convert for each row.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.devicebind.child.ChildItem

class ChooseChildAdapter :
        BaseQuickAdapter<ChildItem, BaseViewHolder>(R.layout.item_choose_child) {

    override fun convert(holder: BaseViewHolder, item: ChildItem) {
        val tvChildName = holder.getView<TextView>(R.id.tv_child_name)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // The view is looked up as a RoundImageView but used only through its ImageView API.
        val ivProfile: ImageView = holder.getView<RoundImageView>(R.id.iv_icon)
        val vFrame = holder.getView<View>(R.id.view_oval)

        // Type 1 entries are children, other entries are the "add child" button
        if (item.type == 1) {
            tvChildName.text = item.child.name
            Glide.with(context)
                    .load(item.child.photo)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .error(R.drawable.ic_pid_avatar_default)
                    .into(ivProfile)

            // Both branches set the status text, text colour and image alpha, so a recycled row
            // never keeps the look of the row it showed before.
            if (item.canBind) {
                tvStatus.text = context.getString(R.string.app_child_can_chose)
                tvChildName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_141414
                    )
                )
                ivProfile.imageAlpha = 255
            } else {
                tvStatus.text = context.getString(R.string.app_child_chose_already_bind)
                // An alpha of 102 out of 255 draws the avatar at 40 percent opacity.
                ivProfile.imageAlpha = 102
                tvChildName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_cccccc
                    )
                )
            }
            // The oval frame shows only for a selected child; the add row always hides it.
            if (item.selected) {
                vFrame.visibility = View.VISIBLE
            } else {
                vFrame.visibility = View.GONE
            }
            tvStatus.visibility = View.VISIBLE
        } else {
            // The add row has no status line. It restores full alpha and the dark text colour,
            // which undoes any dimming left by a recycled row for a child that could not be bound.
            tvStatus.visibility = View.GONE
            tvChildName.text = context.getString(R.string.app_add_child)
            tvChildName.setTextColor(ContextCompat.getColor(context, R.color.text_color_141414))
            ivProfile.imageAlpha = 255
            Glide.with(context)
                    .load(R.drawable.ic_add_child)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(ivProfile)
            vFrame.visibility = View.GONE
        }
    }
}
