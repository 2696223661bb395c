/*
 * Creates a OnePassLoginService for Koin with no dependencies. The scope and parameters are both
 * unused, and the companion instance exposes a single factory object.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.OnePassLoginService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnePassLoginServiceFactory : Function2<Scope, ParametersHolder, OnePassLoginService> {
    companion object {
        val instance = OnePassLoginServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OnePassLoginService {
        return OnePassLoginService()
    }
}
