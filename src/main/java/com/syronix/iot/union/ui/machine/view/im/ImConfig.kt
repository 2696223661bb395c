/*
 * This is the contract for views that display one config bean, which may be null.
 */
package com.syronix.iot.union.ui.machine.view.im

interface ImConfig<T> {
    fun setData(t: T?)
}
