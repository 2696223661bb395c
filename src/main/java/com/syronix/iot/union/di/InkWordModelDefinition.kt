package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.ui.ink.model.InkWordModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for InkWordModel; AppInkApi is its only resolved dependency.
 */
object InkWordModelDefinition:
    Function2<Scope, ParametersHolder, InkWordModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): InkWordModel =
        InkWordModel(scope.get<AppInkApi>())
}
