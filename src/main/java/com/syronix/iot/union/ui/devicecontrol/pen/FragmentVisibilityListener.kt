/*
 * Implements the fragment visibility callback, which receives true or false as visibility changes.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener

class FragmentVisibilityListener : OnFragmentVisibilityListener {


    override fun onFragmentVisibilityChanged(visibility: Boolean) {
    }
}
