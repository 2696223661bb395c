package com.syronix.iot.union.di

import com.syronix.iot.union.ui.start.viewmodel.UpdateUserProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateUserProfileViewModelFactory : Function2<Scope, ParametersHolder, UpdateUserProfileViewModel> {
  /**
   * Arguments are positional: UserRepository first, then CameraCropHelper. Both come from scope
   * without a qualifier or parameters.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateUserProfileViewModel = UpdateUserProfileViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null), scope.get(app.remote.CameraCropHelper::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, UpdateUserProfileViewModel> = UpdateUserProfileViewModelFactory()}
}
