package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentityModeManagerDefinition: Function2<Scope, ParametersHolder, IdentityModeManager> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): IdentityModeManager {
        // Both arguments are resolved by Koin from the constructor's parameter types.
        return IdentityModeManager(scope.get(), scope.get())
    }

}
