/*
 * Shows the close tip with the reason carried by a device reject message.
 */
package com.syronix.iot.union.ui.machine.model

import com.syronix.iot.mid.tcp.bean.receive.RemoteSupervisedDeviceReject
import com.syronix.iot.mod.tcp.TcpMessage

private fun showRejectTip(viewModel: MachineRemoteSuperviseViewModel, message: TcpMessage) {
    // Any message of another type throws ClassCastException here.
    val reason = (message as RemoteSupervisedDeviceReject).reason

    viewModel.showCloseTip(reason ?: "")
}
