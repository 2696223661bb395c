/*
 * Binds the stranger-call refusal row of the contacts list. It shows a status label taken from the
 * item's value, and on a throttled click it opens ContactChildProtectFragment with the child,
 * device and protect values.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import watch.contact.avatar.TypedItem
import watch.contact.avatar.openFragmentWithAnimation
import com.syronix.iot.union.databinding.ItemRefuseStrangerCallBinding

class RefuseStrangerHolder(private val view: ItemRefuseStrangerCallBinding, val contactFragment : WatchContactsFragment) : ContactViewHolder(view.root) {

    override fun bind(item: TypedItem) {
        // A data value of 0 shows the not-enabled label. Any other value, including null, shows
        // the enabled label.
        view.tvStatus.text=if (item.data== 0) "未开启"  else "已开启"
        view.root.setOnClickListener(
            ThrottledClickListener {
                contactFragment.openFragmentWithAnimation(
                    target = ContactChildProtectFragment(),
                    bundle = Bundle().apply {
                        putLong("childId", contactFragment.navArgs.childId)
                        putLong("deviceId", contactFragment.navArgs.deviceId)
                        // A null data value is passed as 0, so the opened fragment always receives
                        // a protect value. childId and deviceId come from the owning fragment's
                        // navArgs.
                        putInt("protect", (item.data ?: 0) as Int)
                    }
                )
                EventTracker.trackEvent("")
            }
        )
    }
}
