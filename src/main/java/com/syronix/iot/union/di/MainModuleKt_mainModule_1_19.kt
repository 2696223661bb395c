/*
 * Koin definition that wraps one scope dependency in a new RtcFacade.
 */
package com.syronix.iot.union.di

import app.base.iot.call.RtcFacade
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Lambda superclass is given arity 2, matching the scope and parameters arguments of invoke.
 */
object MainModuleKt_mainModule_1_19 : Lambda<RtcFacade>(2), Function2<Scope, ParametersHolder, RtcFacade> {
    override fun invoke(scope: Scope, params: ParametersHolder): RtcFacade = RtcFacade(scope.get())
}
