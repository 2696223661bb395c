package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.vip.MainVipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds MainVipViewModel from the UserRepository resolved in the calling scope.
 */
object MainVipViewModelDefinition:
    Function2<Scope, ParametersHolder, MainVipViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MainVipViewModel =
        MainVipViewModel(scope.get<UserRepository>())
}
