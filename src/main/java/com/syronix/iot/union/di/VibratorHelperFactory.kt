/*
 * Builds a VibratorHelper for Koin from a single scope-resolved dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.bellsvibrations.VibratorHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VibratorHelperFactory : Function2<Scope, ParametersHolder, VibratorHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): VibratorHelper {
        // Throws if that dependency has no definition in the scope.
        return VibratorHelper(scope.get())
    }

}
