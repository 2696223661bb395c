package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import app.permission2.IdentityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds IdentityModeViewModel from the IdentityRepository obtained through scope; the parameter
 * holder is never read.
 */
object MainModuleLambda200 : Function2<Scope, a, IdentityModeViewModel> {
    override fun invoke(
        scope: Scope,
        it: a
    ): IdentityModeViewModel {
        return IdentityModeViewModel(
            scope.i(
                IdentityRepository::class,
                null,
                null
            )
        )
    }
}
