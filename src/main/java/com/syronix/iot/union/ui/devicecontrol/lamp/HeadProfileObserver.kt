/*
 * LiveData observer whose only effect is logging each showHeadProfile value, null included.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.lifecycle.Observer
import app.log.init.Logger

object HeadProfileObserver : Observer<Boolean> {
    override fun onChanged(showHeadProfile: Boolean?) {
        Logger.log("showHeadProfile:$showHeadProfile")
    }

}
