package com.syronix.iot.union.di

import app.remote.AppManagerRemote
import com.syronix.iot.union.repo.service.AppManagerService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppManagerRemoteDefinition : Lambda<AppManagerRemote>(2), Function2<Scope, ParametersHolder, AppManagerRemote> {

    /**
     * Qualifier and parameters are null, so the AppManagerService registered without a qualifier
     * is injected.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerRemote {
        return AppManagerRemote(scope.get<AppManagerService>(AppManagerService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = AppManagerRemoteDefinition()
    }
}
