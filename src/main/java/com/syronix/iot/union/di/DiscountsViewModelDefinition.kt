package com.syronix.iot.union.di

import com.syronix.iot.union.ui.more.viewmodel.DiscountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DiscountsViewModelDefinition:
    Function2<Scope, ParametersHolder, DiscountsViewModel> {
    /**
     * The single argument's type is inferred from DiscountsViewModel's constructor.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DiscountsViewModel =
        DiscountsViewModel(scope.get())
}
