/*
 * Koin definition that builds a LampBindViewModel from three dependencies resolved in the Koin
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.LampBindViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_191 : Lambda<LampBindViewModel>(2), Function2<Scope, ParametersHolder, LampBindViewModel> {
    /**
     * Each scope.get() infers its requested type from the constructor parameter position it fills.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LampBindViewModel = LampBindViewModel(scope.get(),scope.get(),scope.get())
}
