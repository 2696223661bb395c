package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PadVideoCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<PadVideoCallViewModel> {
    /**
     * Deferred until invoke; qualifier and parameters are forwarded exactly as received, including
     * null.
     */
    override fun invoke(): PadVideoCallViewModel = a.a(thisInject).g(PadVideoCallViewModel::class, qualifier, parameters)
}
