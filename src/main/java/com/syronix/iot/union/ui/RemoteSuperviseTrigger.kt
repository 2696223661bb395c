/*
 * Callback that posts Unit on the trigger_remote_supervise_from_call channel whenever
 * fromRemoteSupervise is true, without regard to any permission result.
 */
package com.syronix.iot.union.ui

import liveeventbus.api.EventBus

class RemoteSuperviseTrigger(private val fromRemoteSupervise: Boolean) : () -> Unit {
    override fun invoke() {
        if (fromRemoteSupervise){
            EventBus.getTyped("trigger_remote_supervise_from_call", Unit::class.java).post(Unit)
        }
    }
}
