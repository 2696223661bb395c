/*
 * Feeds a RecyclerView with one row per emergency contact, optionally followed by a single footer
 * row. getItemCount adds the footer only when showFooter is set, and getItemViewType marks the
 * position equal to the list size as the footer. onCreateViewHolder inflates the contact or footer
 * layout by that type, and onBindViewHolder fills only contact rows, passing the list size and the
 * click callback on to the holder.
 */
package com.syronix.iot.union.ui.emergency.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.EmergencyContact
import com.syronix.iot.union.ui.emergency.viewholder.EmergencyContactViewHolder
import com.syronix.iot.union.ui.emergency.viewholder.FooterViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class EmergencyContactAdapter(
    private val mContext: Context?,
    private val mEmergencyContacts: ArrayList<EmergencyContact>,
    private val showFooter: Boolean,
    private val onClick: ((id: Long) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var contactViewType = 0
    private val footerViewType = 1

    private val footerCount = 1

    override fun getItemCount(): Int {
        return mEmergencyContacts.size + if (showFooter) footerCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With three contacts and a footer, position 3 is the footer; with showFooter false no
        // position reaches the list size, so only the contact type appears.
        return if (position == mEmergencyContacts.size) footerViewType else contactViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmergencyContactViewHolder) {
            // Footer holders fail the type check above, and this range guards the list index.
            if (position in 0..(mEmergencyContacts.size - 1)) {
                // The list size lets the holder choose a rounded background for the first and last
                // rows.
                holder.setData(mEmergencyContacts[position], position, mEmergencyContacts.size, onClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == contactViewType) {
            return EmergencyContactViewHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_set_emergency_contact, parent, false
                )
            )
        }
        return FooterViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.footer_set_emergency_contact, parent, false)
        )
    }

}
