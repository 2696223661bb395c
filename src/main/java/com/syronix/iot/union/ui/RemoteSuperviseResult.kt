/*
 * Permission-result callback that posts Unit on the trigger_remote_supervise_from_call channel
 * only when fromRemoteSupervise is set and the permission was denied; in every other case it does
 * nothing.
 */
package com.syronix.iot.union.ui

import liveeventbus.api.EventBus

class RemoteSuperviseResult(private val fromRemoteSupervise: Boolean) : (Boolean) -> Unit {
    fun onPermissionResult(granted: Boolean) {
        if (fromRemoteSupervise && granted == false){
            EventBus.getTyped("trigger_remote_supervise_from_call", Unit::class.java).post(Unit)
        }
    }

    override fun invoke(granted: Boolean) = onPermissionResult(granted)
}
