/*
 * Gives Koin a factory for HeadSetBindIntroductionViewModel, whose only dependency, bleRepository,
 * is resolved from the current scope by the constructor parameter type; parameters handed in at
 * injection time are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.headset.bindIntroduction.HeadSetBindIntroductionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HeadSetBindIntroductionViewModelDefinition :
    Function2<Scope, ParametersHolder, HeadSetBindIntroductionViewModel> {
    override fun invoke(
        scope: Scope,
        defParams: ParametersHolder
    ): HeadSetBindIntroductionViewModel {
        return HeadSetBindIntroductionViewModel(
            bleRepository = scope.get()
        )
    }

    companion object {
        val instance = HeadSetBindIntroductionViewModelDefinition()
    }
}
