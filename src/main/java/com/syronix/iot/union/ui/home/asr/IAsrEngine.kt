/*
 * Contract for a speech recognizer that is initialized, started, stopped and released, reporting
 * through an AsrCallBack.
 */
package com.syronix.iot.union.ui.home.asr

import android.content.Context

interface IAsrEngine {
    fun init(context: Context)

    fun start()

    fun stop()

    fun setCallBack(callback: AsrCallBack)

    fun release()

    fun isStarted(): Boolean

    fun isInitSuccess(): Boolean
}
