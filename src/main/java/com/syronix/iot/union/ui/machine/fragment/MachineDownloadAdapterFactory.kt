/*
 * Function object that returns a new MachineDownloadAdapter on each invoke call.
 */
package com.syronix.iot.union.ui.machine.fragment

import com.syronix.iot.union.ui.machine.adapter.MachineDownloadAdapter

object MachineDownloadAdapterFactory : () -> MachineDownloadAdapter {
    override fun invoke(): MachineDownloadAdapter = MachineDownloadAdapter()
}
