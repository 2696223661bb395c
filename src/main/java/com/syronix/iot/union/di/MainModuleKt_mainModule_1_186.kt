/*
 * Koin definition that assembles an AudioCallMediaHelper from three dependencies looked up in the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_186 : Lambda<AudioCallMediaHelper>(2), Function2<Scope, ParametersHolder, AudioCallMediaHelper> {
    /**
     * Three separate lookups run, one per constructor parameter, and caller-supplied parameters
     * are never consulted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AudioCallMediaHelper = AudioCallMediaHelper(scope.get(), scope.get(), scope.get())
}
