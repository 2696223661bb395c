package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.repo.service.OtaService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaServiceDefinition : Lambda<OtaService>(2), Function2<Scope, ParametersHolder, OtaService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtaService {
        // OtaService is built on the scope's AppOtaAPI, and OtaRepository in turn resolves this
        // OtaService.
        return OtaService(scope.get<AppOtaAPI>(AppOtaAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = OtaServiceDefinition()
    }
}
