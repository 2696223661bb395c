package com.syronix.iot.union.di

import app.remote.AppCenterRemote
import com.syronix.iot.union.repo.service.AppCenterService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppCenterRemoteDefinition : Lambda<AppCenterRemote>(2), Function2<Scope, ParametersHolder, AppCenterRemote> {

    /**
     * Builds AppCenterRemote from whichever AppCenterService this scope yields; resolution
     * failures propagate out of invoke.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCenterRemote {
        return AppCenterRemote(scope.get<AppCenterService>(AppCenterService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = AppCenterRemoteDefinition()
    }
}
