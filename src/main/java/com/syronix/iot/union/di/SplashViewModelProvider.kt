/*
 * Builds a SplashViewModel for Koin, passing in the UserRepository resolved from the calling
 * scope; each invoke constructs a new view model object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.start.viewmodel.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SplashViewModelProvider : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashViewModel {
        return SplashViewModel(
            userRepository = scope.get<UserRepository>()
        )
    }
}
