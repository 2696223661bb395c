/*
 * Enables or disables the device's noise-reduction and max-volume status views together whenever
 * the observed connection state changes, so they are enabled only while connected.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.widget.TextView
import androidx.lifecycle.Observer
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout

class ConnStateObserver(
    private val tvMaxVolumeHint: TextView,
    private val sclDeviceDeNoiseStatus: ShadowConstraintLayout,
    private val tvDeNoiseHint: TextView,
    private val tvDeNoiseStatus: TextView,
    private val sclDeviceMaxVolume: ShadowConstraintLayout,
    private val tvMaxVolumeStatus: TextView
) : Observer<ConnState> {

    override fun onChanged(connState: ConnState?) {
        // The comparison is false for null and for every state other than CONNECTED, so those
        // cases disable all listed views; inside the block the Boolean is this.
        with(connState == ConnState.CONNECTED) {
            tvMaxVolumeHint.isEnabled = this
            sclDeviceDeNoiseStatus.isEnabled = this
            tvDeNoiseHint.isEnabled = this
            tvDeNoiseStatus.isEnabled = this
            sclDeviceMaxVolume.isEnabled = this
            tvMaxVolumeHint.isEnabled = this
            tvMaxVolumeStatus.isEnabled = this
        }
    }
}
