/*
 * Binds a list row that, when tapped, navigates from the owning contacts fragment via
 * idPairAction, taking child and device ids from that fragment's navArgs.
 */
package com.syronix.iot.union.ui.watch.view

import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigate
import watch.contact.avatar.TypedItem
import com.syronix.iot.union.databinding.ItemAddEmergencyPersonBinding

class AddEmergencyHolder(
    private val view: ItemAddEmergencyPersonBinding,
    val contactFragment: WatchContactsFragment
) : ContactViewHolder(view.root) {

    /**
     * Each call replaces the root's earlier click listener.
     */
    override fun bind(item: TypedItem) {

        // Opens the add-contact screen for the fragment's current child and device.
        view.root.setOnClickListener(ThrottledClickListener {

            // navArgs is read when the tap fires, not at bind time.
            contactFragment.navigate(
                AppDirections.idPairAction(
                    contactFragment.navArgs.childId,
                    contactFragment.navArgs.deviceId,
                )
            )
        })
    }
}
