/*
 * Koin definition that constructs a VibratorHelper with one dependency obtained from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.VibratorHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VibratorHelperDefinition : Lambda<VibratorHelper>(2), Function2<Scope, ParametersHolder, VibratorHelper> {
    /**
     * The object holds no state, and every invoke returns a newly constructed helper.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): VibratorHelper = VibratorHelper(scope.get())
}
