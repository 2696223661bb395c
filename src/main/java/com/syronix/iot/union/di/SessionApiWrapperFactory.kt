/*
 * Koin factory that joins the scope's CommonHandler and SessionAPI into a SessionAPIWrapper, so
 * both types must resolve in the same scope; CommonHandlerFactory and SessionApiFactory produce
 * those types.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionApiWrapperFactory : (Scope, ParametersHolder) -> SessionAPIWrapper {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionAPIWrapper {
        return SessionAPIWrapper(scope.get<CommonHandler>(), scope.get<SessionAPI>())
    }
}
