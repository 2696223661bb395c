/*
 * Koin definition that builds a MessageCenterRepository from one dependency resolved through the
 * Koin scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MessageCenterRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_20 : Lambda<MessageCenterRepository>(2), Function2<Scope, ParametersHolder, MessageCenterRepository> {
    /**
     * Injection parameters are ignored, and each call constructs a new repository.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MessageCenterRepository = MessageCenterRepository(scope.get())
}
