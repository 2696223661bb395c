/*
 * Shows or hides the noise-reduction section according to whether the observed flag reports
 * support.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

class VisibilityObserver(private val sclDeviceDeNoise: ConstraintLayout): Observer<Boolean> {

    override fun onChanged(isSupported: Boolean) {
        // GONE rather than INVISIBLE also frees the section's layout space.
        sclDeviceDeNoise.visibility = if (isSupported) View.VISIBLE else View.GONE
    }
}
