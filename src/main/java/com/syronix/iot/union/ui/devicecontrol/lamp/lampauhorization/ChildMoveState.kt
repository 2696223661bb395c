package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import com.syronix.iot.union.mid.app_api.bean.Child

/** A child moved between the lamp's authorized and free lists: selected means it left the device (unbound). */
class ChildMoveState(val selected: Boolean, private val child: Child) {
    fun isUnbound(): Boolean = selected
    fun getChild(): Child = child
}
