/*
 * Assembles a SessionAPIWrapper for Koin from a CommonHandler and a SessionAPI, both resolved from
 * the same scope. Both types need Koin definitions, such as CommonHandlerProvider and
 * SessionAPIProvider, or resolution fails.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionAPIWrapperProvider : Function2<Scope, ParametersHolder, SessionAPIWrapper>{
    override fun invoke(scope: Scope, params: ParametersHolder): SessionAPIWrapper {
        return SessionAPIWrapper(scope.get(CommonHandler::class, null, null), scope.get(SessionAPI::class, null, null))
    }
}
