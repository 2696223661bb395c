package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.repo.service.OtherService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtherServiceDefinition : Lambda<OtherService>(2), Function2<Scope, ParametersHolder, OtherService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtherService {
        // Each invocation constructs a new OtherService; the null arguments request the
        // unqualified AppOtherAPI with no parameters.
        return OtherService(scope.get<AppOtherAPI>(AppOtherAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = OtherServiceDefinition()
    }
}
