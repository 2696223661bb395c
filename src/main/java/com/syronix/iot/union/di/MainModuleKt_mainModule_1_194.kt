/*
 * Koin definition assembling a LampBindingViewModel from three dependencies resolved through the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.lampBind.LampBindingViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_194 : Lambda<LampBindingViewModel>(2), Function2<Scope, ParametersHolder, LampBindingViewModel> {
    /**
     * If any of the three types is unregistered, its lookup throws before the constructor runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LampBindingViewModel = LampBindingViewModel(scope.get(),scope.get(),scope.get())
}
