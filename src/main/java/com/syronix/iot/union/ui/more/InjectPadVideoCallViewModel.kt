package com.syronix.iot.union.ui.more

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import m.c.a.a.a.a
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectPadVideoCallViewModel(
    private val callbacks : ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : () -> PadVideoCallViewModel {
    /**
     * The lookup runs on every invoke; qualifier and parameters are forwarded unchanged, null
     * included.
     */
    override fun invoke(): PadVideoCallViewModel =
        a.a(callbacks).g(PadVideoCallViewModel::class, qualifier, parameters)
}
