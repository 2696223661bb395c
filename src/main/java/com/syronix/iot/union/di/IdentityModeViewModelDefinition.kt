package com.syronix.iot.union.di

import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 身份模式
 */
internal object IdentityModeViewModelDefinition : Function2<Scope, ParametersHolder, IdentityModeViewModel> {
    /**
     * deviceApi and identityModeApi are both resolved from scope by their declared types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityModeViewModel = IdentityModeViewModel(
        deviceRepository = scope.get(),
        identityModeRepository = scope.get(),
    )

}
