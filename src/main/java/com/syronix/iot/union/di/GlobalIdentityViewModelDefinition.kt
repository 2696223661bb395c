/*
 * Koin definition producing a GlobalIdentityViewModel whose two constructor arguments come from
 * the Koin scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GlobalIdentityViewModelDefinition : Lambda<GlobalIdentityViewModel>(2), Function2<Scope, ParametersHolder, GlobalIdentityViewModel> {
    /**
     * If either argument type has no registration, scope.get() throws, so creation fails instead
     * of passing null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GlobalIdentityViewModel = GlobalIdentityViewModel(scope.get(), scope.get())
}
