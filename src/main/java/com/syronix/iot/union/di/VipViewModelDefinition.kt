package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.vip.VipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VipViewModelDefinition:
    Function2<Scope, ParametersHolder, VipViewModel> {
    /**
     * Resolution order is AppVipApi, UserRepository, then DeviceApi, matching VipViewModel's
     * constructor parameters.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): VipViewModel =
        VipViewModel(scope.get<AppVipApi>(), scope.get<UserRepository>(), scope.get<DeviceApi>())
}
