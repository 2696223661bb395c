/*
 * Visibility listener whose callback ignores every visibility change it receives.
 */
package com.syronix.iot.union.ui.writingcase

import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener

class NoOpVisibilityListener : OnFragmentVisibilityListener {
    override fun onFragmentVisibilityChanged(visibility: Boolean) {
    }
}
