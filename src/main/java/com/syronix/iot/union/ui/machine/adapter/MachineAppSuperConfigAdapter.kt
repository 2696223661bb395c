/*
 * Binds each forbidden-mapping entry to a row with a title and a switch, and passes user toggles
 * to the one callback set through setOnItemCheckedListener; each row's corner radii depend on its
 * adapter position.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.ForbiddenMappingEntry
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

class MachineAppSuperConfigAdapter :
    BaseQuickAdapter<ForbiddenMappingEntry, BaseViewHolder>(R.layout.item_machine_app_super_config) {

    /**
     * Holds the registered callback; while it is null, a toggle changes only the switch.
     */
    private var listener: ((buttonView: CompoundButton, isChecked: Boolean, data: ForbiddenMappingEntry) -> Unit)? =
        null

    override fun convert(holder: BaseViewHolder, item: ForbiddenMappingEntry) {
        holder.setText(R.id.tv_forbidden_title, item.name)
        // A state of 1 shows the switch on; null or any other value shows it off.
        val isChecked = item.state?.let {
            it == 1
        } ?: false
        val cs = holder.getView<CustomWidthSwitch>(R.id.sw_forbidden_switch)
        // The old listener is detached before isChecked is set, so restoring a reused row's state
        // does not report a toggle for this item.
        cs.setOnCheckedChangeListener(null)
        cs.isChecked = isChecked
        cs.setOnCheckedChangeListener { buttonView, isChecked ->
            this.listener?.invoke(buttonView, isChecked, item)
        }

        val layout = holder.getView<RoundConstraintLayout>(R.id.cl_forbidden)
        // All four corners are reset first because holders are reused; position 0 then gets 12f
        // top corners, and the last position gets 12f bottom corners.
        layout.setRadiusTopLeft(0f)
        layout.setRadiusTopRight(0f)
        layout.setRadiusBottomLeft(0f)
        layout.setRadiusBottomRight(0f)
        if (holder.adapterPosition == 0) {
            layout.setRadiusTopLeft(12f)
            layout.setRadiusTopRight(12f)
        } else if (holder.adapterPosition == itemCount - 1) {
            layout.setRadiusBottomLeft(12f)
            layout.setRadiusBottomRight(12f)
        }
    }

    fun setOnItemCheckedListener(listener: (buttonView: CompoundButton, isChecked: Boolean, data: ForbiddenMappingEntry) -> Unit) {
        this.listener = listener
    }
}
