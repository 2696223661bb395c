/*
 * Creates a MessageCenterService for Koin with the AppMessageCenterAPI obtained from the current
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMessageCenterAPI
import com.syronix.iot.union.repo.service.MessageCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageCenterServiceDefinition: Function2<Scope, ParametersHolder, MessageCenterService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageCenterService {
        // Lookup parameters are ignored, so the service is fully determined by the scope's
        // AppMessageCenterAPI binding.
        return MessageCenterService(scope.get<AppMessageCenterAPI>())
    }
}
