/*
 * Builds an AICameraViewModel for Koin by pulling both repositories from the resolving scope, each
 * by the type of the constructor parameter it fills; call-time parameters are never read, so any
 * passed values are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.cloudfile.viewmodel.AICameraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AICameraViewModelDefinition : Function2<Scope, ParametersHolder, AICameraViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): AICameraViewModel {
        return AICameraViewModel(
            cloudfileRepository = scope.get(),
            cameraRepository = scope.get()
        )
    }

    companion object {
        val instance = AICameraViewModelDefinition()
    }
}
