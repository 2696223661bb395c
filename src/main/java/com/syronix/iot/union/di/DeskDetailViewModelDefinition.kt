package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new DeskDetailViewModel from DeviceApi and AppDeskApi taken from scope.
 */
object DeskDetailViewModelDefinition:
    Function2<Scope, ParametersHolder, DeskDetailViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DeskDetailViewModel =
        DeskDetailViewModel(scope.get<DeviceApi>(), scope.get<AppDeskApi>())
}
