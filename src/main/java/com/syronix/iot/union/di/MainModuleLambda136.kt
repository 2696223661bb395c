/*
 * Koin definition that builds a new MallAudioGradePagerViewModel per invocation from six
 * scope-resolved dependencies; the parameters are ignored.
 */
package com.syronix.iot.union.di

import android.app.Application
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.DeviceApi

class MainModuleLambda136 :
    Function2<Scope, ParametersHolder, MallAudioGradePagerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MallAudioGradePagerViewModel {
        // The Application comes from the scope like the rest, so the module setup must have
        // registered it, otherwise the final get throws after the first five have resolved.
        return MallAudioGradePagerViewModel(
            scope.get<OtaRepository>(),
            scope.get<UserRepository>(),
            scope.get<MallAudioRepository>(),
            scope.get<BleRepository>(),
            scope.get<DeviceApi>(),
            scope.get<Application>()
        )
    }
}
