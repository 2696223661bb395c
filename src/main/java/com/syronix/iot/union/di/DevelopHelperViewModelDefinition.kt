/*
 * Koin definition function for DevelopHelperViewModel, which resolves all four constructor
 * arguments from the scope, each by the type its constructor position expects.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DevelopHelperViewModelDefinition : Function2<Scope, ParametersHolder, DevelopHelperViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DevelopHelperViewModel = DevelopHelperViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
