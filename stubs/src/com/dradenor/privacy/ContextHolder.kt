/* STAND-IN of the privacy SDK's context holder (not served): keeps the application it is installed with. */
package com.dradenor.privacy

import android.app.Application

object ContextHolder {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun installAppContext(app: Application) {
        application = app
    }

    @JvmStatic
    fun isInitUserPrivacy(): Boolean = application != null
}
