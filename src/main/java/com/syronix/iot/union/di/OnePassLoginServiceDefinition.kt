package com.syronix.iot.union.di

import app.remote.service.auth.OnePassLoginService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnePassLoginServiceDefinition : Lambda<OnePassLoginService>(2), Function2<Scope, ParametersHolder, OnePassLoginService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OnePassLoginService {
        // OtaService is not involved; OnePassLoginService takes no constructor arguments, so
        // neither the scope nor the second argument is read.
        return OnePassLoginService()
    }

    companion object {
        @JvmField
        val INSTANCE = OnePassLoginServiceDefinition()
    }
}
