/*
 * Wraps a Koin lookup of the pad video call view model in a no-argument function type. Each
 * invocation asks the callbacks' Koin container for that class with the stored qualifier and
 * parameter definition.
 */
package com.syronix.iot.union.ui.machine.activity

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

 class PadVideoCallViewModelInjector(private val callbacks: ComponentCallbacks,
                                                       private val qualifier: Qualifier?,
                                                       private val parameters: ParametersDefinition?) :
    () -> PadVideoCallViewModel {
    override fun invoke(): PadVideoCallViewModel {
        return callbacks.getKoin().get(
            PadVideoCallViewModel::class, qualifier, parameters)
    }
}
