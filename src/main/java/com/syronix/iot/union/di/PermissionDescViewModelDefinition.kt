package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.permission.viewmodel.PermissionDescViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 权限描述
 */
internal object PermissionDescViewModelDefinition : Function2<Scope, ParametersHolder, PermissionDescViewModel> {
    /**
     * permissionDescProvider comes from p1; PermissionDescProviderDefinition builds that type without any
     * dependencies.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PermissionDescViewModel = PermissionDescViewModel(
        descRepository = p1.get()
    )

}
