/*
 * Wraps the fragment's observeAppbarDataFor call as a no-argument function object.
 */
package com.syronix.iot.union.ui.home.fragment

internal class ObserveAppbarAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.observeAppbarDataFor()
    }
}
