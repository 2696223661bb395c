/*
 * Internal Koin factory that builds an AudioCallMediaHelper from four scope-resolved dependencies;
 * only this module can reference it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudioCallMediaHelperFactory :
    Function2<Scope, ParametersHolder, AudioCallMediaHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): AudioCallMediaHelper {
        // Lookups run in argument order, each typed by its parameter.
        return AudioCallMediaHelper(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
