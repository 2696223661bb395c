/*
 * Builds a new MachineDetailAdapter on every invocation, callable as a plain no-argument function.
 */
package com.syronix.iot.union.ui.machine

import com.syronix.iot.union.ui.machine.adapter.MachineDetailAdapter

object MachineDetailAdapterFactory : () -> MachineDetailAdapter {
  override fun invoke(): MachineDetailAdapter {
    return MachineDetailAdapter()
  }
}
