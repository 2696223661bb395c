package com.syronix.iot.union.di

import app.remote.MessageCenterApi
import com.syronix.iot.union.ui.message.MessageHomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for MessageHomeViewModel; its only dependency is MessageCenterApi.
 */
object MessageHomeViewModelDefinition:
    Function2<Scope, ParametersHolder, MessageHomeViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MessageHomeViewModel =
        MessageHomeViewModel(scope.get<MessageCenterApi>())
}
