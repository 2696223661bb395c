/*
 * Koin factory that returns a CommonHandler from a fresh CommonHandlerBuilder with nothing
 * configured; scope and parameters go unused, so each call starts from a new builder.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.handler.CommonHandlerBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommonHandlerFactory : (Scope, ParametersHolder) -> CommonHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): CommonHandler {
        return CommonHandlerBuilder().build()
    }
}
