package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.VipRepository
import com.syronix.iot.union.ui.correctsearch.viewmodel.VideoVipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * VideoVipViewModel takes both repositories from scope: UserRepository first, then VipRepository,
 * matching constructor order.
 */
object VideoVipViewModelDefinition:
    Function2<Scope, ParametersHolder, VideoVipViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): VideoVipViewModel =
        VideoVipViewModel(scope.get<UserRepository>(), scope.get<VipRepository>())
}
