package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.asr.viewmodel.AITutoringServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AI辅导
 */
internal object AITutoringServiceViewModelDefinition : Function2<Scope, ParametersHolder, AITutoringServiceViewModel> {
    /**
     * Takes no dependencies: neither p1 nor p2 is read, so resolution cannot fail here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AITutoringServiceViewModel = AITutoringServiceViewModel(
    )

}
