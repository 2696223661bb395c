package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.qualifier.Qualifier

/**
 * Asks for a GlobalIdentityViewModel, passing qualifier and parameters unchanged; either may be
 * null.
 */
class PenDetailIdentityInjector(private val thisInject: ComponentCallbacks, private val qualifier: a?, private val parameters: Function0<*>?) : Function0<Any?> {
    override fun invoke(): Any? {
        return m.c.a.a.a.a.a(thisInject).e().j().i(GlobalIdentityViewModel::class, qualifier, parameters)
    }

}
