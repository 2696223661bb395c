package com.syronix.iot.union.di

import com.syronix.iot.union.ui.settings.permission.viewmodel.PermissionDescViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 权限描述
 */
internal object PermissionDescViewModelDefinition : Function2<Scope, ParametersHolder, PermissionDescViewModel> {
    /**
     * permissionDescProvider comes from scope; PermissionDescProviderDefinition builds that type without any
     * dependencies.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionDescViewModel = PermissionDescViewModel(
        descRepository = scope.get()
    )

}
