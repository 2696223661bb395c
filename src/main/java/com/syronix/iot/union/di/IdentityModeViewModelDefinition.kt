package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 身份模式
 */
internal object IdentityModeViewModelDefinition : Function2<Scope, ParametersHolder, IdentityModeViewModel> {
    /**
     * deviceApi and identityModeApi are both resolved from p1 by their declared types.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): IdentityModeViewModel = IdentityModeViewModel(
        deviceRepository = p1.get(),
        identityModeRepository = p1.get(),
    )

}
