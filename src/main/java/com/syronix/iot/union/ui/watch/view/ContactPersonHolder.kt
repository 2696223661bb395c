/*
 * Binds one contact row of the watch contact list and opens that contact's screen on click, after
 * fetching its detail through the fragment's view model. Row background corners follow whether the
 * neighbouring rows share this item's view type.
 */
package com.syronix.iot.union.ui.watch.view

import android.graphics.Color
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.device.config.DeviceUtils
import watch.contact.avatar.TypedItem
import app.util2.setVisibleIf
import app.net.model.ApiResult
import app.ui.util2.DensityUtils
import com.syronix.iot.union.databinding.ItemWatchContactBinding
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.launch

class ContactPersonHolder(
    val view: ItemWatchContactBinding,
    val adapter: WatchContactsFragment.ContactAdapter,
    val fragment: WatchContactsFragment
) : ContactViewHolder(view.root) {

    override fun bind(item: TypedItem) {
        // Every item routed to this holder must carry a ContactList; any other data type fails
        // this cast with ClassCastException.
        val data = item.data as ContactList
        view.nameTv.text = data.name
        view.phoneTv.text = data.phone

        val type = DeviceUtils.getDeviceForChildPair(fragment.navArgs.childId to fragment.navArgs.deviceId)
        val showSMS = !DeviceUtils.isSeriesWType(type)
        // The short number shows only when it is non-empty and the paired device is not of the W
        // series type.
        view.shortNumTv.visibility =
            if (data.short_phone.isNullOrEmpty().not() && showSMS) View.VISIBLE else View.GONE
        view.shortNumTv.text = "${data.short_phone}"
        // The binder label is visible only for type 1 or 2; every other type hides it.
        view.contactBinderView.setVisibleIf(data.type in 1..2)
        view.contactBinderView.text = when (data.type) {
            1 -> ""
            2 -> ""
            else -> ""
        }
        ImageLoaderUtils.loadImage(
            view.root.context,
            data.photo,
            R.drawable.ic_pid_avatar_default,
            DensityUtils.dpToPx(view.root.context, 24F), view.avatarIv
        )
        view.root.setOnClickListener {
            fragment.contactsViewModel.run {
                viewModelScope.launch {
                    val fetchResult =
                        fetchContactDetail(
                            fragment.navArgs.childId,
                            data.id
                        )
                    // Any non-Success result reuses the row's list data, so navigation still
                    // happens when the detail fetch fails.
                    val detail = if (fetchResult is ApiResult.Success) {
                        fetchResult.value
                    } else {
                        data
                    }
                    detail?.let {
                        fragment.findNavController().navigate(
                            AppDirections.contactAction(
                                fragment.navArgs.childId, fragment.navArgs.deviceId, it
                            )
                        )
                        EventTracker.trackEvent("")
                    }
                }
            }
        }
        // Round the corners at the edges of a group of items sharing the same view type
        val adapterPosition = adapterPosition
        val prevType = adapter.getItemViewType((adapterPosition - 1))
        // Clamped to the last index: with 5 items, position 4 looks up min(5, 4) = 4, its own row.
        val nextType =
            adapter.getItemViewType(Math.min((adapterPosition + 1), adapter.getItemCount() - 1))
        // Reset to plain white first, since recycled views may still carry a rounded background
        // from an earlier position.
        view.root.setBackgroundColor(Color.WHITE)
        if (prevType != item.type) {
            view.root.setBackgroundResource(R.drawable.rect_white_top_8dp)
        }
        if (nextType != item.type) {
            view.root.setBackgroundResource(R.drawable.rect_white_bottom_8dp)
        }
        // Applied last, so a row differing from both neighbours gets all corners rounded instead
        // of only the top or bottom set above.
        if (prevType != item.type && nextType != item.type) {
            view.root.setBackgroundResource(R.drawable.rect_white_8dp)
        }
    }
}
