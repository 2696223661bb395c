/*
 * RecyclerView holder whose only constructor is protected and takes no arguments.
 */
package com.syronix.iot.union.ui.machine.viewholder

import androidx.recyclerview.widget.RecyclerView

class MachineDetailViewHolder protected constructor() : RecyclerView.ViewHolder(null) {
}
