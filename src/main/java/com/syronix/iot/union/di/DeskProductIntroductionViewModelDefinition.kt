package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.ui.desk.viewmodel.DeskProductIntroductionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for DeskProductIntroductionViewModel, built from the AppDeskApi instance
 * resolved from scope.
 */
object DeskProductIntroductionViewModelDefinition:
    Function2<Scope, ParametersHolder, DeskProductIntroductionViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DeskProductIntroductionViewModel =
        DeskProductIntroductionViewModel(scope.get<AppDeskApi>())
}
