package com.syronix.iot.union.di

import app.remote.InkPadApi2
import com.syronix.iot.union.ui.home.viewmodel.InkPadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new [InkPadViewModel] on the scope's InkPadApi2; no parameters are read.
 */
object InkPadViewModelDefinition : Function2<Scope, ParametersHolder, InkPadViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InkPadViewModel =
        InkPadViewModel(scope.get(InkPadApi2::class, null, null))
}
