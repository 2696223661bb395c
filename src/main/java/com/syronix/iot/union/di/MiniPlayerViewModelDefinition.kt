/*
 * Koin definition function that creates MiniPlayerViewModel, supplying its single constructor
 * dependency from the scope by inferred type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.MiniPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MiniPlayerViewModelDefinition : Function2<Scope, ParametersHolder, MiniPlayerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MiniPlayerViewModel = MiniPlayerViewModel(scope.get())
}
