/*
 * Gives Koin a factory for VideoCallViewModel. It is the only factory here whose view model takes
 * no dependencies from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoCallViewModelDefinition : Function2<Scope, ParametersHolder, VideoCallViewModel> {
    companion object {
        val instance = VideoCallViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoCallViewModel {
        // No lookups are made, so this factory cannot fail on a missing binding.
        return VideoCallViewModel()
    }

}
