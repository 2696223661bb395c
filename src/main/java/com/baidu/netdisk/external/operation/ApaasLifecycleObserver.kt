/*
 * Hooks that registered observers get on the main thread to set up and tear down.
 */
package com.baidu.netdisk.external.operation

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.MainThread

@Keep
interface ApaasLifecycleObserver {
    @MainThread
    fun init(context: Context)

    @MainThread
    fun uninit()
}
