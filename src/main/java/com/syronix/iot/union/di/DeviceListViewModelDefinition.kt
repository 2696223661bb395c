package com.syronix.iot.union.di

import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.device.model.DeviceListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceListViewModelDefinition : Function2<Scope, a, DeviceListViewModel> {
    companion object {
        val instance = DeviceListViewModelDefinition()
    }
    override fun invoke(scope: Scope, parameters: a): DeviceListViewModel {
        // Unlike most definitions here, this one takes repositories rather than API classes:
        // UserRepository and StudyManageRepository, both from scope.
        return DeviceListViewModel(
            userRepository = scope.g(UserRepository::class, null, null),
            repository = scope.g(StudyManageRepository::class, null, null)
        )
    }
}
