package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.asr.viewmodel.AITutoringServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AI辅导
 */
internal object AITutoringServiceViewModelDefinition : Function2<Scope, ParametersHolder, AITutoringServiceViewModel> {
    /**
     * Takes no dependencies: neither scope nor parameters is read, so resolution cannot fail here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AITutoringServiceViewModel = AITutoringServiceViewModel(
    )

}
