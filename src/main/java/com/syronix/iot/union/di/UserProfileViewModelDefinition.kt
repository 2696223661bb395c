/*
 * Creates a UserProfileViewModel for Koin from four scope lookups: UserRepository,
 * CameraCropHelper, ShareRepository and PadRecommendAppApi.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.PadRecommendAppApi
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.userprofile.UserProfileViewModel
import app.remote.CameraCropHelper
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserProfileViewModelDefinition : Function2<Scope, ParametersHolder, UserProfileViewModel> {
  /**
   * The arguments match the constructor by position, and each lookup uses no qualifier; the passed
   * parameters are ignored, so the view model gets no caller data here.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      UserProfileViewModel = UserProfileViewModel(scope.get<UserRepository>(UserRepository::class, null, null), scope.get<CameraCropHelper>(CameraCropHelper::class, null, null), scope.get<ShareRepository>(ShareRepository::class, null, null), scope.get<PadRecommendAppApi>(PadRecommendAppApi::class, null, null))
}
