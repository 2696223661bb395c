/*
 * Opens the OTA page for the device. When the device series is exactly "8", the OTA info's updates
 * are first copied into briefUpdates; a null series or null updates skips that copy.
 */
package com.syronix.iot.union.ui.device

import android.text.TextUtils
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim

open class DMWManagerFragment : DeviceManagerFragment() {

    override fun onVersionExpand() {
        if (TextUtils.equals(device.series, "8")) {
            otaInfo?.apply {
                updates?.let {
                    otaInfo?.let { data ->
                        data.briefUpdates = it
                    }
                }
            }
        }
        navigateWithAnim(
            AppDirections.otaAction(
                otaInfo,
                device
            )
        )
    }

}
