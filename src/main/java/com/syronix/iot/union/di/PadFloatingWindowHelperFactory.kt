/*
 * Koin factory building a PadFloatingWindowHelper with its two constructor dependencies resolved
 * from the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.pad.PadFloatingWindowHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadFloatingWindowHelperFactory :
    Function2<Scope, ParametersHolder, PadFloatingWindowHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): PadFloatingWindowHelper {
        // Each argument is looked up by its declared parameter type.
        return PadFloatingWindowHelper(
            scope.get(),
            scope.get()
        )
    }
}
