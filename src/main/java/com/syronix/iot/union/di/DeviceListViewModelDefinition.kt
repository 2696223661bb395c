/*
 * Gives Koin a factory for DeviceListViewModel, drawing a UserRepository and a
 * StudyManageRepository from the scope that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.device.model.DeviceListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceListViewModelDefinition : Function2<Scope, ParametersHolder, DeviceListViewModel> {
    companion object {
        val instance = DeviceListViewModelDefinition()
    }
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceListViewModel {
        // Each call makes a new view model, but the two repositories are whatever instances the
        // scope returns, so how long they live depends on how they were registered.
        return DeviceListViewModel(
            userRepo = scope.get(UserRepository::class, null, null),
            studyMRepository = scope.get(StudyManageRepository::class, null, null)
        )
    }
}
