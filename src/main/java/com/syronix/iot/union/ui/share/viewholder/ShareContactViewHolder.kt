/*
 * Binds one Contact to a share list row showing avatar, role name, phone in brackets, an admin
 * label and a revoke action. The two callbacks are stored at construction, and updateView wires
 * them to fresh listeners on every bind, so a recycled row always acts on the contact it currently
 * shows. The transfer action is set to gone on each bind here.
 */
package com.syronix.iot.union.ui.share.viewholder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ShareContactViewHolder(
    itemView: View,
    handleClickTransferShare: (contactId: Long) -> Unit,
    handleClickRevokeShare: (shareInfo: Contact) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val onTransferShare: (contactId: Long) -> Unit = handleClickTransferShare
    private val onRevokeShare: (shareInfo: Contact) -> Unit = handleClickRevokeShare

    private val avatarView: ImageView = itemView.findViewById(R.id.iv_contact_photo)
    private val roleNameView: TextView = itemView.findViewById(R.id.tv_contact_role_name)
    private val phoneView: TextView = itemView.findViewById(R.id.tv_contact_phone)
    private val adminLabelView: TextView = itemView.findViewById(R.id.tv_admin_label)
    private val transferShareView: TextView = itemView.findViewById(R.id.tv_transfer_share)
    private val revokeShareView: TextView = itemView.findViewById(R.id.tv_revoke_share)

    @SuppressLint("SetTextI18n")
    fun updateView(contact: Contact) {
        // The same default avatar covers loading, failure and a null photo, and the image is
        // circle-cropped with a cross-fade.
        Glide.with(avatarView)
            .load(contact.photo)
            .placeholder(R.drawable.iv_relationship_avatar_default)
            .error(R.drawable.iv_relationship_avatar_default)
            .fallback(R.drawable.iv_relationship_avatar_default)
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(avatarView)
        roleNameView.text = contact.roleName
        // A null phone still shows the brackets, giving "()".
        phoneView.text = "(${contact.phone ?: ""})"
        // isAdmin is nullable, so null hides the label just as false does.
        adminLabelView.visibility = if (contact.isAdmin == true) View.VISIBLE else View.GONE
        transferShareView.visibility = View.GONE
        revokeShareView.visibility = if (contact.enableRevoke == true) View.VISIBLE else View.GONE

        // A contact with a null id makes this click do nothing, since the transfer callback takes
        // a non-null id.
        transferShareView.setOnClickListener(
            ThrottledClickListener {
                contact.id?.let {
                    onTransferShare.invoke(it)
                }
            }
        )
        revokeShareView.setOnClickListener(
            ThrottledClickListener {
                // Revoke passes the whole Contact, not only its id.
                onRevokeShare.invoke(contact)
            }
        )
    }
}
