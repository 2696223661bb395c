/*
 * Builds an AudioVolumeHelper for Koin, taking its sole dependency from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioVolumeHelperFactory : Function2<Scope, ParametersHolder, AudioVolumeHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): AudioVolumeHelper {
        // The lookup's type follows the constructor.
        return AudioVolumeHelper(scope.get())
    }
}
