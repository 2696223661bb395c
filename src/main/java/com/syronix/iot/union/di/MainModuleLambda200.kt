package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import app.remote.IdentityModeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds IdentityModeViewModel from the IdentityModeApi obtained through scope; the parameter
 * holder is never read.
 */
object MainModuleLambda200 : Function2<Scope, ParametersHolder, IdentityModeViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IdentityModeViewModel {
        return IdentityModeViewModel(
            scope.get(
                IdentityModeApi::class,
                null,
                null
            )
        )
    }
}
