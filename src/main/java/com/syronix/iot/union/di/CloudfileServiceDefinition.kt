package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.CloudfileApi
import com.syronix.iot.union.repo.service.CloudfileService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CloudfileServiceDefinition : Lambda<CloudfileService>(2), Function2<Scope, ParametersHolder, CloudfileService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudfileService {
        // CloudfileService is built from the CloudfileApi this scope resolves; lookup errors
        // surface from this invoke call.
        return CloudfileService(scope.get<CloudfileApi>(CloudfileApi::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = CloudfileServiceDefinition()
    }
}
