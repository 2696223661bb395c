package com.syronix.iot.union.di

import app.remote.AppSettingRemote
import app.remote.MessageCenterApi
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.viewmodel.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * MainViewModel takes five dependencies from scope, resolved top to bottom; any missing definition
 * makes resolution fail before the view model is constructed.
 */
object MainViewModelDefinition:
    Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MainViewModel =
        MainViewModel(
            scope.get<UserRepository>(),
            scope.get<StudyManageRepository>(),
            scope.get<MessageCenterApi>(),
            scope.get<AppMachineApi>(),
            scope.get<AppSettingRemote>()
        )
}
