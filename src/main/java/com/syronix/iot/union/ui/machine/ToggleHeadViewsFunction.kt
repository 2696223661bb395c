/*
 * Switches the fragment's detail header between image and text, usable as a (Boolean) -> Unit.
 */
package com.syronix.iot.union.ui.machine

import app.util2.hide
import app.util2.show
import com.syronix.iot.union.databinding.ItemMachineDetailHeadBinding

class ToggleHeadViewsFunction(private val fragment: MachineDetailFragment) :
  (Boolean) -> Unit {
  fun toggleHeadViews(bigMode: Boolean) {
    // Exactly one of the two views is shown: true shows the image and hides the text, false the
    // reverse.
    if (bigMode) {
      machineDetailHeadBinding?.headImage?.show()
      machineDetailHeadBinding?.headText?.hide()
    } else {
      machineDetailHeadBinding?.headImage?.hide()
      machineDetailHeadBinding?.headText?.show()
    }
  }

  override fun invoke(bigMode: Boolean) {
    toggleHeadViews(bigMode)
  }

  /**
   * Fetched from the fragment each time; a null binding makes every call a no-op.
   */
  private val machineDetailHeadBinding: ItemMachineDetailHeadBinding?
    get() = fragment.machineDetailHeadBinding
}
