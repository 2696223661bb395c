package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.repo.service.MallAudioService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MallAudioServiceFactory : Function2<Scope, a, MallAudioService> {

    companion object {
        val instance = MallAudioServiceFactory()
    }

    /**
     * Builds MallAudioService from AppMallAudioAPI; the second parameter is not read, so any value
     * works.
     */
    override fun invoke(p1: Scope, p2: a): MallAudioService {
        return MallAudioService(p1.i(AppMallAudioAPI::class, null, null))
    }
}
