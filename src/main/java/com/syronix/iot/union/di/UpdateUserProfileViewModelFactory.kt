package com.syronix.iot.union.di

import com.syronix.iot.union.ui.start.viewmodel.UpdateUserProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateUserProfileViewModelFactory : Function2<Scope, ParametersHolder, UpdateUserProfileViewModel> {
  /**
   * Arguments are positional: UserRepository first, then CameraCropHelper. Both come from p1
   * without a qualifier or parameters.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): UpdateUserProfileViewModel = UpdateUserProfileViewModel(p1.get(com.syronix.iot.union.repo.UserRepository::class, null, null), p1.get(app.remote.CameraCropHelper::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, UpdateUserProfileViewModel> = UpdateUserProfileViewModelFactory()}
}
