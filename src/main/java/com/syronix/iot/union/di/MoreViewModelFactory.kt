/*
 * Koin definition function that builds a MoreViewModel from the user and OTA repositories, an
 * ImageCaptureHelper and the Android Context, all resolved from the scope.
 */
package com.syronix.iot.union.di

import android.content.Context
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.more.MoreViewModel
import app.permission2.ImageCaptureHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoreViewModelFactory : Function2<Scope, ParametersHolder, MoreViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MoreViewModel {
        // ImageCaptureHelper is taken from its own Koin definition rather than constructed here.
        // Context must be registered in the Koin graph, or this resolution fails.
        return MoreViewModel(
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(OtaRepository::class, null, null) as OtaRepository,
            scope.get(ImageCaptureHelper::class, null, null) as ImageCaptureHelper,
            scope.get(Context::class, null, null) as Context
        )
    }
}
