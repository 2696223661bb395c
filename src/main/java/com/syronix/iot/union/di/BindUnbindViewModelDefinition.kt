package com.syronix.iot.union.di

import com.syronix.iot.union.ui.mallaudio.viewmodel.BindUnbindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies come from scope; caller-supplied parameters are ignored here.
 */
internal object BindUnbindViewModelDefinition : Function2<Scope, a, BindUnbindViewModel> {
  override fun invoke(scope: Scope, parameters: a): BindUnbindViewModel = BindUnbindViewModel(scope.get(), scope.get())
}
