/*
 * Binds the four permission switches at the top of the class-ban list from Content and reports
 * user toggles through switchClickListener as a key string plus 1 or 0. setData first sets each
 * switch from its field, where 1 means on, and then attaches a listener for each switch. Each
 * listener calls a private handler of the same shape. A handler acts only on a user press, and
 * when the device is offline it sets the switch back to its former state. The key strings are the
 * same names the adapter's updateContentSwitch matches, so a reply can be written back into
 * Content.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden.viewholder

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Content
import com.syronix.iot.union.zoomimagelib2.R

import app.network.NetworkHelper

class ClassForbiddenHeaderViewHolder(private val view: View) :
    RecyclerView.ViewHolder(view) {

    private val contactParentSwitch: Switch = itemView.findViewById(R.id.contact_parent)
    private val usePisearchSwitch: Switch = itemView.findViewById(R.id.use_pisearch)
    private val useSportSwitch: Switch = itemView.findViewById(R.id.use_sport)
    private val notProhibitedHolidaysSwitch: Switch = itemView.findViewById(R.id.not_prohibited_holidays)


    private fun onContactParentChecked(
        holder: ClassForbiddenHeaderViewHolder,
        switchClickListener: (type: String, valueType: Int) -> Unit,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // isPressed holds only while the user presses the switch. Setting isChecked from code, as
        // setData does on a recycled holder whose old listener is still attached, fails this test
        // and sends nothing.
        if (!holder.contactParentSwitch.isPressed) {
            return
        }
        // NetworkHelper checks connectivity through the view's context; when offline, the switch
        // is set back to !isChecked.
        if (!NetworkHelper.instance.isConnected(holder.view.context)) {
            holder.contactParentSwitch.isChecked = !isChecked
        }
        // Checked sends 1 and unchecked sends 0, the same encoding setData reads from the fields.
        if (isChecked) {
            switchClickListener.invoke("can_contact_parent", 1)
        } else {
            switchClickListener.invoke("can_contact_parent", 0)
        }
    }

    private fun onUseSportChecked(
        holder: ClassForbiddenHeaderViewHolder, switchClickListener: (type: String, valueType: Int) -> Unit,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Uses the same press filter as the contact-parent handler.
        if (!holder.useSportSwitch.isPressed) {
            return
        }
        if (!NetworkHelper.instance.isConnected(holder.view.context)) {
            holder.useSportSwitch.isChecked = !isChecked
        }
        if (isChecked) {
            switchClickListener.invoke("can_use_sport", 1)
        } else {
            switchClickListener.invoke("can_use_sport", 0)
        }
    }

    private fun onUsePisearchChecked(
        holder: ClassForbiddenHeaderViewHolder, switchClickListener: (type: String, valueType: Int) -> Unit,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        if (!holder.usePisearchSwitch.isPressed) {
            return
        }
        if (!NetworkHelper.instance.isConnected(holder.view.context)) {
            holder.usePisearchSwitch.isChecked = !isChecked
        }
        if (isChecked) {
            switchClickListener.invoke("can_use_pisearch", 1)
        } else {
            switchClickListener.invoke("can_use_pisearch", 0)
        }
    }

    private fun onNotProhibitedHolidaysChecked(
        holder: ClassForbiddenHeaderViewHolder, switchClickListener: (type: String, valueType: Int) -> Unit,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        if (!holder.notProhibitedHolidaysSwitch.isPressed) {
            return
        }
        if (!NetworkHelper.instance.isConnected(holder.view.context)) {
            holder.notProhibitedHolidaysSwitch.isChecked = !isChecked
        }
        // Sends the key not_prohibited_on_legal_holidays, which updateContentSwitch writes to
        // notProhibitedOnLegalHolidays.
        if (isChecked) {
            switchClickListener.invoke("not_prohibited_on_legal_holidays", 1)
        } else {
            switchClickListener.invoke("not_prohibited_on_legal_holidays", 0)
        }
    }


    fun setData(content: Content?, switchClickListener: (type: String, valueType: Int) -> Unit) {
        if (content == null) {
            return
        }
        // States are set before the listeners below are replaced. On a recycled holder, the
        // previous bind's listeners therefore see these changes, and their isPressed check drops
        // them.
        contactParentSwitch.isChecked = content.canContactParent == 1
        useSportSwitch.isChecked = content.canUseSport == 1
        usePisearchSwitch.isChecked = content.canUsePisearch == 1
        notProhibitedHolidaysSwitch.isChecked = content.notProhibitedOnLegalHolidays == 1

        // Listeners are attached again on every bind so they use the current switchClickListener.
        contactParentSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            this.onContactParentChecked(this, switchClickListener, compoundButton, isChecked)
        }

        useSportSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            this.onUseSportChecked(this, switchClickListener, compoundButton, isChecked)
        }

        usePisearchSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            this.onUsePisearchChecked(this, switchClickListener, compoundButton, isChecked)
        }

        notProhibitedHolidaysSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            this.onNotProhibitedHolidaysChecked(this, switchClickListener, compoundButton, isChecked)
        }
    }
}
