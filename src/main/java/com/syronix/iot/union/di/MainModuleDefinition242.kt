package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.lampBind.LampBindingViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯绑定
 */
internal object MainModuleDefinition242 : Function2<Scope, a, LampBindingViewModel> {
    /**
     * Four dependencies are resolved from p1 in argument order; any unresolvable one stops the
     * view model from being created.
     */
    override fun invoke(p1: Scope, p2: a): LampBindingViewModel = LampBindingViewModel(
        bleRepository = p1.get(),
        userRepo = p1.get(),
        bindRemote = p1.get(),
        otherRepository = p1.get()
    )

}
