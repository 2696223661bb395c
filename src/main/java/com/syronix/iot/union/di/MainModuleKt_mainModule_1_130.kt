/*
 * Supplies Koin with a function that builds MiniPlayerViewModel from the unqualified
 * MallAudioRepository.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MiniPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleKt_mainModule_1_130 : Function2<Scope, ParametersHolder, MiniPlayerViewModel> {
  /**
   * The album list and album detail factories resolve this same repository type. Whether they
   * share one object depends on how it is registered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MiniPlayerViewModel = MiniPlayerViewModel(scope.get(com.syronix.iot.union.repo.MallAudioRepository::class, null, null))

  companion object {
    val instance: Function2<Scope, ParametersHolder, MiniPlayerViewModel> = MainModuleKt_mainModule_1_130()}
}
