package com.syronix.iot.union.di

import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.messagecenter.MessageCenterViewModel
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageCenterViewModelFactory : Function2<Scope, ParametersHolder, MessageCenterViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MessageCenterViewModel {
        // Three lookups and no call-time values; a wrong type from any of them throws
        // ClassCastException.
        return MessageCenterViewModel(
            p1.get(UserRepository::class, null, null) as UserRepository,
            p1.get(MessageCenterRepository::class, null, null) as MessageCenterRepository,
            p1.get(ShareRepository::class, null, null) as ShareRepository
        )
    }
}
