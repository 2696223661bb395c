/*
 * Koin definition function that creates a MessageCenterViewModel wired to the user, message-center
 * and share repositories from the scope, with no runtime parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.messagecenter.MessageCenterViewModel
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageCenterViewModelFactory : Function2<Scope, ParametersHolder, MessageCenterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageCenterViewModel {
        // Each of the three repositories is looked up by class with no qualifier and no
        // parameters, so the lifetime their own definitions declare applies here as well.
        return MessageCenterViewModel(
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(MessageCenterRepository::class, null, null) as MessageCenterRepository,
            scope.get(ShareRepository::class, null, null) as ShareRepository
        )
    }
}
