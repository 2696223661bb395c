package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.ui.desk.viewmodel.FitnessDeskViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for FitnessDeskViewModel, which depends only on AppDeskApi resolved from scope.
 */
object FitnessDeskViewModelDefinition:
    Function2<Scope, ParametersHolder, FitnessDeskViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): FitnessDeskViewModel =
        FitnessDeskViewModel(scope.get<AppDeskApi>())
}
