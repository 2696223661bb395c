/*
 * Fills one emergency-contact row and lets the user choose that contact through a radio button.
 * setData picks a background from the row's place in the list, loads the avatar with a default
 * image, and sets the name and phone text. It shows the manager label only when type is 1 and
 * checks the radio when emergencyType is 2. Tapping the radio does nothing for a contact that is
 * already chosen. Otherwise it needs a network connection: when offline it shows a toast and
 * clears the radio, and when online it passes the contact id to onClick.
 */
package com.syronix.iot.union.ui.emergency.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.EmergencyContact
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 类名 EmergencyContactViewHolder
 */
class EmergencyContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val avatarView = view.findViewById<RoundImageView>(R.id.iv_avatar)
    private val nameView = view.findViewById<TextView>(R.id.tv_name)
    private val managerView = view.findViewById<TextView>(R.id.tv_manager)
    private val phoneView = view.findViewById<TextView>(R.id.tv_phone)

    private val contactRadio = view.findViewById<RadioButton>(R.id.rb_contact)

    fun setData(data: EmergencyContact?, position: Int, dataSize: Int, onClick: ((id: Long) -> Unit)) {

        // A null contact leaves the reused views showing whatever they were last bound to.
        data?.let { contact ->

            if (dataSize == 1) {
                itemView.setBackgroundResource(R.drawable.bg_radius_white)
            } else {
                // With three contacts, position 0 gets the top-rounded background, position 2 the
                // bottom-rounded one and position 1 plain white; a lone contact gets rounded
                // corners all round.
                when (position) {
                    0 -> itemView.setBackgroundResource(R.drawable.bg_top_radius)
                    dataSize - 1 -> itemView.setBackgroundResource(R.drawable.bg_bottom_radius)
                    else -> itemView.setBackgroundColor(Color.WHITE)
                }
            }

            ImageLoaderUtils.loadImage(
                avatarView.context,
                contact.photo,
                avatarView,
                R.drawable.ic_pid_avatar_default
            )

            // An empty name or phone clears the text the view already holds.
            if (!TextUtils.isEmpty(contact.name)) {
                nameView.text = contact.name
            } else {
                nameView.text = ""
            }

            if (!TextUtils.isEmpty(contact.phone)) {
                phoneView.text = contact.phone
            } else {
                phoneView.text = ""
            }

            when (contact.type) {
                // Type 1 shows the manager label; every other value hides it, so a reused row does
                // not keep a stale label.
                1 -> managerView.show()
                else -> {
                    managerView.hide()
                }
            }

            contactRadio.isChecked = contact.emergencyType == 2

            // The listener is replaced on every bind, so it always closes over the contact now in
            // this row.
            contactRadio.setOnClickListener(ThrottledClickListener {

                // Tapping the contact that is already chosen sends nothing, and the radio stays
                // checked.
                if (contact.emergencyType == 2) {
                    return@ThrottledClickListener
                }

                if (!NetworkHelper.instance.isConnected(context = itemView.context)) {
                    itemView.context.showShortToast(R.string.net_no_connect)
                    // The tap has just checked the radio, so it is cleared again because no
                    // request can go out.
                    contactRadio.isChecked = false
                } else {
                    // The radio keeps the check from the tap; this holder does not reset it
                    // afterwards.
                    onClick.invoke(contact.id)
                }
            })
        }
    }

}
