/*
 * Koin definition function for MallAudioGradePagerViewModel, resolving all six constructor
 * arguments from the scope, each by its parameter type, and ignoring definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MallAudioGradePagerViewModelDefinition : Function2<Scope, ParametersHolder, MallAudioGradePagerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioGradePagerViewModel = MallAudioGradePagerViewModel(scope.get(), scope.get(),
  scope.get(), scope.get(), scope.get(), scope.get())
}
