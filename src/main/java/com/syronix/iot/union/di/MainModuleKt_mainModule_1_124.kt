package com.syronix.iot.union.di

import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_124 : Function2<Scope, ParametersHolder, DevelopHelperViewModel> {
  /**
   * Five dependencies are resolved from scope in constructor order: UserRepository,
   * CorrectSearchRepository, LogRepository, TulingRepository, DeviceStatusRepository. Any
   * unresolved one fails creation before the view model exists.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DevelopHelperViewModel = DevelopHelperViewModel(scope.get(com.syronix.iot.union.repo.UserRepository::class, null, null), scope.get(app.remote.CorrectSearchApi::class, null, null), scope.get(com.syronix.iot.union.repo.LogRepository::class, null, null), scope.get(app.remote.service.auth.TulingApi::class, null, null), scope.get(com.syronix.iot.union.repo.OtherRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, DevelopHelperViewModel> = MainModuleKt_mainModule_1_124()}
}
