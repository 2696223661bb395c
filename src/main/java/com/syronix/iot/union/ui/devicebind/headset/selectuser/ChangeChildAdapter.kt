/*
 * Lists children, each with a circular avatar and a checkbox icon that reflects the item's
 * selected flag. Every ChildItem gets a child row, with no special row for adding.
 * BaseQuickAdapter inflates item_change_child and calls convert for every row it binds.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.devicebind.child.ChildItem

class ChangeChildAdapter :
        BaseQuickAdapter<ChildItem, BaseViewHolder>(R.layout.item_change_child) {

    override fun convert(holder: BaseViewHolder, item: ChildItem) {
        val tvChildName = holder.getView<TextView>(R.id.tv_child_name)
        val ivCheckbox = holder.getView<ImageView>(R.id.iv_checkbox)
        val ivProfile = holder.getView<ImageView>(R.id.iv_icon)

        tvChildName.text = item.child.name
        // Both branches set an icon, so a recycled row never keeps the previous row's checkbox
        // state.
        if (item.selected) {
            ivCheckbox.setImageResource(R.drawable.ic_select)
        } else {
            ivCheckbox.setImageResource(R.drawable.ic_unselect)
        }
        // Circle-crops the photo and shows the default avatar drawable when loading fails.
        Glide.with(context)
                .load(item.child.photo)
                .apply(RequestOptions().transform(CircleCrop()))
                .error(R.drawable.ic_pid_avatar_default)
                .into(ivProfile)
    }

    inner class ChangeChildViewHolder protected constructor(view: android.view.View) : BaseViewHolder(view)
}
