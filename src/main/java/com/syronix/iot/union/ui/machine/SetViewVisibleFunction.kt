/*
 * Shows or hides the fragment's header view; false uses GONE, so the view takes no layout space.
 */
package com.syronix.iot.union.ui.machine

import android.view.View
import com.syronix.iot.union.databinding.ItemMachineDetailHeadBinding

class SetViewVisibleFunction(private val fragment: MachineDetailFragment) :
  (Boolean) -> Unit {
  fun setViewVisible(visible: Boolean) {
    machineDetailHeadBinding?.headView?.visibility = if (visible) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  override fun invoke(visible: Boolean) {
    setViewVisible(visible)
  }

  /**
   * Read from the fragment on each call, so a later-created binding is used; while null, calls do
   * nothing.
   */
  private val machineDetailHeadBinding: ItemMachineDetailHeadBinding?
    get() = fragment.machineDetailHeadBinding
}
