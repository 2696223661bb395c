/*
 * Koin definition function that builds BindUnbindViewModel from two dependencies resolved out of
 * the scope, ignoring any definition parameters passed in.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BindUnbindViewModelDefinition : Function2<Scope, ParametersHolder, BindUnbindViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BindUnbindViewModel = BindUnbindViewModel(scope.get(), scope.get())
}
