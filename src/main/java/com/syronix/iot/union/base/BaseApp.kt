/*
 * Keeps a process-wide reference to the running Application in instance, set in onCreate, and logs
 * the terminate and memory callbacks before passing them on.
 */
package com.syronix.iot.union.base

import android.app.Application
import app.common.log.Logger2

open class BaseApp : Application() {

    companion object {
        /**
         * Null until onCreate runs; Volatile makes the assignment visible to other threads.
         */
        @Volatile
        @JvmStatic
        var instance: BaseApp? = null   // app 静态变量
        @JvmStatic
        var appPackage: String = "com.syronix.iotunion"
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onTerminate() {
        Logger2.log("onTerminate")
        super.onTerminate()
    }

    override fun onLowMemory() {
        Logger2.log("onLowMemory")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        Logger2.log("onTrimMemory, level:$level")
        super.onTrimMemory(level)
    }
}
