package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.service.MessageCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the [MessageCenterRepository] on the scope's MessageCenterService; no parameters are read.
 */
object MessageCenterRepositoryDefinition : Function2<Scope, ParametersHolder, MessageCenterRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageCenterRepository =
        MessageCenterRepository(scope.get(MessageCenterService::class, null, null))
}
