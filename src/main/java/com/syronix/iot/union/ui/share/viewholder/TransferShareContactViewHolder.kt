/*
 * Binds one Contact as a checkable row, used to pick whom to transfer a share to. The checked
 * state is not held here: the caller passes it in on every bind. A tap reports the contact id
 * through the constructor callback, and the row shows the new state only once the caller binds it
 * again.
 */
package com.syronix.iot.union.ui.share.viewholder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TransferShareContactViewHolder(
    itemView: View,
    handleClickItem: (contactId: Long?) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val onItemClick: (contactId: Long?) -> Unit = handleClickItem

    private val avatarView: ImageView = itemView.findViewById(R.id.iv_contact_photo)
    private val roleNameAndPhoneView: TextView = itemView.findViewById(R.id.tv_contact_role_name_and_phone)
    private val checkBox: CheckedTextView = itemView.findViewById(R.id.cb_contact)

    @SuppressLint("SetTextI18n")
    fun updateView(contact: Contact, checked: Boolean) {
        Glide.with(avatarView)
            .load(contact.photo)
            .placeholder(R.drawable.iv_relationship_avatar_default)
            .error(R.drawable.iv_relationship_avatar_default)
            .fallback(R.drawable.iv_relationship_avatar_default)
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(avatarView)
        // Role name and phone share one text: for example, role "Mom" with a null phone shows
        // "Mom()".
        roleNameAndPhoneView.text = "${contact.roleName ?: ""}(${contact.phone ?: ""})"
        // Tapping does not toggle this box, because the state only comes from the checked
        // argument.
        checkBox.isChecked = checked
        itemView.setOnClickListener(
            ThrottledClickListener {
                // The id is passed even when null, so the callback must handle a null id.
                onItemClick.invoke(contact.id)
            }
        )
    }
}
