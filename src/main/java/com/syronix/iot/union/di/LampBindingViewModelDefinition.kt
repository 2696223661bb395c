package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.lampBind.LampBindingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯绑定
 */
internal object LampBindingViewModelDefinition : Function2<Scope, ParametersHolder, LampBindingViewModel> {
    /**
     * Four dependencies are resolved from p1 in argument order; any unresolvable one stops the
     * view model from being created.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LampBindingViewModel = LampBindingViewModel(
        bleRepo = p1.get(),
        userRepo = p1.get(),
        bindRepo = p1.get(),
        otherRepository = p1.get()
    )

}
