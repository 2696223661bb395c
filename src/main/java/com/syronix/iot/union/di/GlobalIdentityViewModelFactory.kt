/*
 * Koin factory that builds a GlobalIdentityViewModel from two dependencies resolved in the given
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GlobalIdentityViewModelFactory :
    Function2<Scope, ParametersHolder, GlobalIdentityViewModel> {

    /**
     * Expression body; both arguments are typed by the constructor's parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GlobalIdentityViewModel =
        GlobalIdentityViewModel(
            scope.get(),
            scope.get()
        )
}
