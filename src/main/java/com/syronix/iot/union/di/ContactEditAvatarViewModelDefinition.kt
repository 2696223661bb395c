package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.watch.viewmodel.ContactEditAvatarViewModel
import app.permission2.ImageCaptureHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The argument order must match the constructor: ImageCaptureHelper first, then UserRepository.
 * Both come through scope, and the parameter holder is ignored.
 */
object ContactEditAvatarViewModelDefinition : Function2<Scope, ParametersHolder, ContactEditAvatarViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactEditAvatarViewModel {
        return ContactEditAvatarViewModel(
            scope.get(
                ImageCaptureHelper::class,
                null,
                null
            ),
            scope.get(
                UserRepository::class,
                null,
                null
            )
        )
    }
}
