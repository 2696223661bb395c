/*
 * Each invoke resolves a PadVideoCallViewModel through the wrapped component's Koin scope, handing
 * over the optional qualifier and parameters as given; this wrapper does not hold on to the
 * result.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class PadVideoCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<PadVideoCallViewModel> {
    override fun invoke(): PadVideoCallViewModel = thisInject.getKoinScope().get(PadVideoCallViewModel::class, qualifier, parameters)
}
