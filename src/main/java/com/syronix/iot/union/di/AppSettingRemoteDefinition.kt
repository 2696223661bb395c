package com.syronix.iot.union.di

import app.remote.AppSettingRemote
import com.syronix.iot.union.repo.service.AppSettingService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppSettingRemoteDefinition : Lambda<AppSettingRemote>(2), Function2<Scope, ParametersHolder, AppSettingRemote> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingRemote {
        return AppSettingRemote(scope.get<AppSettingService>(AppSettingService::class, null, null))
    }

    companion object {
        /**
         * The class holds no fields, so this single shared instance can back every
         * AppSettingRemote resolution.
         */
        @JvmField
        val INSTANCE = AppSettingRemoteDefinition()
    }
}
