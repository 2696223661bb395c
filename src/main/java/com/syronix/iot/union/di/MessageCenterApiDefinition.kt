/*
 * Constructs MessageCenterApi, not a view model, for Koin by fetching its messageCenterService
 * from the resolving scope; call-time parameters play no part.
 */
package com.syronix.iot.union.di

import app.remote.MessageCenterApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageCenterApiDefinition : Function2<Scope, ParametersHolder, MessageCenterApi> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): MessageCenterApi {
        return MessageCenterApi(
            messageCenterService = scope.get()
        )
    }

    companion object {
        val instance = MessageCenterApiDefinition()
    }
}
