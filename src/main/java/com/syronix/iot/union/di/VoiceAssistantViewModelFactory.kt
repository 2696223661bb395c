/*
 * Koin factory that creates a VoiceAssistantViewModel from one dependency resolved in the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.voiceassistant.VoiceAssistantViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VoiceAssistantViewModelFactory : Function2<Scope, ParametersHolder, VoiceAssistantViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): VoiceAssistantViewModel {
        // The lookup type follows the constructor parameter.
        return VoiceAssistantViewModel(scope.get())
    }

}
