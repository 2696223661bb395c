/*
 * Koin definition function that creates a UserProfileViewModel from the UserRepository,
 * ImageCaptureHelper and ShareRepository held in the scope, and takes no definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.userprofile.UserProfileViewModel
import app.permission2.ImageCaptureHelper
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserProfileViewModelFactory : Function2<Scope, ParametersHolder, UserProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserProfileViewModel {
        // ImageCaptureHelper is fetched from the scope, whose definition ImageCaptureHelperFactory
        // can serve, rather than being instantiated here.
        return UserProfileViewModel(
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(ImageCaptureHelper::class, null, null) as ImageCaptureHelper,
            scope.get(ShareRepository::class, null, null) as ShareRepository
        )
    }
}
