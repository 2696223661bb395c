/*
 * Callback a home view uses to ask its host to show the maintenance application page.
 */
package com.syronix.iot.union.ui.home.customview

interface ApplyMaintenanceClickListener {

    fun showApplyMaintenanceH5()
}
