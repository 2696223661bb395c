/*
 * Creates a SelectUserViewModel for Koin by giving it the unqualified UserRepository from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectUserViewModelDefinition : Function2<Scope, ParametersHolder, SelectUserViewModel> {
  /**
   * The passed parameters are not read, so the user choice has no caller data at creation time.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      SelectUserViewModel = SelectUserViewModel(scope.get<UserRepository>(UserRepository::class, null, null))
}
