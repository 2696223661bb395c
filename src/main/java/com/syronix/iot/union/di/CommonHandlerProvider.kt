/*
 * Builds a CommonHandler for Koin by calling build on a new CommonHandlerBuilder with no settings
 * changed, so each invocation returns a freshly built handler.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.handler.CommonHandlerBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommonHandlerProvider : Function2<Scope, ParametersHolder, CommonHandler>{
    override fun invoke(scope: Scope, params: ParametersHolder): CommonHandler {
        return CommonHandlerBuilder().build()
    }
}
