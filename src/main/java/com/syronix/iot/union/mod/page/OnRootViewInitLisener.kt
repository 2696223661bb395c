/*
 * A listener with one method, called when a root view finishes initializing.
 */
package com.syronix.iot.union.mod.page

interface OnRootViewInitLisener {
    fun onViewInitialization()
}
