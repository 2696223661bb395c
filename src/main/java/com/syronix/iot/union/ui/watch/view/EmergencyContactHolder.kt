/*
 * Shows one emergency contact row with its name, phone number and rounded avatar, and opens the
 * pairing route when the row is tapped. The holder keeps the hosting WatchContactsFragment so that
 * the click can read the fragment's navArgs and navigate from it.
 */
package com.syronix.iot.union.ui.watch.view

import android.view.View
import com.syronix.iot.union.databinding.ItemEmergencyContactBinding
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import watch.contact.avatar.TypedItem

class EmergencyContactHolder(
    val binding: ItemEmergencyContactBinding,
    var contactFragment: WatchContactsFragment
) : ContactViewHolder(binding.root) {

    override fun bind(item: TypedItem) {
        //数据填充
        val contactList = item.data as ContactList
        binding.nameTv.text = contactList.name
        binding.phoneNumTv.text = contactList.phone
        // The short number slot is hidden on every bind of this holder.
        binding.shortNumTv.visibility = View.GONE

        // Passes the default avatar drawable and a 24dp value, converted to pixels for the current
        // screen density.
        ImageLoaderUtils.loadRoundImage(
            binding.root.context,
            contactList.photo,
            R.drawable.ic_pid_avatar_default,
            DensityUtils.dpToPx(binding.root.context, 24f),
            binding.contactAvatar
        )

        //handle onclick event
        binding.root.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        // childId and deviceId are read from the fragment's arguments at click time, not from the
        // contact that was bound.
        contactFragment.navigateWithAnim(
            AppDirections.idPairAction(
                contactFragment.navArgs.childId,
                contactFragment.navArgs.deviceId
            )
        )
    }
}
