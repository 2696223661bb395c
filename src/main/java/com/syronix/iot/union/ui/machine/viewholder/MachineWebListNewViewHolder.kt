/*
 * Empty view holder type; its protected constructor passes null as the view.
 */
package com.syronix.iot.union.ui.machine.viewholder

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MachineWebListNewViewHolder protected constructor() :
    BaseViewHolder(null) {

}
