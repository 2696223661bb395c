/*
 * Application entry point that sets a coroutine scheduler property and marks the start trace
 * before the base context attaches. On creation, it hands itself to the start-process helper and
 * starts it.
 */
package com.syronix.iot.union

import android.content.Context

import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.base.BaseApp

import app.init.AppCallbackImpl
import app.trace.startup.StartupTracer
import app.launcher.LauncherLogger

class IoTUnionApplication : BaseApp() {

    public override fun attachBaseContext(base: Context) {
        // Set first, so the 1800-second keep-alive value is in place before any coroutine
        // scheduler starts.
        System.setProperty("kotlinx.coroutines.scheduler.keep.alive.sec", "1800")
        StartupTracer.markApplicationStart()
        super.attachBaseContext(base)
        InitApplication(this, AppCallbackImpl())
    }

    override fun onCreate() {
        super.onCreate()
        LauncherLogger.logInfo("start splash...IoTUnionApplication..")
        val startProcessUtils = IoTAppStartProcessUtils.instance
        startProcessUtils.setContext(this)
        startProcessUtils.start(this)
    }
}
