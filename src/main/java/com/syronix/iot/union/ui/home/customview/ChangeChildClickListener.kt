/*
 * Callback a home view uses to ask its host to open the change-child dialog.
 */
package com.syronix.iot.union.ui.home.customview

interface ChangeChildClickListener {

    fun showChangeChildDialog()
}
