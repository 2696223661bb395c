package com.syronix.iot.union.api.handler

import android.os.SystemClock
import antispam.SignUtils
import app.startup.PushManager

class CommonHandlerBuilder {

    fun build(): CommonHandler {
        // Each call builds a new handler from two lambdas, and the first of them always returns
        // true.
        return CommonHandler(
            {
                true
            },
            {
                // elapsedRealtime gives milliseconds since boot, including deep sleep, so changes
                // to the wall clock do not affect it.
                SignUtils.updateElapsedTime(SystemClock.elapsedRealtime())
                PushManager.getInstance().refresh()
            },
        )
    }

}
