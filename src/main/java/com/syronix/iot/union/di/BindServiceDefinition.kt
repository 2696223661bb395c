package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.repo.service.BindService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BindServiceDefinition : Lambda<BindService>(2), Function2<Scope, ParametersHolder, BindService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BindService {
        // Only the scope is read; BindService is built from the AppBindAPI it resolves by type.
        return BindService(scope.get<AppBindAPI>(AppBindAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = BindServiceDefinition()
    }
}
