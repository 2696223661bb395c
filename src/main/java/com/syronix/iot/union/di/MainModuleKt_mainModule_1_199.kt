/*
 * Koin definition that creates a PermissionDescViewModel from one dependency registered in the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.permission.viewmodel.PermissionDescViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_199 : Lambda<PermissionDescViewModel>(2), Function2<Scope, ParametersHolder, PermissionDescViewModel> {
    /**
     * Its single argument is resolved by the constructor parameter's type, and an unregistered
     * type makes the lookup throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PermissionDescViewModel = PermissionDescViewModel(scope.get())
}
