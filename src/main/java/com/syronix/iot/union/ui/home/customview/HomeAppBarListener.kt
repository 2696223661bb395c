/*
 * Callback from the home app bar that asks the host to run its location action.
 */
package com.syronix.iot.union.ui.home.customview

interface HomeAppBarListener {

    fun go2Location()
}
