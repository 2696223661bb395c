/*
 * Koin definition function that creates LanleTiaViewModel, resolving both constructor arguments
 * from the scope by type, in constructor order.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LanleTiaViewModelDefinition : Function2<Scope, ParametersHolder, LanleTiaViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LanleTiaViewModel = LanleTiaViewModel(scope.get(), scope.get())
}
