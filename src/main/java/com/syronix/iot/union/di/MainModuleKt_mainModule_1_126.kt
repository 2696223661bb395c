/*
 * Gives Koin a function that builds BindUnbindViewModel from BindRepo and BleRepository, both
 * resolved from the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_126 : Function2<Scope, ParametersHolder, BindUnbindViewModel> {
  /**
   * BindRepo must come first to match the constructor. A failure in either lookup aborts creation.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): BindUnbindViewModel = BindUnbindViewModel(scope.get(app.permission2.BindRepo::class, null, null), scope.get(com.syronix.iot.union.ui.devicebind.BleRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, BindUnbindViewModel> = MainModuleKt_mainModule_1_126()}
}
