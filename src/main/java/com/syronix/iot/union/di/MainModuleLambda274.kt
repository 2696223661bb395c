package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.vip.MainVipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds MainVipViewModel from the UserRepository resolved in the calling scope.
 */
object MainModuleLambda274:
    Function2<Scope, a, MainVipViewModel> {
    override fun invoke(
        scope: Scope,
        params: a
    ): MainVipViewModel =
        MainVipViewModel(scope.get<UserRepository>())
}
