package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for SitRemindVideModel; its AppRemindApi is resolved from the scope.
 */
object SitRemindVideModelDefinition:
    Function2<Scope, ParametersHolder, SitRemindVideModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SitRemindVideModel =
        SitRemindVideModel(scope.get<AppRemindApi>())
}
