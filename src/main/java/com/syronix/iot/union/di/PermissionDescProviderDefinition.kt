package com.syronix.iot.union.di

import app.remote.PermissionDescProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 权限描述
 */
internal object PermissionDescProviderDefinition : Function2<Scope, ParametersHolder, PermissionDescProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionDescProvider {
        // The constructor has no arguments, so neither scope nor parameters is consulted.
        return PermissionDescProvider()
    }

}
