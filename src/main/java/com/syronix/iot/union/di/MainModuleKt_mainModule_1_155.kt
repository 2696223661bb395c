/*
 * Builds a HeadSetBindViewModel for Koin from three scope dependencies: the BLE repository, the
 * bind repository and the user repository.
 */
package com.syronix.iot.union.di

import app.permission2.BindRepo
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_155 :
    Lambda<HeadSetBindViewModel>(2),
    Function2<Scope, ParametersHolder, HeadSetBindViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HeadSetBindViewModel {
        // The order is BleRepository, BindRepo, UserRepository. Each is resolved without a
        // qualifier.
        return HeadSetBindViewModel(
            scope.get(BleRepository::class, null, null),
            scope.get(BindRepo::class, null, null),
            scope.get(UserRepository::class, null, null)
        )
    }
}
