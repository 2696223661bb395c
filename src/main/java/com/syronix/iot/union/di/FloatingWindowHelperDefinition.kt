/*
 * Koin definition that constructs a FloatingWindowHelper with two dependencies pulled from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FloatingWindowHelperDefinition : Lambda<FloatingWindowHelper>(2), Function2<Scope, ParametersHolder, FloatingWindowHelper> {
    /**
     * Arguments are resolved left to right, each by the type of the constructor parameter it
     * fills.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FloatingWindowHelper = FloatingWindowHelper(scope.get(), scope.get())
}
