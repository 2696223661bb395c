package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for WrongPaperViewModel; fails at resolution if WrongPaperApi has no definition.
 */
object WrongPaperViewModelDefinition:
    Function2<Scope, ParametersHolder, WrongPaperViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): WrongPaperViewModel =
        WrongPaperViewModel(scope.get<WrongPaperApi>())
}
