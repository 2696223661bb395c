package com.syronix.iot.union.di

import app.remote.MessageCenterApi
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.message.MessageInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageInfoViewModelDefinition:
    Function2<Scope, ParametersHolder, MessageInfoViewModel> {
    /**
     * The last two arguments use untyped get(), so Koin infers their types from the constructor.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): MessageInfoViewModel =
        MessageInfoViewModel(scope.get<UserRepository>(),
            scope.get<MessageCenterApi>(), scope.get(), scope.get())
}
