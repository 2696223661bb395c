package com.syronix.iot.union.base.ui

/**
 * Interface for listening for visibility changes on {@link Fragment} instances.
 */
interface OnFragmentVisibilityListener {

    /**
     * This method will be invoked when the visibility of a fragment changes.
     *
     * @param visibility <code>true</code> when the Fragment is visible on the screen, false otherwise.
     */
    fun onFragmentVisibilityChanged(visibility: Boolean)
}
